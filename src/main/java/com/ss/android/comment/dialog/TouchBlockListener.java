/*
 * Touch listener for the progress overlay that reports every touch as handled, so touches do not
 * reach the views beneath while a comment is posting.
 */
package com.ss.android.comment.dialog;

import android.view.MotionEvent;
import android.view.View;

final class TouchBlockListener implements View.OnTouchListener {
    final CommentWriteDialog dialog;
    
    TouchBlockListener(CommentWriteDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        return true;
    }
}
