/*
 * Touch listener that calls the owner's disallowListener with true for every event except up and
 * cancel, which call it with false. While the owner has no disallowListener it does nothing.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.view.MotionEvent;
import android.view.View;

final class RelatedRecyclerTouchListener implements View.OnTouchListener {
    final VideoDetailView owner;

    RelatedRecyclerTouchListener(VideoDetailView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // getAction is compared whole, so moves and pointer events take the else branch and keep
        // disallow set to true.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (owner.disallowListener != null) {
                owner.disallowListener.disallow(false);
            }
        } else {
            if (owner.disallowListener != null) {
                owner.disallowListener.disallow(true);
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
