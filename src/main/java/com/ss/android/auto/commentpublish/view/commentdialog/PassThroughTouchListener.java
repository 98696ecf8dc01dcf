/*
 * Touch listener for the dialog's decor view that never consumes an event, so the decor view's own
 * touch handling stays in place.
 */
package com.ss.android.auto.commentpublish.view.commentdialog;

import android.view.MotionEvent;
import android.view.View;

final class PassThroughTouchListener implements View.OnTouchListener {
    final BaseCommentDialog owner;

    PassThroughTouchListener(BaseCommentDialog owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return false;
    }

}
