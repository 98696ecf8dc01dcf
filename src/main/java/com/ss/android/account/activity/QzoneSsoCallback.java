/*
 * Receives the Qzone SSO outcome for AuthorizeActivity. Success binds the returned credentials,
 * while cancel and failure both fall back to the web login page.
 */
package com.ss.android.account.activity;

import com.bytedance.common.utility.Logger;
import com.ss.android.account.auth.QzoneShareHelper;

final class QzoneSsoCallback implements QzoneShareHelper.LoginCallback
{
    final AuthorizeActivity activity;

    QzoneSsoCallback(AuthorizeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String openId, String accessToken, String expiresIn)
    {
        // credentials are not logged
        Logger.d("AuthorizeActivity", "qzone sso complete");
        // Each branch does nothing once the activity is destroyed, so no login or new activity is
        // started from a torn-down activity.
        if(!activity.isDestroyed())
            activity.bindWithCredentials(openId, accessToken, expiresIn);
    }

    @Override
    public final void onCancel()
    {
        if(!activity.isDestroyed())
            activity.startAuthorization();
    }

    @Override
    public final void onFailure()
    {
        if(!activity.isDestroyed())
            activity.startAuthorization();
    }
}
