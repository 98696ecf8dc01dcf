/*
 * Single-method callback, reached through SsoBindCallbackAdapter once the SSO service's package
 * and activity names are stored.
 */
package com.ss.android.account.weibo;

public interface SsoLoginCallback {
    void onSsoLogin();
}
