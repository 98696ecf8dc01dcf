/*
 * Routes a click to the owning dialog's onReminderConfirm; the clicked view itself is not used.
 */
package com.ss.android.auto.view;

import android.view.View;

final class SecondaryClickListener implements View.OnClickListener {
    private final InquiryPriceDialog owner;

    SecondaryClickListener(InquiryPriceDialog inquiryPriceDialog) {
        this.owner = inquiryPriceDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.onReminderConfirm();
    }
}
