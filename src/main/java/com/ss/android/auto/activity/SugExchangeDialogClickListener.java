/*
 * Dismisses the dialog, then hands the clicked index to changeExchange, so the selection is
 * applied after the dialog closes.
 */
package com.ss.android.auto.activity;

import android.content.DialogInterface;

final class SugExchangeDialogClickListener implements DialogInterface.OnClickListener {
    final SugDealerPriceActivity activity;

    SugExchangeDialogClickListener(SugDealerPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.activity.changeExchange(i);
    }
}
