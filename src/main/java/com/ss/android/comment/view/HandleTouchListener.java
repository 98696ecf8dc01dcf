/*
 * Touch listener giving pressed feedback: alpha drops to half on press and returns to full on
 * release or cancel.
 */
package com.ss.android.comment.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims the title bar buttons while pressed; the click itself is left to the click listener.
 */
final class HandleTouchListener implements View.OnTouchListener {
    final CommentDetailActivity activity;

    HandleTouchListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.setAlpha(0.5F);
                break;
            case MotionEvent.ACTION_UP:
            // Cancel also restores alpha, for example when a parent takes the gesture over.
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1.0F);
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
