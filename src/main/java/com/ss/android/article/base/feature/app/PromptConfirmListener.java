/*
 * Wraps the action set through PromptDialog.setConfirmAction. On click it logs a pop open event
 * with the dialog's tag and runs the wrapped listener. Then it dismisses the dialog if the context
 * is an Activity that is not finishing and the dialog is showing.
 */
package com.ss.android.article.base.feature.app;

import android.app.Activity;
import android.view.View;

import com.ss.android.common.event.EventLogger;

final class PromptConfirmListener implements View.OnClickListener {
    final PromptDialog dialog;
    final View.OnClickListener listener;

    PromptConfirmListener(final PromptDialog promptDialog, final View.OnClickListener onClickListener) {
        this.dialog = promptDialog;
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
