/*
 * Passes the dialog's button click, with the dialog itself, to its listener, and does nothing when
 * no listener was given.
 */
package com.ss.android.garage.view;

import android.view.View;

final class DialogButtonClickListener implements View.OnClickListener {
    final CommonTipDialog dialog;

    DialogButtonClickListener(CommonTipDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        if(dialog.listener != null) {
            dialog.listener.onButtonClick(dialog);
        }
    }
}
