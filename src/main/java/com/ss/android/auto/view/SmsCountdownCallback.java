package com.ss.android.auto.view;

import com.ss.android.account.helper.CountdownTimer;

final class SmsCountdownCallback implements CountdownTimer.CountdownListener {
    final TestDriveOrderDialog owner;

    SmsCountdownCallback(TestDriveOrderDialog testDriveOrderDialog) {
        this.owner = testDriveOrderDialog;
    }

    @Override // com.ss.android.account.helper.CountdownTimer.CountdownListener
    public final void onTick(int i) {
        if (this.owner.views.sendCodeButton == null) {
            return;
        }
        if (i == 0) {
            if (!this.owner.views.sendCodeButton.isEnabled()) {
                this.owner.views.sendCodeButton.setEnabled(true);
                TestDriveOrderDialog.showRetry(this.owner);
                this.owner.updateSubmitButton();
            }
            this.owner.views.sendCodeButton.setText("");
            return;
        }
        if (this.owner.views.sendCodeButton.isEnabled()) {
            this.owner.views.sendCodeButton.setEnabled(false);
        }
        this.owner.views.sendCodeButton.setText("" + i + "");
    }
}
