/*
 * Forwards every click straight to the dialog's submitListInquiry, which holds all of the submit
 * logic. This listener keeps no state beyond that dialog.
 */
package com.ss.android.auto.view;

import android.view.View;

/**
 * The confirm button of the inquiry list dialog: sends the inquiry to the selected dealers.
 */
final class ConfirmClickListener implements View.OnClickListener {
    final DealerAskPriceWithListDialog dialog;

    ConfirmClickListener(DealerAskPriceWithListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.submitListInquiry();
    }
}
