/*
 * Lets the host supply its own dialogs. An implementation builds a two-button dialog and reports
 * the user's choice through DialogCallback's onConfirm or onCancel.
 */
package com.ss.android.adwebview.base.api;

import android.app.Dialog;
import android.content.Context;

public interface DialogProvider {
    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }

    public Dialog createDialog(Context context,
                               String title, String msg,
                               String positiveBtn, String negativeBtn,
                               DialogCallback callback);
}
