/*
 * Carries a captcha verified after a failed SMS-code request back to the same presenter and number
 * that SendCodeCallback holds, retrying the request with the captcha.
 */
package com.ss.android.account.v2.login;

import com.ss.android.account.customview.dialog.CaptchaManager;

final class CaptchaSubmitCallback implements CaptchaManager.CaptchaListener {
    final SendCodeCallback sendCodeCallback;

    CaptchaSubmitCallback(SendCodeCallback callback) {
        this.sendCodeCallback = callback;
    }

    @Override
    public final void onCaptchaVerified(String submitCode) {
        sendCodeCallback.presenter.requestSmsCodeWithCaptcha(sendCodeCallback.mobileNum, submitCode);
    }
}
