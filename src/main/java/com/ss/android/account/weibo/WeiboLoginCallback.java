/*
 * Callback for a login's token, expiry and uid, or failure, or cancellation.
 */
package com.ss.android.account.weibo;

public interface WeiboLoginCallback {
    void onSuccess(String accessToken, String expiresIn, String uid);

    void onFailure();

    void onCancel();
}
