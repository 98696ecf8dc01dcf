/*
 * Sends a SendAuth request through a given IWXAPI and remembers one listener for it in a static
 * weak reference. handleWeixinAuthResponse later reports the response to its callback, then
 * notifies and clears that listener. A newer request replaces the listener of an earlier one.
 */
package com.ss.android.account.auth;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.ref.WeakReference;

public final class WeixinAuthHelper {
    /**
     * A single pending listener. Being weak, it does not keep the listener alive, so a collected
     * listener is silently skipped.
     */
    private static WeakReference<AuthListener> listener;

    public static boolean sendWeixinAuth(IWXAPI api, String scope, String state, AuthListener callback) {
        if (callback != null) {
            listener = new WeakReference<>(callback);
        } else {
            listener = null;
        }

        try {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = scope;
            req.state = state;
            return api.sendReq(req);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
    }

    public static boolean sendWeixinAuthFromActivity(Activity activity, IWXAPI api, String scope, String state) {
        boolean result = false;

        try {
            // A null activity, or one that does not implement AuthListener, clears any earlier
            // listener instead of leaving a stale one.
            if (activity != null && activity instanceof AuthListener) {
                listener = new WeakReference<>((AuthListener) activity);
            } else {
                listener = null;
            }

            SendAuth.Req req = new SendAuth.Req();
            req.scope = scope;
            req.state = state;
            result = api.sendReq(req);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return result;
    }

    /**
     * callback is called without a null check, before the listener, and each branch calls exactly
     * one of its methods.
     */
    public static void handleWeixinAuthResponse(SendAuth.Resp resp, AuthCallback callback) {
        if (resp == null) {
            callback.onFailure();
            notifyListener(false, "");
        } else if (resp.errCode == 0) {
            String code = resp.code;

            try {
                if (!TextUtils.isEmpty(code)) {
                    callback.onSuccess();
                    notifyListener(true, code);
                    return;
                }
            } catch (Exception e) {
                Log.w("weixin", "weixin sso exception: " + e);
            }

            // Also reached when callback.onSuccess throws. The exception is caught, so the same
            // request then gets onFailure and a false listener notification carrying the code.
            callback.onFailure();
            notifyListener(false, code);
        } else {
            callback.onFailure();
            notifyListener(false, "");
        }
    }

    private static void notifyListener(boolean success, String code) {
        if (listener != null && listener.get() != null) {
            listener.get().onResult(success, code);
        }

        // Clearing here makes each registered listener hear at most one result.
        listener = null;
    }

    public interface AuthListener {
        void onResult(boolean success, String code);
    }

    public interface AuthCallback {
        void onFailure();

        void onSuccess();
    }
}
