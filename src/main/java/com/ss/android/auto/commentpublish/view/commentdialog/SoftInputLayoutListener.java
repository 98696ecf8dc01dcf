package com.ss.android.auto.commentpublish.view.commentdialog;

import android.view.View;
import android.view.Window;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.utils.SoftInputUtils;

/**
 * Tracks how much of the screen sits below the dialog window on each layout pass and stores it on
 * the dialog as the soft input height.
 */
final class SoftInputLayoutListener implements View.OnLayoutChangeListener {
    final BaseCommentDialog dialog;
    final Window window;

    SoftInputLayoutListener(BaseCommentDialog dialog, Window window) {
        this.dialog = dialog;
        this.window = window;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int windowViewHeight = ViewUtils.getScreenHeight(dialog.getContext());
        View decorView = this.window.getDecorView();
        int decorHeight = decorView.getHeight();
        int[] location = new int[2];
        decorView.getLocationOnScreen(location);
        // bottom edge of the decor view on screen
        decorHeight += location[1];
        // A zero height means the decor is not laid out yet; a bottom at or past the screen height
        // means nothing covers the bottom, so panelHeight keeps its last value.
        if (decorHeight > 0 && decorHeight < windowViewHeight) {
            // space left below the dialog window is taken by the soft input
            int panelHeight = windowViewHeight - decorHeight;
            BaseCommentDialog baseCommentDialog = this.dialog;
            baseCommentDialog.panelHeight = panelHeight;
        }
        // Runs on every layout change, so onDecorLayoutChanged may be called many times while the
        // keyboard stays up.
        if (SoftInputUtils.isKeyboardShown(this.dialog.getWindow().getDecorView())) {
            this.dialog.onDecorLayoutChanged();
        }
    }
}
