/*
 * Turns WeiboSsoHelper's bind-complete signal into an SsoLoginCallback call: once the remote SSO
 * service has reported its names, onBindComplete calls onSsoLogin. A null callback makes it a
 * no-op.
 */
package com.ss.android.account.weibo;

final class SsoBindCallbackAdapter implements WeiboSsoHelper.SsoBindCallback {
    final WeiboAuthManager owner;
    final SsoLoginCallback callback;

    @Override
    public final void onBindComplete() {
        if (callback != null) {
            callback.onSsoLogin();
        }
    }

    SsoBindCallbackAdapter(WeiboAuthManager owner, SsoLoginCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
