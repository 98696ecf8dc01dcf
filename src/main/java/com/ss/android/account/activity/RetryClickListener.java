/*
 * Positive-button handler of the first retry dialog: it closes that dialog and opens a second one
 * asking for confirmation. The second dialog shows tipText. Its confirm button runs
 * callback.onConfirm, and its abort button or any cancel runs callback.onCancel.
 */
package com.ss.android.account.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.ss.android.account.customview.dialog.CustomAlertDialog;
import com.ss.android.autoprice.R;

final class RetryClickListener implements DialogInterface.OnClickListener
{
    final AuthorizeActivity authActivity;
    final AuthorizeActivity.AuthCallback callback;
    final Activity hostActivity;
    final String tipText;
    
    RetryClickListener(AuthorizeActivity authActivity, Activity activity, String tip, AuthorizeActivity.AuthCallback authCallback)
    {
        this.authActivity = authActivity;
        this.hostActivity = activity;
        this.tipText = tip;
        this.callback = authCallback;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Uses dismiss, not cancel, so the first dialog's cancel listener does not report onCancel
        // while the flow moves on.
        dialog.dismiss();

        // Built on hostActivity, which supplies both the dialog context and the button labels.
        CustomAlertDialog dialog2 = new CustomAlertDialog.Builder(hostActivity)
            .setMessage(tipText)
            .setPositiveButton(hostActivity.getString(R.string.i1), new ConfirmClickListener(authActivity, callback))
            .setNegativeButton(hostActivity.getString(R.string.g0), new AbortDialogClickListener(authActivity))
            .build();
        dialog2.setOnCancelListener(new DialogCancelCallback(authActivity, callback));
        dialog2.show();
    }
}
