/*
 * Relays a dialog's positive-button click to the DialogCallback's onConfirm and ignores the button
 * index. DefaultDialogProvider attaches it as the positive button, so the callback must be
 * non-null by click time.
 */
package com.ss.android.adwebview.base.api;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final DefaultDialogProvider provider;
    final DialogProvider.DialogCallback callback;

    ConfirmClickListener(DefaultDialogProvider dialogProvider, DialogProvider.DialogCallback dialogCallback) {
        this.provider = dialogProvider;
        this.callback = dialogCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        callback.onConfirm();
    }
}
