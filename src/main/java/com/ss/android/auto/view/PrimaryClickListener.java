/*
 * Routes a click on its view to the owning dialog's onReminderCancelTap; which view was clicked is
 * ignored.
 */
package com.ss.android.auto.view;

import android.view.View;

final class PrimaryClickListener implements View.OnClickListener {
    private final InquiryPriceDialog owner;

    PrimaryClickListener(InquiryPriceDialog inquiryPriceDialog) {
        this.owner = inquiryPriceDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.onReminderCancelTap();
    }
}
