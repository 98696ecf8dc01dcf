/*
 * Cancel listener of the second retry dialog, set in RetryClickListener. A cancel, such as one
 * from the abort button, becomes onCancel on the callback, and nothing happens when the callback
 * is null.
 */
package com.ss.android.account.activity;

import android.content.DialogInterface;

final class DialogCancelCallback implements DialogInterface.OnCancelListener {
    final com.ss.android.account.activity.AuthorizeActivity activity;
    final AuthorizeActivity.AuthCallback callback;

    DialogCancelCallback(com.ss.android.account.activity.AuthorizeActivity activity,  AuthorizeActivity.AuthCallback callback)
    {
        this.activity=activity;
        this.callback=callback;
    }

    public final void onCancel(DialogInterface dialog) {
        if (callback != null)
            callback.onCancel();
    }
}
