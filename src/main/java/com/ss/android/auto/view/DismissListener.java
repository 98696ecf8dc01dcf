/*
 * Forwards a dialog dismiss to the given StateListener's hide method. A null listener is allowed
 * and makes the dismiss do nothing here.
 */
package com.ss.android.auto.view;

import android.content.DialogInterface;

import com.ss.android.article.common.StateListener;

final class DismissListener implements DialogInterface.OnDismissListener {
    final StateListener listener;

    DismissListener(StateListener stateListener) {
        this.listener = stateListener;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        if (this.listener != null) {
            this.listener.hide();
        }
    }
}
