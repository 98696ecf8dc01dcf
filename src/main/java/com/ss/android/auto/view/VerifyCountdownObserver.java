/*
 * Each tick with seconds left makes the button unclickable and shows the seconds, e.g. 30 gives
 * "30s". At 0 the dialog's verify state moves to retry, which VerifyCodeClickListener accepts, and
 * the button becomes clickable and fully opaque again.
 */
package com.ss.android.auto.view;

import com.ss.android.account.helper.CountdownTimer;

/**
 * Counts down on the verify code button after a code was sent; at 0 the button can send again.
 */
final class VerifyCountdownObserver implements CountdownTimer.CountdownListener {
    final InquiryPriceDialog owner;

    VerifyCountdownObserver(InquiryPriceDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onTick(int seconds) {
        // Ticks that arrive while the button is null are dropped, including the final one, and
        // then the verify state does not change.
        if (this.owner.verifyCodeButton == null) {
            return;
        }
        if (seconds == 0) {
            this.owner.verifyState = InquiryPriceDialog.STATE_RETRY;
            this.owner.verifyCodeButton.setClickable(true);
            this.owner.verifyCodeButton.setAlpha(1.0f);
            this.owner.verifyCodeButton.setText("重新发送");
            return;
        }
        this.owner.verifyCodeButton.setClickable(false);
        this.owner.verifyCodeButton.setText(seconds + "s");
    }
}
