/*
 * Closes the dialog and passes the clicked item's index to changeExchange, so the change is
 * applied after the dialog is gone.
 */
package com.ss.android.auto.activity;

import android.content.DialogInterface;

final class ExchangeDialogClickListener implements DialogInterface.OnClickListener {
    final SpeDealerPriceActivity activity;

    ExchangeDialogClickListener(SpeDealerPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.activity.changeExchange(i);
    }
}
