/*
 * Forwards WeiboSsoHelper's SSO outcomes unchanged to a WeiboLoginCallback, so the SSO and web
 * routes in WeiboAuthManager report through the same callback. Each method does nothing when the
 * callback is null.
 */
package com.ss.android.account.weibo;

final class WeiboAuthListenerAdapter implements WeiboSsoHelper.WeiboAuthCallback {
    final WeiboAuthManager owner;
    final WeiboLoginCallback callback;

    @Override
    public final void onFailure() {
        if (callback != null) {
            callback.onFailure();
        }
    }

    @Override
    public final void onSuccess(String accessToken, String expiresIn, String uid) {
        if (callback != null) {
            callback.onSuccess(accessToken, expiresIn, uid);
        }
    }

    @Override
    public final void onCancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    WeiboAuthListenerAdapter(WeiboAuthManager owner,
        WeiboLoginCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
