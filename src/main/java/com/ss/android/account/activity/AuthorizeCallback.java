/*
 * Weibo login callback for AuthorizeActivity. Success binds the access token, expiry and uid
 * through bindWithCredentials, cancel opens the login page, and failure opens it with the web view
 * shown. Each branch is skipped once the activity is destroyed.
 */
package com.ss.android.account.activity;

import com.ss.android.account.weibo.WeiboLoginCallback;

final class AuthorizeCallback implements WeiboLoginCallback
{
    final AuthorizeActivity activity;

    AuthorizeCallback(AuthorizeActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public final void onCancel()
    {
        if(!activity.isDestroyed())
            activity.startAuthorization();
    }

    @Override
    public final void onSuccess(String accessToken, String expiresIn, String uid)
    {
        if(!activity.isDestroyed())
            activity.bindWithCredentials(accessToken, expiresIn, uid);
    }

    @Override
    public final void onFailure()
    {
        if(!activity.isDestroyed())
            activity.startAuthorizationWithWebView();
    }
}
