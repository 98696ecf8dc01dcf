/*
 * Drives the verification-code label from a countdown: each nonzero tick disables the label and
 * shows the remaining count, and the zero tick re-enables it and clears its text.
 */
package com.ss.android.auto.activity;

import com.ss.android.account.helper.CountdownTimer;

final class AuthCodeCountdownListener implements CountdownTimer.CountdownListener {
    final SpeDealerPriceActivity activity;

    AuthCodeCountdownListener(SpeDealerPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTick(int i) {
        if (this.activity.mTvAuthCode == null) {
            return;
        }
        if (i == 0) {
            // The enabled check makes the state reset and submit-button re-check run only on the
            // first zero tick after the label was disabled.
            if (!this.activity.mTvAuthCode.isEnabled()) {
                this.activity.mTvAuthCode.setEnabled(true);
                this.activity.mAuthCodeState = 1;
                this.activity.notifySubmitButton();
            }
            this.activity.mTvAuthCode.setText("");
        } else {
            if (this.activity.mTvAuthCode.isEnabled()) {
                this.activity.mTvAuthCode.setEnabled(false);
            }
            this.activity.mTvAuthCode.setText("" + i + "");
        }
    }
}
