/*
 * Outcome of the connect-switch retry dialogs. Confirming restarts the login page with the saved
 * auth token, which selects the continue URL, and cancelling closes the activity.
 */
package com.ss.android.account.activity;

final class TokenAuthCallback implements AuthorizeActivity.AuthCallback
{
    final AuthorizeActivity activity;
    final String token;

    TokenAuthCallback(AuthorizeActivity activity, String token)
    {
        this.activity = activity;
        this.token = token;
    }

    @Override
    public final void onConfirm()
    {
        activity.startAuthorizationFor(token);
    }

    @Override
    public final void onCancel()
    {
        activity.onBackPressed();
    }
}
