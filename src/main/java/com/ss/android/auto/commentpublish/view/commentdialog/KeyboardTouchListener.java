/*
 * Switches the owning dialog to keyboard mode on each finger-down in the comment text field.
 */
package com.ss.android.auto.commentpublish.view.commentdialog;

import android.view.MotionEvent;
import android.view.View;

final class KeyboardTouchListener implements View.OnTouchListener {
    final BaseCommentDialog owner;

    KeyboardTouchListener(BaseCommentDialog owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            owner.showKeyboard();
        }
        // Returns false so the text field still handles the touch itself, placing the cursor and
        // taking focus.
        return false;
    }

}
