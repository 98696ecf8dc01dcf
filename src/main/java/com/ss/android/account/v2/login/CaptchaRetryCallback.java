/*
 * Carries a captcha verified after a failed login back to MobileLoginPresenter, which re-requests
 * the SMS code for the stored number with that captcha.
 */
package com.ss.android.account.v2.login;

import com.ss.android.account.customview.dialog.CaptchaManager;

final class CaptchaRetryCallback implements CaptchaManager.CaptchaListener {
    final String mobileNum;
    final MobileLoginPresenter presenter;

    CaptchaRetryCallback(MobileLoginPresenter presenter, String mobileNum) {
        this.presenter = presenter;
        this.mobileNum = mobileNum;
    }

    @Override
    public final void onCaptchaVerified(String captcha) {
        presenter.requestSmsCodeWithCaptcha(mobileNum, captcha);
    }
}
