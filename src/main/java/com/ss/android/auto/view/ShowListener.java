/*
 * Forwards a dialog show event to the held StateListener's show method, and does nothing when that
 * listener is null.
 */
package com.ss.android.auto.view;

import android.content.DialogInterface;

import com.ss.android.article.common.StateListener;

final class ShowListener implements DialogInterface.OnShowListener {
    final StateListener listener;

    ShowListener(StateListener stateListener) {
        this.listener = stateListener;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        if (this.listener != null) {
            this.listener.show();
        }
    }
}
