/*
 * Wraps a ProgressDialog whose message and cancelable flag are set before show; each show builds a
 * new dialog from the current settings, and dismiss copes with a dialog that is already gone or
 * was never shown.
 */
package com.ss.android.media.video.widget;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A waiting dialog with a message, shown over an activity until dismissed.
 */
public class LoadingDialog {
    private ProgressDialog dialog;
    private int messageRes;
    private boolean cancelable = true;

    public void setMessage(int messageRes) {
        this.messageRes = messageRes;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        if (messageRes != 0) {
            dialog.setMessage(activity.getString(messageRes));
        }
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /**
     * Any exception from dismissing is swallowed and the reference is always cleared.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
        dialog = null;
    }
}
