/*
 * Forwards every AccountCallback call to one implementation stored with setDelegate, through a
 * single shared instance created eagerly. Until setDelegate runs, or after it is given null, each
 * method falls back to a neutral result: false, 0, null, or doing nothing. Callers therefore have
 * to handle null Intents, URIs, dialogs and classes.
 */
package com.ss.android.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.ss.android.common.dialog.AlertDialogHelper;

public final class AccountDelegate implements AccountCallback {
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static AccountDelegate instance = new AccountDelegate();
    private AccountCallback delegate;

    public static AccountDelegate getInstance() {
        return instance;
    }

    /**
     * Replaces any earlier delegate; passing null puts every method back on its default path.
     */
    public final void setDelegate(AccountCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int handleException(Context context, Throwable t) {
        if (this.delegate != null) {
            return this.delegate.handleException(context, t);
        } else {
            return 0;
        }
    }

    @Override
    public final AlertDialogHelper.CommonDialogBuilder createAlertDialog(Context context) {
        return this.delegate != null ? this.delegate.createAlertDialog(context) : null;
    }

    @Override
    public final String resolveUriPath(Context context, Uri uri) {
        return this.delegate != null ? this.delegate.resolveUriPath(context, uri) : null;
    }

    @Override
    public final Uri buildUri(Context context, String path) {
        return this.delegate != null ? this.delegate.buildUri(context, path) : null;
    }

    @Override
    public final Intent createLoginIntent(Context context, boolean unique) {
        // A null Intent here makes LoginDupHelpListener skip both starting an activity and logging
        // its event.
        return this.delegate != null ? this.delegate.createLoginIntent(context, unique) : null;
    }

    @Override
    public final void startLoginForResult(Activity activity, Fragment fragment, int requestCode) {
        if (this.delegate != null) {
            this.delegate.startLoginForResult(activity, fragment, requestCode);
        }

    }

    @Override
    public final void startLoginWithParams(Activity activity, Fragment fragment, int requestCode, String eventLoginFrom, String eventLoginActionType) {
        if (this.delegate != null) {
            this.delegate.startLoginWithParams(activity, fragment, requestCode, eventLoginFrom, eventLoginActionType);
        }

    }

    @Override
    public final boolean isAccountEnabled() {
        // Reports the account feature as disabled when no host has registered.
        return this.delegate != null ? this.delegate.isAccountEnabled() : false;
    }

    @Override
    public final Class<? extends Activity> getLoginActivityClass() {
        return this.delegate != null ? this.delegate.getLoginActivityClass() : null;
    }

    @Override
    public final void loadWebPage(String url, WebView webView) {
        if (this.delegate != null) {
            this.delegate.loadWebPage(url, webView);
        }

    }

    @Override
    public final void reportEvent(String event) {
        if (this.delegate != null) {
            this.delegate.reportEvent(event);
        }

    }

    @Override
    public final void onLoginStateChanged(boolean isLoginSuccess, int loginType) {
        if (this.delegate != null) {
            this.delegate.onLoginStateChanged(isLoginSuccess, loginType);
        }

    }

    @Override
    public final String getAccountTypeName() {
        return this.delegate != null ? this.delegate.getAccountTypeName() : null;
    }
}
