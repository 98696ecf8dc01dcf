/*
 * Click handler for the confirm button: it runs the caller's confirm listener if one is set,
 * without closing the dialog, then logs a "confirm" event.
 */
package com.ss.android.mine.ui;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final InputUserInfoDialog dialog;

    ConfirmClickListener(InputUserInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onClick(v);
        }
        dialog.onEvent("confirm");
    }
}
