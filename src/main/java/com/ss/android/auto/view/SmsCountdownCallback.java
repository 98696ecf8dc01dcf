/*
 * Drives the SMS resend countdown shown in the header text of the test-drive order dialog,
 * switching that view between a disabled numeric countdown and an enabled, reset state.
 */
package com.ss.android.auto.view;

import com.ss.android.account.helper.CountdownTimer;

final class SmsCountdownCallback implements CountdownTimer.CountdownListener {
    final TestDriveOrderDialog owner;

    SmsCountdownCallback(TestDriveOrderDialog testDriveOrderDialog) {
        this.owner = testDriveOrderDialog;
    }

    @Override // com.ss.android.account.helper.CountdownTimer.CountdownListener
    public final void onTick(int i) {
        // Ticks are ignored while the header text view is null, so the timer can keep firing
        // without touching a missing view.
        if (this.owner.views.headerText == null) {
            return;
        }
        // Zero ends the countdown: the view is re-enabled and the submit button refreshed only
        // once, then its text is reset. Any other value disables the view and shows the number;
        // for example, 42 becomes "42".
        if (i == 0) {
            if (!this.owner.views.headerText.isEnabled()) {
                this.owner.views.headerText.setEnabled(true);
                // The code may be asked for again (state 1; updateSubmitButton turns it to 2 for an
                // incomplete number).
                this.owner.verifyState = 1;
                this.owner.updateSubmitButton();
            }
            this.owner.views.headerText.setText("");
            return;
        }
        if (this.owner.views.headerText.isEnabled()) {
            this.owner.views.headerText.setEnabled(false);
        }
        this.owner.views.headerText.setText("" + i + "");
    }
}
