/*
 * Click handler for the abort button of the second retry dialog. It cancels the dialog, so that
 * dialog's cancel listener runs next.
 */
package com.ss.android.account.activity;

import android.content.DialogInterface;

final class AbortDialogClickListener implements DialogInterface.OnClickListener
{
    final AuthorizeActivity activity;
    AbortDialogClickListener(AuthorizeActivity activity)
    {
        this.activity = activity;
    }
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
