/*
 * Dialog button listener that forwards a negative-button click to the DialogCallback's onCancel
 * and ignores the reported button index; the factory reference is only stored.
 */
package com.ss.android.ad.adwebview;

import android.content.DialogInterface;

import com.ss.android.adwebview.base.api.DialogProvider;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final AdDialogFactory factory;
    final DialogProvider.DialogCallback callback;
    
    CancelClickListener(final AdDialogFactory factory, final DialogProvider.DialogCallback callback) {
        this.factory = factory;
        this.callback = callback;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        this.callback.onCancel();
    }
}
