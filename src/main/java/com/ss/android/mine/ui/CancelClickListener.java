/*
 * Click handler for the cancel button: it closes the dialog first, then logs a "cancel" event
 * under the dialog's mode.
 */
package com.ss.android.mine.ui;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final InputUserInfoDialog dialog;

    CancelClickListener(InputUserInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        dialog.onEvent("cancel");
    }
}
