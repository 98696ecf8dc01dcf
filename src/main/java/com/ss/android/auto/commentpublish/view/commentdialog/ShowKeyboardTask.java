/*
 * Runnable that, while the comment dialog is showing, forces its soft input visible, focuses the
 * input view and asks for the keyboard.
 */
package com.ss.android.auto.commentpublish.view.commentdialog;

import android.view.WindowManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.utils.SoftInputUtils;

final class ShowKeyboardTask implements Runnable {
    final BaseCommentDialog dialog;

    ShowKeyboardTask(BaseCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The task may run after a delay, so a dismissed dialog is skipped.
        if (this.dialog.isShowing()) {
            try {
                this.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                this.dialog.getInputView().requestFocus();
                SoftInputUtils.showSoftInput2(this.dialog.getContext(), this.dialog.getInputView());
            } catch (Exception e) {
                // An exception from the window or input calls is printed instead of escaping
                // run().
                ThrowableExtension.printStackTrace(e);
            }
        }
    }
}
