/*
 * Behaves the same as ShowListener: on dialog show it calls show on the held StateListener,
 * skipping the call when that listener is null.
 */
package com.ss.android.auto.view;

import android.content.DialogInterface;

import com.ss.android.article.common.StateListener;

final class ShowListenerWrapper implements DialogInterface.OnShowListener {
    final StateListener listener;

    ShowListenerWrapper(StateListener stateListener) {
        this.listener = stateListener;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        if (this.listener != null) {
            this.listener.show();
        }
    }
}
