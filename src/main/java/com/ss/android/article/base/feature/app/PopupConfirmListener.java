/*
 * Wraps the confirm action of a PopupDialog. On click it logs a pop open event tagged with the
 * dialog's tag and runs the wrapped listener. Then it dismisses the dialog if its context is an
 * Activity that is not finishing and the dialog is still showing.
 */
package com.ss.android.article.base.feature.app;

import android.app.Activity;
import android.view.View;

import com.ss.android.common.event.EventLogger;

final class PopupConfirmListener implements View.OnClickListener {
    final PopupDialog dialog;
    final View.OnClickListener listener;

    PopupConfirmListener(final PopupDialog popupDialog, final View.OnClickListener onClickListener) {
        this.dialog = popupDialog;
        this.listener = onClickListener;
    }

    @Override
    public final void onClick(final View v) {
        EventLogger.onEvent(this.dialog.context, "pop", this.dialog.tag + "_open");
        this.listener.onClick(v);
        if (this.dialog.context instanceof Activity
                && !((Activity) this.dialog.context).isFinishing() && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
