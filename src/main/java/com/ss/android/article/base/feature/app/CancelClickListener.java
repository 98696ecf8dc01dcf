/*
 * Click handler for the PopupDialog icon. It logs an auth cancel event tagged with the dialog's
 * tag, then dismisses the dialog only when its context is an Activity that is not finishing and
 * the dialog is showing.
 */
package com.ss.android.article.base.feature.app;

import android.app.Activity;
import android.view.View;

import com.ss.android.common.event.EventLogger;

final class CancelClickListener implements View.OnClickListener {
    final PopupDialog dialog;

    CancelClickListener(final PopupDialog popupDialog) {
        this.dialog = popupDialog;
    }

    @Override
    public final void onClick(final View v) {
        EventLogger.onEvent(this.dialog.context, "auth", this.dialog.tag + "_cancel");
        if (this.dialog.context instanceof Activity
                && !((Activity) this.dialog.context).isFinishing() && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
