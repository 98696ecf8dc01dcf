/*
 * Forwards a positive-button click to the model's h handler by calling its a method, and does
 * nothing when h is unset.
 */
package com.ss.android.article.base.download;

import android.content.DialogInterface;

import com.ss.android.download.api.model.c;

final class PositiveButtonListener implements DialogInterface.OnClickListener {
    final c model;

    PositiveButtonListener(c model) {
        this.model = model;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (this.model.h != null) {
            this.model.h.a(dialogInterface);
        }
    }
}
