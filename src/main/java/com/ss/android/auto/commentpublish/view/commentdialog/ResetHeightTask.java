/*
 * Runnable for the comment dialog's emoji board. When the measured panel height equals the
 * previous one, it restores the window to full height and hides the board. Otherwise it posts the
 * keyboard task to run 200 ms later.
 */
package com.ss.android.auto.commentpublish.view.commentdialog;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.common.utility.ViewUtils;

final class ResetHeightTask implements Runnable {
    final BaseCommentDialog dialog;

    ResetHeightTask(BaseCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Nothing to adjust when the dialog has no emoji board or is no longer showing.
        if (dialog.getEmojiBoard() == null || !dialog.isShowing()) {
            return;
        }
        if (dialog.panelHeight == dialog.prevHeight) {
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams params = dialogWindow.getAttributes();
                // setAttributes is called only when the height is not already MATCH_PARENT.
                if (params.height != WindowManager.LayoutParams.MATCH_PARENT) {
                    params.height = WindowManager.LayoutParams.MATCH_PARENT;
                    dialogWindow.setAttributes(params);
                }
            }
            ViewUtils.setViewVisibility(dialog.getEmojiBoard(), View.GONE);
            return;
        }
        // The heights differ, so the dialog's handler shows the keyboard after 200 ms instead.
        dialog.handler.postDelayed(dialog.showKeyboardTask, 200L);
    }
}
