/*
 * Touch listener that consumes every event it receives. It is installed on the input container so
 * taps there do not fall through to the dialog, which dismisses on unhandled touches.
 */
package com.ss.android.auto.commentpublish.view.commentdialog;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
    final BaseCommentDialog owner;

    ConsumeTouchListener(BaseCommentDialog owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
