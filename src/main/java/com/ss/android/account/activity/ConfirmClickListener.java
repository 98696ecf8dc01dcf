/*
 * Confirm-button handler of the second retry dialog: it marks the activity as confirmed, closes
 * the dialog and passes the choice to the callback when one is set.
 */
package com.ss.android.account.activity;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener
{
    final AuthorizeActivity activity;
    final AuthorizeActivity.AuthCallback callback;

    ConfirmClickListener(AuthorizeActivity activity, AuthorizeActivity.AuthCallback callback)
    {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        activity.confirmed = true;
        // Uses dismiss rather than cancel, so the dialog's cancel listener does not also report
        // onCancel.
        dialog.dismiss();
        if (callback != null)
        {
            callback.onConfirm();
        }
    }
}
