/*
 * Receives the result of an SMS-code request from MobileLoginPresenter. A success clears the
 * first-send flag, starts the resend countdown and closes the dialogs. A captcha error opens or
 * refreshes the captcha dialog, whose answer retries the request through CaptchaSubmitCallback;
 * any other error closes the captcha dialog and shows the message.
 */
package com.ss.android.account.v2.login;

import com.ss.android.account.activity.mobile.model.MobileResponse;
import com.ss.android.account.customview.dialog.CaptchaManager;
import com.ss.android.account.v2.b.ResultCallback;

final class SendCodeCallback extends ResultCallback<Void> {
    final MobileLoginPresenter presenter;
    final String mobileNum;

    SendCodeCallback(MobileLoginPresenter presenter, String mobile) {
        this.presenter = presenter;
        this.mobileNum = mobile;
    }

    @Override
    public final void onError(int errorCode, String description, Object extra) {
        if (presenter.hasMvpView()) {
            presenter.getMvpView().dismissLoadingDialog();
        }
        // The extra is cast to MobileResponse only after CaptchaManager.isCaptchaError accepts the
        // error, to supply the captcha and scene.
        if (CaptchaManager.isCaptchaError(errorCode, extra)) {
            MobileResponse errorData = (MobileResponse) extra;
            if (presenter.hasMvpView()) {
                presenter.getMvpView().showOrUpdateCaptchaDialog(errorData.captcha,
                        description, errorData.scene, new CaptchaSubmitCallback(this));
            }
        } else {
            if (presenter.hasMvpView()) {
                presenter.getMvpView().dismissCaptchaDialog();
                presenter.getMvpView().showError(description);
            }
        }
    }

    @Override
    public final void onSuccess(Void noData) {
        if (presenter.firstSendCode) {
            // From now on, requestSmsCodeWithCaptcha asks with type 25 instead of 24.
            presenter.firstSendCode = false;
        }
        // The countdown starts even with no view attached; WaitTimeCallback then skips updates.
        presenter.countdown.start();
        if (presenter.hasMvpView()) {
            presenter.getMvpView().dismissLoadingDialog();
            presenter.getMvpView().dismissCaptchaDialog();
        }
    }
}
