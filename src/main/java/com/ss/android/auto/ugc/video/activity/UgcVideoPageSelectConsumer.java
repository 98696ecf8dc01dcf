/*
 * Receives the delayed selected position and starts playback only if it still equals the
 * activity's current index, so a selection that was overtaken does nothing.
 */
package com.ss.android.auto.ugc.video.activity;

import io.reactivex.functions.Consumer;

final class UgcVideoPageSelectConsumer implements Consumer {
    private final UgcVideoPageChangeListener owner;

    @Override
    public final void accept(Object value) {
        UgcVideoPageChangeListener listener = this.owner;
        int position = (Integer) value;
        if (position == listener.activity.currentIndex) {
            listener.activity.startPlayback();
        }
    }

    UgcVideoPageSelectConsumer(UgcVideoPageChangeListener owner) {
        this.owner = owner;
    }
}
