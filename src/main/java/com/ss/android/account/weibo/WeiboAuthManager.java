/*
 * Single entry point over two Weibo login routes. init must run first: it takes the shared
 * WeiboSsoHelper, builds a WeiboWebAuthenticator and wraps the caller's callbacks in three
 * adapters, the login callback serving both routes. Before init every method is a no-op and
 * isLoginAvailable returns false. Callers then start a route and feed activity results back
 * through the matching result method.
 */
package com.ss.android.account.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ss.android.common.util.Singleton;

public final class WeiboAuthManager {

    /**
     * The instance is reached only through this factory, whose create calls the byte-marker
     * constructor.
     */
    private static Singleton<WeiboAuthManager> factory = new WeiboAuthManagerFactory();

    WeiboSsoHelper ssoHelper;
    WeiboWebAuthenticator webHandler;

    WeiboSsoHelper.WeiboAuthCallback ssoListener;
    com.sina.weibo.sdk.auth.c webListener;
    WeiboSsoHelper.SsoBindCallback ssoCallback;

    public static WeiboAuthManager getInstance() {
        return factory.get();
    }

    // Lets the factory create the instance without reaching the private constructor.
    WeiboAuthManager(byte marker) {
        this();
    }

    private WeiboAuthManager() {
    }

    public final void init(
        Context context, WeiboLoginCallback loginCallback, SsoLoginCallback ssoCallback) {
        ssoHelper = WeiboSsoHelper.getInstance(context);
        webHandler = new WeiboWebAuthenticator(context);

        ssoListener = new WeiboAuthListenerAdapter(this, loginCallback);
        webListener = new WeiboAuthCallbackAdapter(this, loginCallback);
        // Calling init again replaces all three adapters, so later results reach the newest
        // callbacks.
        this.ssoCallback = new SsoBindCallbackAdapter(this, ssoCallback);
    }

    public final void authorizeWeb(Activity activity) {
        if (webHandler != null) {
            webHandler.authorize(activity, webListener);
        }
    }

    public final void connectSso(Activity activity) {
        if (ssoHelper != null) {
            ssoHelper.bindSsoService(activity, ssoCallback);
        }
    }

    public final void onWebActivityResult(int requestCode, int resultCode, Intent data) {
        if (webHandler != null) {
            webHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final void onSsoActivityResult(int requestCode, Intent data) {
        if (ssoHelper != null) {
            WeiboSsoHelper.handleSsoResult(requestCode, data, ssoListener);
        }
    }

    public final boolean isLoginAvailable(Activity activity) {
        if (ssoHelper != null) {
            // Besides checking, this launches the SSO activity once the signature check passes;
            // the short-circuit keeps it from launching otherwise.
            return ssoHelper.isSsoInstalled(activity) && ssoHelper.startSsoActivity(activity);
        }
        return false;
    }
}
