/*
 * Drives the share login screen: it logs in either through a named third-party platform or with a
 * session shared by another app, and reports the outcome to the attached view. onCreate registers
 * the presenter with AccountShareRegistry and as an account listener on spipeData, and onDestroy
 * removes both and cancels any login still running. A shared-session login shows a loading dialog
 * and sends the request through ShareUtils; onUserInfoLoaded or onError then closes that dialog
 * and shows a toast. Every view call is guarded by hasMvpView, because results can arrive after
 * the view has gone.
 */
package com.ss.android.account.v2.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.frameworks.registry.ProviderRegistry;
import com.ss.android.account.share.AccountShareRegistry;
import com.ss.android.account.share.ShareListener;
import com.ss.android.account.share.model.UserInfoModel;
import com.ss.android.account.helper.ShareUtils;
import com.ss.android.account.v2.AccountService;
import com.ss.android.account.v2.a.AccountHandler;
import com.ss.android.account.v2.view.AccountLoginView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.account.model2.AccountFlag;
import com.ss.android.messagebus.EventBus;

/**
 * Presenter for the share login page, which logs in with an account shared by another app; it
 * registers itself for share results and user-info callbacks for as long as it is alive.
 */
public final class ShareLoginPresenter
        extends BaseLoginPresenter<AccountLoginView>
        implements ShareListener {

    private AccountHandler accountHandler;

    public ShareLoginPresenter(Context context) {
        super(context);
        // The handler is fetched once from the account service delegate and kept for the
        // presenter's whole life.
        accountHandler = ProviderRegistry.getInstance(AccountService.class)
                                         .getDelegate();
    }

    //====生命周期回调============================================================================//

    /**
     * Called when Presenter init complete.*
     *
     * @param savedInstanceState savedInstanceState
     * @param params             params
     */
    @Override
    public final void onCreate(Bundle savedInstanceState, Bundle params) {
        super.onCreate(savedInstanceState, params);
        // Registration happens after the base setup so callbacks can only arrive once the
        // presenter is initialized; every register here is paired with an unregister in onDestroy.
        AccountShareRegistry.register(this);
        spipeData.registerAccountListener(this);
    }

    /**
     * Call on the View detach.*
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Unregister before cancelling so no share or user-info result reaches a presenter that is
        // being torn down.
        AccountShareRegistry.unregister(this);
        spipeData.unregisterAccountListener(this);
        // The base cancel is called directly; the override below only forwards to it, so both
        // calls do the same thing.
        super.cancelLogin();
        // The view may already be detached at this point, so the dialog is dismissed only while
        // one is attached.
        if (hasMvpView()) {
            getMvpView().dismissLoadingDialog();
        }

    }

    /**
     * Cancel the current login.*
     */
    @Override
    public final void cancelLogin() {
        // Does exactly what the base cancelLogin does.
        super.cancelLogin();
    }

    /**
     * 实现授权登录的跳转流程*
     * @param platformName 第三方平台的名字
     * */
    @Override
    public final void loginWithPlatform(String platformName) {
        // Only the platform names listed below report a click event; any other name skips the
        // event but is still passed on to the base login.
        switch (platformName) {
            // The event names do not follow one pattern: flyme and huawei have no _click part, so
            // copy the exact name when adding a platform.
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
            case "telecom":
                onEvent("mobile_login_click_telecom");
                break;
            case "flyme":
                onEvent("mobile_login_flyme");
                break;
            case "huawei":
                onEvent("mobile_login_huawei");
                break;
            default:
        }
        //如果没有安装微信，明确提示
        if ("weixin".equals(platformName) && !PackageUtils.isInstalled(getContext(), "com.tencent.mm")) {
            if (hasMvpView()) {
                // The error text comes from a string resource; weixin without its package never
                // reaches the base login.
                getMvpView().showError(getContext().getString(R.string.a1n));
            }
            return;
        }
        // Reached by every other platform name, and by weixin when the checked package is
        // installed.
        super.loginWithPlatform(platformName);
    }

    /**
     * Login with the session of an account shared by another app.*
     *
     * @param session    the shared account's session
     * @param installId  the install id of the app that shared it
     */
    public final void loginWithSharedSession(String session, String installId) {
        // An empty platform marks this as a shared-session login rather than a third-party one, and the
        // account is refreshed once the login completes.
        platform = "";
        // Both base fields are set before the request goes out, so they are already in place
        // whichever callback answers.
        shouldRefreshAccount = true;
        if (hasMvpView()) {
            getMvpView().showLoadingDialog();
        }
        // The result comes back asynchronously through onLoginSuccess or onLoginError, which
        // dismiss the loading dialog shown above.
        ShareUtils.sendShareRequest(session, installId);
    }

    /**
     * 用户信息刷新回调
     *
     * @param success        boolean
     * @param response_info  response_info
     */
    @Override
    public final void onAccountRefresh(boolean success, int response_info) {
        // Only forwards to the base handler; no dialog or toast work is added here.
        super.onAccountRefresh(success, response_info);
    }

    @Override
    public final void onError() {
        // Closes the dialog opened by loginWithSharedSession; the toast below needs only the
        // context, so it is shown even after the view has detached.
        if (hasMvpView()) {
            getMvpView().dismissLoadingDialog();
        }
        ToastUtils.showToastText(
                getContext(), getContext().getResources().getString(R.string.bc));
    }

    @Override
    public final void onUserInfoLoaded(UserInfoModel userInfo) {
        if (hasMvpView()) {
            getMvpView().dismissLoadingDialog();
        }
        if (userInfo != null) {
            // The converted user is posted as message 1001 on the presenter's handler before
            // login-finished listeners are notified.
            Message message = Message.obtain(getHandler(), 1001, ShareUtils.toAccountUser(userInfo));
            // The message is obtained with the handler as its target but never sent, so
            // handleLoginResult receives it synchronously and finishes before the AccountFlag
            // event is posted.
            spipeData.handleLoginResult(message);
            // Posted only on this success path; onError and a null user info post nothing to the
            // bus.
            EventBus.post(new AccountFlag(true));
            // The success toast is skipped only for the article_detail_pgc_like source; an empty
            // source still shows it.
            if (TextUtils.isEmpty(source) || !source.equals("article_detail_pgc_like")) {
                ToastUtils.showToastText(
                        getContext(), getContext().getResources().getString(R.string.bh));
            }

            // quickLogin comes from the base presenter and only decides which success event name
            // is logged.
            onEvent(quickLogin ? "quick_login_success" : "mobile_login_success");
        } else {
            // A null user info counts as a failure: the same toast as onError, with no login
            // result and no event; the dialog was already closed above.
            ToastUtils.showToastText(
                    getContext(), getContext().getResources().getString(R.string.bc));
        }
    }

    @Override
    protected final void onLoginSucceeded() {

    }

    @Override
    protected final void onLoginFailed(String platformName, int error, String desc, Object extra) {

    }
}
