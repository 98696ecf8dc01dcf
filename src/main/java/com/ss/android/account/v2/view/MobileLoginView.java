/*
 * Login view contract that joins the account login and captcha views and adds mobile-number,
 * auth-code and wait-time feedback.
 */
package com.ss.android.account.v2.view;

public interface MobileLoginView extends AccountLoginView, CaptchaView {

    void showAuthCodeError(String s);

    void showMobileNumError();

    void updateWaitTime(int i);
}
