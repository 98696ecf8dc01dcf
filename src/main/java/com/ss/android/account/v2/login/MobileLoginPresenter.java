/*
 * Presenter for logging in with a mobile number and an SMS code. requestSmsCode validates the
 * number, shows loading and asks for a code through SendCodeCallback. On success that callback
 * starts the countdown, whose ticks WaitTimeCallback shows; a captcha error opens a dialog whose
 * answer retries the request. submitMobileLogin validates the number and code and hands them to
 * the base mobile login. onLoginFailed then sorts errors into code errors, captcha retries or
 * general errors. Platform logins are tracked here and checked for the needed app before the base
 * class takes over, and a successful account refresh reports the platform's success event.
 */
package com.ss.android.account.v2.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.frameworks.registry.ProviderRegistry;
import com.ss.android.account.activity.mobile.model.MobileResponse;
import com.ss.android.account.customview.dialog.CaptchaManager;
import com.ss.android.account.helper.CountdownTimer;
import com.ss.android.account.helper.PhoneUtils;
import com.ss.android.account.v2.AccountService;
import com.ss.android.account.v2.b.ResultCallback;
import com.ss.android.account.v2.a.AccountHandler;
import com.ss.android.account.v2.view.MobileLoginView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.common.util.PackageUtils;

public final class MobileLoginPresenter extends BaseLoginPresenter<MobileLoginView> {
    private AccountHandler accountApi;

    /**
     * Stays true until the first successful code send, when SendCodeCallback clears it; it chooses
     * the type value passed to verifyMobile.
     */
    boolean firstSendCode = true;
    /**
     * Started by SendCodeCallback after each successful send, it feeds WaitTimeCallback, and
     * onDestroy stops it.
     */
    CountdownTimer countdown;

    /**
     * Pending SMS-code request, kept so cancelLogin can cancel it.
     */
    private ResultCallback<Void> sendCodeCallback;

    public MobileLoginPresenter(Context context) {
        super(context);
        accountApi = ProviderRegistry.getInstance(AccountService.class).getDelegate();
        countdown = new CountdownTimer(context, new WaitTimeCallback(this));
    }

