/*
 * Asks the owner's disallow listener, when one is set, to block parent touch interception during a
 * gesture and to lift the block on up or cancel.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.view.MotionEvent;
import android.view.View;

final class DisallowInterceptTouchListener implements View.OnTouchListener {
    final VideoDetailView owner;

    DisallowInterceptTouchListener(VideoDetailView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Every action other than up and cancel keeps interception disallowed.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (this.owner.disallowListener != null) {
                this.owner.disallowListener.disallow(false);
            }
        } else if (this.owner.disallowListener != null) {
            this.owner.disallowListener.disallow(true);
        }
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
