/*
 * Runs a third-party account authorization for the platform named in the launching intent and sets
 * a RESULT_OK activity result once that platform is logged in. On first resume it picks a route:
 * Weibo through the web flow or through SSO with a five-second fallback, Qzone SSO, Weixin through
 * the Weixin app, or else the login page opened in AuthActivity under request code 32972. SSO
 * successes go through bindWithCredentials, and onAccountRefresh then decides whether to finish,
 * retry once or show an error toast. Retry dialogs built by showRetryDialog pass the user's choice
 * to an AuthCallback.
 */
package com.ss.android.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.account.AccountDelegate;
import com.ss.android.account.SpipeData;
import com.ss.android.account.auth.QzoneShareHelper;
import com.ss.android.account.auth.WeixinAuthHelper;
import com.ss.android.account.weibo.SsoLoginCallback;
import com.ss.android.account.weibo.WeiboAuthManager;
import com.ss.android.account.weibo.WeiboLoginCallback;
import com.ss.android.account.model2.AccountExtras;
import com.ss.android.account.model2.AccountPlaceholder;
import com.ss.android.account.customview.dialog.CustomAlertDialog;
import com.ss.android.account.internal.AccountRefreshListener;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.activity.BaseActivity;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AuthorizeActivity extends BaseActivity implements WeakHandler.Callback, AccountRefreshListener,
        SsoLoginCallback, WeixinAuthHelper.AuthListener {

    /**
     * Created in init only for the weixin platform when the app id is non-empty, and null
     * otherwise; onResume treats null the same as Weixin not being installed.
     */
    private IWXAPI wxApi;


    /**
     * Outcome of the retry dialogs. onConfirm runs when the second dialog's confirm button is
     * pressed, and onCancel runs when either dialog is cancelled.
     */
    public interface AuthCallback {
        public void onConfirm();

        public void onCancel();
    }

    /**
     * Built by parseCallback from a successful login callback; newPlatform is true only when the
     * new_platform query parameter is exactly "1".
     */
    final class AuthResult {
        String sessionKey;
        String platform;
        boolean newPlatform;
    }

    /**
     * Set in init and read in onActivityResult to spot a login result that came back in under 1000
     * ms.
     */
    private long startTime;
    /**
     * Set by bindWithCredentials. If the next account refresh finds the platform still not logged
     * in, onAccountRefresh clears it and falls back to the login page once. onBindExistEvent
     * clears it so that this fallback is skipped.
     */
    private boolean pendingAuth = false;
    /**
     * Stays true until the first onResume or onActivityResult, so the authorization route starts
     * only once per launch.
     */
    private boolean resumePending = true;
    /**
     * whether user gave weixin auth already.
     * -1: n/a, 0: failed, 1: success
     */
    private int weixinResult = -1;

    SpipeData spipeData;
    WeakHandler handler = new WeakHandler(this);
    /**
     * Shared by the Weibo SSO timeout and onSsoLogin: whichever runs first sets it, and the other
     * then does nothing.
     */
    boolean timedOut = false;
    String platform;
    /**
     * Handed to WeiboAuthManager in init and set to null in onDestroy.
     */
    WeiboLoginCallback ssoCallback = new AuthorizeCallback(this);
    QzoneShareHelper.LoginCallback qzoneCallback = new QzoneSsoCallback(this);
    boolean confirmed;

    @Override
    protected void init() {
        super.init();
        TextView centerTv = getTitleBar().getTitleView();
        if (centerTv != null) {
            centerTv.setText(R.string.xf);
        }
        // The Weibo callbacks are registered before any route can start; onDestroy resets them to
        // null.
        WeiboAuthManager.getInstance().init(this, ssoCallback, this);

        spipeData = SpipeData.getInstance();
        platform = getIntent().getStringExtra("platform");

        if ("weixin".equals(platform)) {
            String appId = AccountDelegate.getInstance().getAccountTypeName();
            if (!StringUtils.isEmpty(appId)) {
                // The API is registered under the app id before onResume sends the auth request.
                wxApi = WXAPIFactory.createWXAPI(this, appId, true);
                wxApi.registerApp(appId);
            }
        }

        // An unknown platform finishes at once, without registering listeners or starting
        // authorization.
        if (!spipeData.hasPlatform(platform)) {
            finish();
        } else {
            EventBus.register(this);
            spipeData.registerAccountListener(this);
            resumePending = true;
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Back from Weixin with no onResult yet (weixinResult still -1), so the attempt is treated
        // as abandoned and the activity closes.
        if("weixin".equals(platform) && !resumePending && weixinResult == -1){
            onBackPressed();
            return;
        }

        if (!resumePending)
            return;

        // Cleared before dispatching, so a later resume does not start a second route.
        resumePending = false;

        // With accounts enabled, Weibo uses the web flow directly. Otherwise SSO is tried, and
        // timeoutRunnable is rescheduled for 5000 ms so an SSO that never answers still falls back
        // to the login page.
        if ("sina_weibo".equals(platform)) {
            if (AccountDelegate.getInstance().isAccountEnabled()) {
                WeiboAuthManager.getInstance().authorizeWeb(this);
            } else {
                WeiboAuthManager.getInstance().connectSso(this);
                handler.removeCallbacks(timeoutRunnable);
                handler.postDelayed(timeoutRunnable, 5000);
            }
            return;
        } else if ("qzone_sns".equals(platform)) {
            // Qzone tries SSO with the flag false, then with true; if neither call returns true,
            // the branch falls through to startAuthorization below.
            if (QzoneShareHelper.ssoLogin(this,
                    "get_simple_userinfo,get_user_info,add_share,add_t,add_pic_t,add_topic,get_info,get_other_info,get_fanslist,get_idollist,add_idol,get_repost_list",
                    false)) {
                return;
            } else if (QzoneShareHelper.ssoLogin(this,
                    "get_simple_userinfo,get_user_info,add_share,add_t,add_pic_t,add_topic,get_info,get_other_info,get_fanslist,get_idollist,add_idol,get_repost_list",
                    true)) {
                return;
            }
        } else if ("weixin".equals(platform)) {
            // No API, or Weixin not installed: show a toast and close.
            if(wxApi == null || !wxApi.isWXAppInstalled()){
                ToastUtils.showToastResWithIcon(this, R.string.a1n, R.drawable.yl);
                finish();
                return;
            }

            // Weixin answers later through onResult; if the request cannot be sent, the activity
            // closes.
            if(!WeixinAuthHelper.sendWeixinAuthFromActivity(this, wxApi, "snsapi_userinfo", "wx_state"))
                finish();

            return;
        }
        startAuthorization();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning result counts as the resume having been handled, so the next onResume does
        // not restart a route.
        resumePending = false;
        // Results for request codes 32973 and 32974 go to the Weibo and Qzone helpers; 32972 is
        // the login page started by startAuthorizationFor.
        if (requestCode == 32973) {
            if (AccountDelegate.getInstance().isAccountEnabled()) {
                WeiboAuthManager.getInstance().onWebActivityResult(requestCode, resultCode, data);
            } else {
                WeiboAuthManager.getInstance().onSsoActivityResult(resultCode, data);
            }
        } else if (requestCode == 32974) {
            QzoneShareHelper.onSsoLoginResult(resultCode, data, qzoneCallback);
        } else if (requestCode == 32972) {
            // In the connect-switch case the callback URL carries an error description, a dialog
            // tip and an auth token; confirming the dialogs restarts the login page with that
            // token through TokenAuthCallback.
            if (SpipeData.isConnectSwitchCallback(resultCode, data)) {
                Uri uri = Uri.parse(data.getStringExtra("callback"));
                String desc = uri.getQueryParameter("error_description");
                String tip = uri.getQueryParameter("dialog_tips");
                String authToken = uri.getQueryParameter("auth_token");
                showRetryDialog(this, desc, tip, new TokenAuthCallback(this, authToken));
            } else {
                AuthResult result = this.parseCallback(resultCode, data);
                if (result != null) {
                    spipeData.onLoginStarted(result.platform, result.newPlatform);
                } else {
                    // Example: a result that is not cancelled and arrives 600 ms after init shows
                    // the Weibo launch-failure toast before closing. At 1000 ms or later, or on
                    // RESULT_CANCELED, the activity just closes.
                    if (System.currentTimeMillis() - startTime < 1000 && resultCode != RESULT_CANCELED) {
                        runOnUiThread(new WeiboFailToastRunnable(this));
                    }
                    this.onBackPressed();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns null unless the result is RESULT_OK with a "callback" extra whose URL scheme starts
     * with "snssdk" and carries a non-empty session_key. When the key is empty, any
     * error_description in the URL is shown as a toast before null is returned.
     */
    private AuthResult parseCallback(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK)
            return null;
        if (data == null) {
            return null;
        }
        Bundle bundle = data.getExtras();
        if (bundle == null)
            return null;
        if (!bundle.containsKey("callback"))
            return null;
        String url = bundle.getString("callback");
        String platform = bundle.getString("platform");
        // the callback url carries the session key, so it is not logged
        Logger.d("snssdk", "callback received");
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (scheme != null && scheme.startsWith("snssdk")) {
                String sessionKey = uri.getQueryParameter("session_key");
                if (TextUtils.isEmpty(sessionKey)) {
                    String desc = uri.getQueryParameter("error_description");
                    if (desc != null) {
                        ViewUtils.showToastWithIcon(this, R.drawable.yl, desc);
                    }
                } else {
                    AuthResult result = new AuthResult();
                    result.sessionKey = sessionKey;
                    result.platform = platform;
                    result.newPlatform = "1".equals(uri.getQueryParameter("new_platform"));
                    return result;
                }
            }
        } catch (Exception e) {
            // Any exception while parsing the URL is logged and yields null, the same as a missing
            // key.
            Logger.d("snssdk", "exception when parsing callback url");
        }
        return null;
    }

    final void startAuthorization() {
        startAuthorizationFor(null);
    }

    /**
     * An empty or null token opens the plain login URL, and any other token opens the continue URL
     * for it. The result comes back to onActivityResult under 32972.
     */
    final void startAuthorizationFor(String token) {
        String url = TextUtils.isEmpty(token) ? SpipeData.buildLoginUrl(platform) : SpipeData.buildLoginContinueUrl(platform, token);
        Intent intent = new Intent(this, AuthActivity.class);
        intent.setData(Uri.parse(url));
        this.startActivityForResult(intent, 32972);
    }

    /**
     * Works like startAuthorization but also asks AuthActivity to show its web view through
     * extra_show_webview; AuthorizeCallback uses it when Weibo login fails.
     */
    final void startAuthorizationWithWebView() {
        String token = null;
        String url = TextUtils.isEmpty(token) ? SpipeData.buildLoginUrl(platform) : SpipeData.buildLoginContinueUrl(platform, token);
        Intent intent = new Intent(this, AuthActivity.class);
        intent.setData(Uri.parse(url));
        intent.putExtra("extra_show_webview", true);
        this.startActivityForResult(intent, 32972);
    }

    /**
     * Marks the attempt so that onAccountRefresh can fall back to the login page once if the
     * platform ends up not logged in.
     */
    final void bindWithCredentials(String accessToken, String expiresIn, String uid) {
        pendingAuth = true;
        spipeData.startLoginWithParams(this, platform, accessToken, expiresIn, uid);
    }

    @Override
    public void onAccountRefresh(boolean hasAccount, int errorCode) {
        // Posted on every refresh, before the outcome is checked.
        EventBus.post(new AccountPlaceholder());

        // When the platform is logged in the result is OK, and auth_ext_value carries errorCode
        // only when hasAccount is true.
        if (spipeData.isPlatformLoggedIn(platform)) {
            Intent intent = new Intent();
            if (hasAccount) {
                intent.putExtra("auth_ext_value", errorCode);
            }
            this.setResult(Activity.RESULT_OK, intent);
        } else {
            // The retry path returns early, so the activity stays open for the login page.
            if (pendingAuth) {
                pendingAuth = false;
                startAuthorization();
                return;
            } else if (!hasAccount) {
                // On a network that is neither none nor Wi-Fi, the R.string.z4 message is swapped
                // for R.string.z5 before the toast is shown.
                if (errorCode == R.string.z4) {
                    NetworkUtils.NetworkType type = NetworkUtils.getNetworkType(this);
                    if (type != NetworkUtils.NetworkType.NONE && type != NetworkUtils.NetworkType.WIFI) {
                        errorCode = R.string.z5;
                    }
                }
                ToastUtils.showToastResWithIcon(this, errorCode, R.drawable.yl);
            }
        }

        // Every path except the retry ends by closing the activity.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Several callbacks can end the flow, and this guard keeps finish from running more than
        // once.
        if (this.isFinishing()) {
            return;
        }
        finish();
    }

    /**
     * Receives AccountExtras from EventBus, which init registers. Clearing pendingAuth stops
     * onAccountRefresh from retrying automatically while the user decides. The extras supply the
     * dialog message, the confirm tip and the auth token.
     */
    @Subscriber
    public void onBindExistEvent(AccountExtras event) {
        pendingAuth = false;
        final String token = event.extras.getString("extra_auth_token");
        showRetryDialog(this,
                event.extras.getString("bundle_error_tip"),
                event.extras.getString("extra_confirm_bind_exist_tips"),
                new BindExistCallback(this, token));
    }

    /**
     * Builds a two-step dialog. The first shows title, and its positive button opens a second
     * dialog showing the third argument, whose confirm button runs callback.onConfirm. Cancelling
     * either dialog, including through its negative button, runs callback.onCancel.
     */
    private void showRetryDialog(Activity context, String title, String token, AuthCallback callback) {
        CustomAlertDialog dialog = new CustomAlertDialog.Builder(context)
                .setMessage(title)
                .setPositiveButton(context.getString(R.string.b6), new RetryClickListener(AuthorizeActivity.this, context, token, callback))
                .setNegativeButton(context.getString(R.string.g0), new CancelDialogClickListener(AuthorizeActivity.this))
                .build();
        dialog.setOnCancelListener(new ConfirmDialogCancelListener(this, callback));
        dialog.show();
    }

    @Override
    public final void onSsoLogin() {
        // onSsoLogin and the timeout race on timedOut, and only the first to run acts.
        if (timedOut) {
            return;
        }

        timedOut = true;
        // If WeiboAuthManager reports login as available, SSO carries on; otherwise the login page
        // is opened instead.
        if (WeiboAuthManager.getInstance().isLoginAvailable(this)) {
            return;
        }
        startAuthorization();
    }

    @Override
    public final void onResult(boolean result, String code) {
        // Success records 1 and starts the Weixin login with the code; failure records 0 and
        // closes.
        if (result) {
            weixinResult = 1;
            spipeData.startLogin(this, "weixin", code);
        } else {
            weixinResult = 0;
            this.onBackPressed();
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // Ignored once the view is no longer valid, so a late timeout starts no login.
        if (!this.isViewValid())
            return;
        switch (msg.what) {
            // Message 13 comes from TimeoutRunnable when Weibo SSO has not answered within 5000
            // ms.
            case 13:
                timedOut = true;
                startAuthorization();
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.x1;
    }

    /**
     * This one instance is removed before every post, so at most one timeout is pending at a time.
     */
    private final Runnable timeoutRunnable = new TimeoutRunnable(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the registrations from init; spipeData may be null if init never reached its
        // assignment.
        EventBus.unregister(this);
        if (spipeData != null) {
            spipeData.unregisterAccountListener(this);
        }
        // Drops this activity's callbacks from the Weibo manager and detaches the Weixin API; any
        // Throwable during this cleanup is swallowed.
        try {
            ssoCallback = null;
            qzoneCallback = null;
            WeiboAuthManager.getInstance().init(this, null, null);
            if(wxApi != null)
                wxApi.detach();
        } catch (Throwable e) {

        }
    }
}
