/*
 * Base presenter for login screens, shared by the mobile-number and third-party login routes.
 * onCreate fills in a mobile number from the extras or the device and reads the tracking source.
 * loginWithMobile sends the request through LoginWithCodeCallback, which ends in the subclass's
 * onLoginSucceeded or onLoginFailed. loginWithPlatform either posts an in-app login fragment over
 * EventBus or registers this presenter as SpipeData's account listener and opens
 * AuthorizeActivity. The listener is dropped when that activity is cancelled or the presenter is
 * destroyed. The platform field remembers the last route so a later account refresh can be
 * reported per platform.
 */
package com.ss.android.account.v2.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.account.SpipeData;
import com.ss.android.account.activity.AuthorizeActivity;
import com.ss.android.account.model2.AccountFlag;
import com.ss.android.account.model2.AccountFragmentHolder;
import com.ss.android.account.model2.AccountPlaceholder;
import com.ss.android.account.helper.AccountEventTracker;
import com.ss.android.account.helper.AppInstallChecker;
import com.ss.android.account.helper.PhoneUtils;
import com.ss.android.account.internal.AccountRefreshListener;
import com.ss.android.account.internal.UserInfoThread;
import com.ss.android.account.mvp.AccountMvpPresenter;
import com.ss.android.account.v2.b.AccountApi;
import com.ss.android.account.v2.b.ResultCallback;
import com.ss.android.account.v2.view.AccountLoginView;
import com.ss.android.account.v2.view.AccountMobileLoginFragment;
import com.ss.android.account.v2.view.AccountShareLoginFragment;
import com.ss.android.messagebus.EventBus;

public abstract class BaseLoginPresenter<V extends AccountLoginView>
        extends AccountMvpPresenter<V>
        implements AccountRefreshListener, AppInstallChecker.OnPlatformSelectedListener {
    protected AccountApi loginModel;
    /**
     * Pending mobile-login request, kept so cancelLogin can cancel it; it is null when no request
     * is pending.
     */
    private ResultCallback<UserInfoThread.UserInfo> loginCallback;

    /**
     * True by default; LoginWithCodeCallback clears it after a mobile login, so later
     * onAccountRefresh calls on this presenter post no events.
     */
    protected boolean shouldRefreshAccount = true;
    /**
     * Read by MobileLoginPresenter to choose between the quick-login and mobile-login success
     * events.
     */
    protected boolean quickLogin = false;
    protected String source;
    /**
     * Last login route. loginWithPlatform sets it, loginWithMobile sets it to empty, and
     * reportSnsLoginSuccess reads it.
     */
    protected String platform;

    protected SpipeData spipeData = SpipeData.getInstance();

    protected abstract void onLoginSucceeded();

    protected abstract void onLoginFailed(String mobile, int errorCode, String description, Object extra);

    public BaseLoginPresenter(Context context) {
        super(context);
        loginModel = new AccountApi(context);
    }

    @Override
    public void onCreate(Bundle state, Bundle savedState) {
        // 1. Mobile number retrieval
        String mobileNum = null;
        if (state != null) {
            mobileNum = state.getString("extra_mobile_num");
        }
        // A number from the extras wins and the device number is only a fallback; if both are
        // empty, nothing is pushed to the view.
        if (TextUtils.isEmpty(mobileNum)) {
            mobileNum = PhoneUtils.getPhoneNumber(getContext());
        }

        if (!TextUtils.isEmpty(mobileNum) && hasMvpView()) {
            getMvpView().updateMobileNum(mobileNum);
        }
        // 2. Source for analytics
        if (state != null) {
            // Without a state bundle, source stays null for every tracking event.
            source = state.getString("extra_source");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The call is virtual, so a subclass override of cancelLogin, such as the one that also
        // cancels the SMS-code request, runs here too.
        cancelLogin();
        spipeData.unregisterAccountListener(this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code loginWithPlatform uses for AuthorizeActivity. A cancelled
        // authorization removes the account listener registered for it, so no refresh for that
        // attempt reaches this presenter.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_CANCELED) { // Cancel login
                spipeData.unregisterAccountListener(this);
            }
        }
    }

    public void cancelLogin() {
        if (loginCallback != null) {
            loginCallback.cancel();
            loginCallback = null;
        }
    }

    public void onEvent(String eventBame) {
        AccountEventTracker.trackEvent(getContext(), eventBame, source);
    }

    protected final void loginWithMobile(String mobile, String password) {
        // The empty platform makes reportSnsLoginSuccess find no event name, so a mobile login is
        // never reported as a platform login.
        this.platform = "";
        if (hasMvpView()) {
            getMvpView().showLoadingDialog();
        }
        loginCallback = new LoginWithCodeCallback(this, mobile);
        loginModel.loginWithMobile(mobile, password, loginCallback);
    }

    protected final void reportSnsLoginSuccess() {
        String eventBame = "";
        // Maps the remembered platform to its success event; for example "weixin" gives
        // "mobile_login_success_weixin". Any other value, including empty and the two in-app
        // routes, reports nothing.
        if ("qzone_sns".equals(platform)) {
            eventBame = "mobile_login_success_qq";
        } else if ("renren_sns".equals(platform)) {
            eventBame = "mobile_login_success_renren";
        } else if ("qq_weibo".equals(platform)) {
            eventBame = "mobile_login_success_qqweibo";
        } else if ("sina_weibo".equals(platform)) {
            eventBame = "mobile_login_success_sinaweibo";
        } else if ("weixin".equals(platform)) {
            eventBame = "mobile_login_success_weixin";
        } else if ("flyme".equals(platform)) {
            eventBame = "mobile_login_flyme";
        } else if ("huawei".equals(platform)) {
            eventBame = "mobile_login_huawei";
        } else if ("telecom".equals(platform)) {
            eventBame = "mobile_login_click_telecom";
        }

        if (!StringUtils.isEmpty(eventBame)) {
            onEvent(eventBame);
        }
    }

    @Override
    public void onAccountRefresh(boolean success, int type) {
        // Both events are posted only on a successful refresh and only while shouldRefreshAccount
        // has not been cleared by a mobile login.
        if (success && shouldRefreshAccount) {
            EventBus.post(new AccountFlag(false));
            EventBus.post(new AccountPlaceholder());
        }
    }

    @Override
    public void loginWithPlatform(String platform) {
        // The two in-app routes only swap the shown fragment through EventBus and register no
        // account listener.
        if ("share_mobile".equals(platform)) {
            // Show the mobile login page
            EventBus.post(new AccountFragmentHolder(new AccountMobileLoginFragment()));
        } else if ("toutiao".equals(platform)) {
            // Show the share login page
            EventBus.post(new AccountFragmentHolder(new AccountShareLoginFragment()));
        } else {
            // The listener is registered before the authorize screen starts, so the account
            // refresh that follows reaches onAccountRefresh.
            spipeData.registerAccountListener(this);
            Intent intent = new Intent(getContext(), AuthorizeActivity.class);
            intent.putExtra("platform", platform);
            if (hasMvpView()) {
                // Without a view, the listener stays registered but no activity starts; onDestroy
                // still unregisters it.
                getMvpView().startActivityForResult(intent, 100);
            }
        }
        // Stored for every branch, so reportSnsLoginSuccess later sees the route actually chosen.
        this.platform = platform;
    }
}
