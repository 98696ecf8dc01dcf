/*
 * Fills the account module's callback with app-side behaviour. register installs one shared
 * instance as the AccountDelegate's delegate, and the account module then calls back into it. Most
 * methods forward to app helpers and AppLaunchState and keep no state of their own. Login flows go
 * through LoginLauncher, dialogs through ThemeHelper and error messages through NetworkUtils2.
 * Login state changes are pushed to AppLaunchState and then broadcast on the EventBus.
 */
package com.ss.android.newmedia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.bytedance.article.common.launcher.LoginLauncher;
import com.bytedance.article.common.utils.TTUtils;
import com.ss.android.account.AccountCallback;
import com.ss.android.account.AccountDelegate;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.dialog.AlertDialogHelper;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.event2.EventTypes;
import com.ss.android.newmedia.AppLaunchState;
import com.ss.android.newmedia.feedback.FeedbackActivity;
import com.ss.android.newmedia.webview.SSWebView;
import com.ss.android.theme.ThemeHelper;
import com.ss.android.utils.FileUriUtils;

import java.io.File;

public final class AccountAdapter implements AccountCallback {
    /**
     * Created eagerly when the class loads, so register can run any number of times and always
     * installs the same object.
     */
    private static AccountAdapter instance = new AccountAdapter();

    /**
     * Must run before the account module asks for its delegate; until then none of these callbacks
     * can be reached.
     */
    public static void register() {
        AccountDelegate.getInstance().setDelegate(instance);
    }

    @Override
    public Intent createLoginIntent(Context context, boolean z) {
        // The intent opens FeedbackActivity, not a login screen, on tab 2 at the "faq-76" anchor.
        // It also carries the app key from the launch config and the caller's swipe flag.
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("key_appkey", AppLaunchState.getInstance().getAppConfig().getAppKey());
        intent.putExtra("use_swipe", z);
        intent.putExtra("tab_name", 2);
        intent.putExtra("anchor", "faq-76");
        return intent;
    }

    /**
     * Asked before a Weibo login: true sends it through the web page, which is the case when the
     * Weibo SDK is turned off by settings.
     */
    @Override
    public boolean isAccountEnabled() {
        return !AppLaunchState.getInstance().isWeiboSdkEnabled();
    }

    @Override
    public void reportEvent(String str) {
        // The given string is stored as the lastLoginMobile setting rather than reported anywhere.
        AppSettings2 settings = AppSettings2.getInstance(MainProcessApp.getAppContext());
        settings.setField(settings.lastLoginMobile, str);
    }

    @Override
    public String getAccountTypeName() {
        // Asked for the Weixin app id used by login and sharing.
        return AppLaunchState.getInstance().getWxAppId();
    }

    @Override
    public Class<? extends Activity> getLoginActivityClass() {
        AppLaunchState.getInstance();
        return null;
    }

    @Override
    public int handleException(Context context, Throwable th) {
        return NetworkUtils2.getErrorTipResId(context, th);
    }

    @Override
    public AlertDialogHelper.CommonDialogBuilder createAlertDialog(Context context) {
        return ThemeHelper.newDialogBuilder(context);
    }

    @Override
    public Uri buildUri(Context context, String str) {
        // A null path gives a null Uri instead of building a File from null; any other path
        // becomes a file Uri through FileUriUtils.
        return str == null ? null : FileUriUtils.getFileUri(context, new File(str));
    }

    @Override
    public String resolveUriPath(Context context, Uri uri) {
        return TTUtils.convertUriToPath(context, uri);
    }

    @Override
    public void startLoginWithParams(Activity activity, Fragment fragment, int i, String str, String str2) {
        LoginLauncher.startLoginWithParams(activity, fragment, i, str, str2);
    }

    @Override
    public void startLoginForResult(Activity activity, Fragment fragment, int i) {
        LoginLauncher.startLoginForResult(activity, fragment, i);
    }

    @Override
    public void loadWebPage(String str, WebView webView) {
        // The flag depends only on the concrete view type: an SSWebView gets false as the third
        // argument, and any other WebView gets true.
        if (webView instanceof SSWebView) {
            NetworkUtils2.loadWebPage(str, webView, false);
        } else {
            NetworkUtils2.loadWebPage(str, webView, true);
        }
    }

    @Override
    public void onLoginStateChanged(boolean z, int i) {
        // AppLaunchState is refreshed before the event is dispatched, so the state has already
        // changed when the broadcast goes out.
        AppLaunchState.getInstance().onAccountRefresh(z, i);
        // The event type is passed both as the type and as the payload.
        EventBus.dispatch(EventTypes.accountRefresh, EventTypes.accountRefresh);
    }
}
