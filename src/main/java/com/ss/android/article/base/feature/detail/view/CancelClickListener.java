/*
 * Closes the image-save dialog on a cancel tap, and skips the dismiss when the activity is gone or
 * the dialog is already hidden.
 */
package com.ss.android.article.base.feature.detail.view;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final ImageSaveDialog dialog;

    CancelClickListener(ImageSaveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog.isActivityAlive() && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

    }
}
