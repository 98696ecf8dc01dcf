/*
 * Click handler for the negative button of the first retry dialog. Cancelling fires that dialog's
 * cancel listener, which then reports onCancel to the callback.
 */
package com.ss.android.account.activity;

import android.content.DialogInterface;

final class CancelDialogClickListener implements DialogInterface.OnClickListener
{
    final AuthorizeActivity activity;
    CancelDialogClickListener(AuthorizeActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
