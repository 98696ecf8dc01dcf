/*
 * Forwards a dialog cancel to the model's h handler by calling its c method, and does nothing when
 * h is unset.
 */
package com.ss.android.article.base.download;

import android.content.DialogInterface;

import com.ss.android.download.api.model.c;

final class CancelListener implements DialogInterface.OnCancelListener {
    final c model;

    CancelListener(c model) {
        this.model = model;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (this.model.h != null) {
            this.model.h.c(dialogInterface);
        }
    }
}
