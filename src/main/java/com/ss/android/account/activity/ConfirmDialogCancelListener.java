/*
 * Cancel listener of the first retry dialog. When that dialog is cancelled, for example by its
 * negative button, it forwards onCancel to the callback if one was given.
 */
package com.ss.android.account.activity;

import android.content.DialogInterface;

final class ConfirmDialogCancelListener implements DialogInterface.OnCancelListener
{
    final AuthorizeActivity activity;
    final AuthorizeActivity.AuthCallback callback;

    ConfirmDialogCancelListener(AuthorizeActivity activity, AuthorizeActivity.AuthCallback callback)
    {
        this.activity = activity;
        this.callback = callback;
    }
    public final void onCancel(DialogInterface dialog)
    {
        if (callback != null)
            callback.onCancel();
    }
}
