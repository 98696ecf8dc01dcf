/*
 * Forwards the click to the owning InquiryPriceDialog's onReminderCancelClick. The dialog decides
 * what cancelling does, and this class holds nothing else.
 */
package com.ss.android.auto.view;

import android.view.View;

/**
 * Cancel button of the inquiry reminder.
 */
final class ReminderCancelClickListener implements View.OnClickListener {
    private final InquiryPriceDialog owner;

    ReminderCancelClickListener(InquiryPriceDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.onReminderCancelClick();
    }
}
