/*
 * Receives the result of a mobile-number login started by BaseLoginPresenter.loginWithMobile. On
 * success it closes the loading dialog, lets the subclass react, and turns off account-refresh
 * events. It then reports the number, hands the login info to SpipeData as a message with what
 * 1001, and posts a new-user or returning-user event. Finally it asks for extra user details,
 * which UserInfoCallback merges into the same info. On error it closes the dialog and passes the
 * code, description, extra and the kept mobile number to onLoginFailed, so a captcha retry can
 * reuse the number.
 */
package com.ss.android.account.v2.login;

import android.os.Message;

import com.ss.android.account.AccountDelegate;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model2.AccountFlag;
import com.ss.android.account.model2.AccountPlaceholder;
import com.ss.android.account.model2.AccountSignal;
import com.ss.android.account.internal.UserInfoThread;
import com.ss.android.account.v2.b.ResultCallback;
import com.ss.android.account.v2.view.AccountLoginView;
import com.ss.android.messagebus.EventBus;

final class LoginWithCodeCallback extends ResultCallback<UserInfoThread.UserInfo> {
    final String mobileNum;
    final BaseLoginPresenter presenter;

    LoginWithCodeCallback(BaseLoginPresenter presenter, String mobile) {
        this.presenter = presenter;
        this.mobileNum = mobile;
    }

    @Override
    public final void onSuccess(UserInfoThread.UserInfo info) {
        if (presenter.hasMvpView()) {
            ((AccountLoginView) presenter.getMvpView()).dismissLoadingDialog();
        }
        // The subclass hook runs before the login info is saved, so its toast and tracking event
        // happen first.
        presenter.onLoginSucceeded();

        // 1. Do not refresh
        presenter.shouldRefreshAccount = false;
        // 2. Report the mobile number
        AccountDelegate.getInstance().reportEvent(mobileNum);
        // 3. Save info
        SpipeData.getInstance().handleLoginResult(Message.obtain(presenter.getHandler(),
                1001, info));
        // 4. Custom profile pages
        if (info.isNewUser) {
            // A new user gets AccountSignal plus the "profile_settings_show" event; a returning
            // user gets AccountFlag(true) instead.
            EventBus.post(new AccountSignal());
            presenter.onEvent("profile_settings_show");
        } else {
            EventBus.post(new AccountFlag(true));
        }

        // 5. Callback
        presenter.loginModel.loadUserInfo(info.userId, new UserInfoCallback(presenter, info));
        // AccountPlaceholder is posted right away, without waiting for the user-info request that
        // was just started.
        EventBus.post(new AccountPlaceholder());
    }

    @Override
    public final void onError(int code, String description, Object extra) {
        if (presenter.hasMvpView()) {
            ((AccountLoginView) presenter.getMvpView()).dismissLoadingDialog();
        }
        presenter.onLoginFailed(mobileNum, code, description, extra);
    }
}
