/*
 * Shows a plain AlertDialog with OK and Cancel and routes the choice to the listener. The dialog
 * is not returned, so the caller cannot dismiss it. Dismissing it with back or outside the dialog
 * calls neither method, because no cancel listener is set.
 */
package com.ss.android.article.base.app.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asks the user to confirm an action that needs a check first, such as deleting a comment.
 */
public final class LoginDialogHelper {

    /**
     * Told whether the user confirmed or cancelled.
     */
    public interface LoginDialogListener {
        void onConfirm();

        void onCancel();
    }

    private LoginDialogHelper() {
    }

    public static void showLoginDialog(Activity activity, final LoginDialogListener listener, int titleRes,
                                       int messageRes) {
        // A null or finishing Activity gets no dialog, and the listener is never called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null listener is allowed; the buttons still close the dialog.
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }
}
