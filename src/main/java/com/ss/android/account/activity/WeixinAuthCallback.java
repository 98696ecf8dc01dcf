/*
 * Receives the result of handling a Weixin auth response for WeixinEntryActivity; on failure it
 * finishes that activity unless the activity is already destroyed.
 */
package com.ss.android.account.activity;

import com.ss.android.account.auth.WeixinAuthHelper;

final class WeixinAuthCallback implements WeixinAuthHelper.AuthCallback
{
    final WeixinEntryActivity activity;

    WeixinAuthCallback(WeixinEntryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFailure()
    {
        if(!activity.isDestroyed())
            activity.finish();
    }

    @Override
    public final void onSuccess()
    {
        if(!activity.isDestroyed())
            return;
    }
}
