/*
 * The click works only in the normal or retry verify state and with an 11-character trimmed phone;
 * anything else is ignored silently. A valid click requests a code through the dialog and starts
 * accountManager in the same call.
 */
package com.ss.android.auto.view;

import android.text.TextUtils;
import android.view.View;

/**
 * Verify code button: sends a code to the entered phone and starts the countdown.
 */
final class VerifyCodeClickListener implements View.OnClickListener {
    final InquiryPriceDialog owner;

    VerifyCodeClickListener(InquiryPriceDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.verifyState != InquiryPriceDialog.STATE_NORMAL
                && this.owner.verifyState != InquiryPriceDialog.STATE_RETRY) {
            return;
        }
        String phone = this.owner.phoneInput.getText().toString().trim();
        if (phone.length() != 11) {
            return;
        }
        if (TextUtils.isDigitsOnly(phone)) {
            // phoneNumber changes only when all 11 characters are digits.
            this.owner.phoneNumber = phone;
        }
        InquiryPriceDialog.requestVercode(this.owner);
        this.owner.accountManager.start();
    }
}
