/*
 * Adapts the Weibo SDK listener interface c to WeiboLoginCallback. The Bundle overload extracts a
 * token, an expiry string and a uid and reports success; the exception overload reports failure
 * without passing error details on; the no-argument overload reports cancel. A null callback makes
 * every overload a no-op.
 */
package com.ss.android.account.weibo;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.b;
import com.sina.weibo.sdk.auth.c;
import com.sina.weibo.sdk.exception.WeiboException;

final class WeiboAuthCallbackAdapter implements c {

    final WeiboAuthManager owner;
    final WeiboLoginCallback callback;

    @Override
    public final void a(Bundle bundle) {
        b oauth2AccessToken = b.a(bundle);
        String accessToken = oauth2AccessToken.c();
        // The d() value is divided by 1000 before being turned into a string, so the reported
        // expiry is on a scale 1000 times smaller than d().
        String expiresTime = String.valueOf(oauth2AccessToken.d() / 1000);
        String uid = oauth2AccessToken.b();
        if (callback != null) {
            callback.onSuccess(accessToken, expiresTime, uid);
        }
    }

    @Override
    public final void a(WeiboException error) {
        if (callback != null) {
            WeiboLoginCallback loginCallback = callback;
            error.getMessage();
            error.toString();
            loginCallback.onFailure();
        }
    }

    @Override
    public final void a() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    WeiboAuthCallbackAdapter(WeiboAuthManager owner,
        WeiboLoginCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
