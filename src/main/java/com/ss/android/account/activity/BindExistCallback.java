/*
 * Outcome of the bind-exist retry dialogs. Confirming logs in again: for Weixin with the saved
 * auth token through startLoginWithExtra, and for other platforms through startLoginWithParams
 * with no credentials. Cancelling closes the activity.
 */
package com.ss.android.account.activity;

final class BindExistCallback implements AuthorizeActivity.AuthCallback
{
    final AuthorizeActivity activity;
    final String authToken;

    BindExistCallback(AuthorizeActivity activity, String authToken)
    {
        this.activity = activity;
        this.authToken = authToken;
    }

    @Override
    public final void onConfirm()
    {
        if ("weixin".equals(activity.platform))
        {
            activity.spipeData.startLoginWithExtra(activity, "weixin", null, authToken, true);
        } else
        {
            activity.spipeData.startLoginWithParams(activity, activity.platform, null, null, null);
        }
    }

    @Override
    public final void onCancel()
    {
        activity.onBackPressed();
    }
}
