/*
 * Builds a support-library AlertDialog whose positive button calls the callback's onConfirm and
 * whose negative button calls its onCancel. The dialog is returned created but not shown.
 */
package com.ss.android.ad.adwebview;

import android.app.Dialog;
import android.content.Context;

import com.ss.android.adwebview.base.api.DialogProvider;

final class AdDialogFactory implements DialogProvider {
    final AdWebApiFactory factory;
    
    AdDialogFactory(final AdWebApiFactory factory) {
        this.factory = factory;
    }
    
    @Override
    public final Dialog createDialog(final Context context, final String title,
            final String message, final String positiveText
            , final String negativeText, final DialogProvider.DialogCallback dialogCallback) {
        return new android.support.v7.app.AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(positiveText,
                new ConfirmClickListener(this, dialogCallback)).setNegativeButton(negativeText,
                new CancelClickListener(this, dialogCallback)).create();
    }
}
