/*
 * Relays a dialog's negative-button click to the DialogCallback's onCancel and ignores which
 * button index arrived. DefaultDialogProvider attaches it as the negative button, and the callback
 * must be non-null by click time.
 */
package com.ss.android.adwebview.base.api;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final DefaultDialogProvider provider;
    final DialogProvider.DialogCallback callback;

    CancelClickListener(DefaultDialogProvider dialogProvider, DialogProvider.DialogCallback dialogCallback) {
        this.provider = dialogProvider;
        this.callback = dialogCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.callback.onCancel();
    }
}