    @Override
    public final void onCreate(Bundle state, Bundle savedState) {
        super.onCreate(state, savedState);
        // Auto send verify code
        boolean autoSendCode = state != null && state.getBoolean("extra_auto_send_code");
        if (autoSendCode) {
            String mobileNum = state.getString("extra_mobile_num");
            if (PhoneUtils.isValidPhoneNumber(mobileNum)) {
                requestSmsCodeWithCaptcha(mobileNum, null);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        cancelLogin();
        countdown.stop();
        if (hasMvpView()) {
            getMvpView().dismissLoadingDialog();
        }
    }

    public final void requestSmsCode(String mobileNum) {
        requestSmsCodeWithCaptcha(mobileNum, null);
    }

    /**
     * Package-private because both captcha callbacks call it with a verified captcha;
     * requestSmsCode passes null for a first attempt without one.
     */
    final void requestSmsCodeWithCaptcha(String mobileNum, String captcha) {
        // Validate mobile number
        if (!PhoneUtils.isValidPhoneNumber(mobileNum)) {
            if (hasMvpView()) {
                getMvpView().showMobileNumError();
            }
            return;
        }

        if (hasMvpView()) {
            getMvpView().showLoadingDialog();
        }

        sendCodeCallback = new SendCodeCallback(this, mobileNum);
        // The first send uses type 24 and every send after a successful one uses 25.
        loginModel.verifyMobile(mobileNum, captcha,
                firstSendCode ? 24
                        : 25,
                sendCodeCallback);
    }

    @Override
    public final void cancelLogin() {
        // Adds the SMS-code request to what the base class cancels, so onDestroy drops both
        // pending requests.
        super.cancelLogin();
        if (sendCodeCallback != null) {
            sendCodeCallback.cancel();
            sendCodeCallback = null;
        }
    }

    @Override
    public final void loginWithPlatform(String platform) {
        // The switch only tracks the click; unlisted platforms such as the two in-app routes log
        // nothing here and fall through to the base handling.
        switch (platform) {
            case "weixin":
                onEvent("mobile_login_click_weixin");
                break;
            case "qzone_sns":
                onEvent("mobile_login_click_qq");
                break;
            case "sina_weibo":
                onEvent("mobile_login_click_sinaweibo");
                break;
            case "qq_weibo":
                onEvent("mobile_login_click_qqweibo");
                break;
            case "renren_sns":
                onEvent("mobile_login_click_renren");
                break;
            case "flyme":
                onEvent("mobile_login_flyme");
                break;
            case "huawei":
                onEvent("mobile_login_huawei");
                break;
            case "telecom":
                onEvent("mobile_login_click_telecom");
                break;
        }

        // Check if WeChat is installed
        if ("weixin".equals(platform) && !PackageUtils.isAppInstalled(getContext(), "com.tencent.mm")) {
            if (hasMvpView()) {
                getMvpView().showError(getContext().getString(R.string.a1n));
            }
            return;
        }
        super.loginWithPlatform(platform);
    }

    @Override
    public final void onAccountRefresh(boolean success, int type) {
        super.onAccountRefresh(success, type);
        // On success, base events are posted first, then reportSnsLoginSuccess picks the event
        // from the stored platform.
        if (success) {
            // Login successful
            reportSnsLoginSuccess();
        }
    }

    @Override
    protected final void onLoginSucceeded() {
        // The toast is skipped only when source is exactly "article_detail_pgc_like"; a null or
        // empty source still shows it.
        if (TextUtils.isEmpty(source) || (!source.equals("article_detail_pgc_like"))) {
            ToastUtils.showToastText(getContext(), getContext().getResources().getString(R.string.bh));
        }
        onEvent(quickLogin ?
                "quick_login_success" : "mobile_login_success");
    }

    @Override
    protected final void onLoginFailed(String mobile, int errorCode, String description, Object extra) {
        // 1202 and 1203 are treated as wrong-code errors: the message goes to the code field and
        // any captcha dialog closes.
        if ((errorCode == 1202)
                || (errorCode == 1203)) {
            if (hasMvpView()) {
                getMvpView().showAuthCodeError(description);
                getMvpView().dismissCaptchaDialog();
            }
        } else if (CaptchaManager.isCaptchaError(errorCode, extra)) {
            // CaptchaManager.isCaptchaError vouches for the extra here, so it is cast to
            // MobileResponse to supply the captcha image and scene.
            MobileResponse captchaResponse = (MobileResponse) extra;
            if (hasMvpView()) {
                // Solving this captcha re-requests an SMS code for the same number rather than
                // retrying the login.
                getMvpView().showOrUpdateCaptchaDialog(captchaResponse.captcha, description, captchaResponse.scene, new CaptchaRetryCallback(this, mobile));
            }
        } else {
            if (hasMvpView()) {
                getMvpView().showError(description);
                getMvpView().dismissCaptchaDialog();
            }
        }
    }

    public final void submitMobileLogin(String mobile, String authCode) {
        // Validate mobile number
        if (TextUtils.isEmpty(mobile)) {
            if (hasMvpView()) {
                getMvpView().showMobileNumError();
            }
            return;
        }
        if (!PhoneUtils.isValidPhoneNumber(mobile)) {
            if (hasMvpView()) {
                getMvpView().showMobileNumError();
            }
            return;
        }

        // Validate auth code
        if (TextUtils.isEmpty(authCode)) {
            if (hasMvpView()) {
                getMvpView().showAuthCodeError(getContext().getString(R.string.ar));
            }
            return;
        }
        // A missing or too-short code, as judged by PhoneUtils.hasMinLength, shows the same
        // message.
        if (!PhoneUtils.hasMinLength(authCode)) {
            if (hasMvpView()) {
                getMvpView().showAuthCodeError(getContext().getString(R.string.ar));
            }
            return;
        }

        // Only input that passed every check above reaches the request; loginWithMobile also
        // clears platform.
        super.loginWithMobile(mobile, authCode);
    }
}
