/*
 * Runs the cover's single-tap action once the double-tap timer fires, unless the cover's
 * interceptor is set and returns true.
 */
package com.ss.android.auto.videoplayer.autovideo.feed.cover;

import io.reactivex.annotations.NonNull;

final class PauseDelayConsumer implements io.reactivex.functions.Consumer {
    final DoubleTapListener touchListener;

    PauseDelayConsumer(DoubleTapListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public final void accept(@NonNull Object o) throws Exception {
        if (touchListener.cover.interceptor == null || !touchListener.cover.interceptor.intercept()) {
            touchListener.cover.onReset();
        }
    }
}
