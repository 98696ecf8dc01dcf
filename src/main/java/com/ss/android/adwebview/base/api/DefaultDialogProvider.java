/*
 * Builds a plain AlertDialog with a title, a message and two buttons, and routes the positive
 * button to onConfirm and the negative button to onCancel through the two listener classes.
 */
package com.ss.android.adwebview.base.api;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class DefaultDialogProvider implements DialogProvider {
    @Override
    public final Dialog createDialog(Context context, String title, String msg,
                                     String positiveBtn, String negativeBtn,
                                     DialogCallback callback) {
        // The dialog is only created, not shown; showing it is left to whoever calls this.
        return new AlertDialog
            .Builder(context)
            .setTitle(title)
            .setMessage(msg)
            .setPositiveButton(positiveBtn, new ConfirmClickListener(this, callback))
            .setNegativeButton(negativeBtn, new CancelClickListener(this, callback))
            .create();
    }
}
