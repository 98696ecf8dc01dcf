/*
 * Passes a dialog's dismissal to the DetailViewHolder's onShareDialogDismiss; the dialog argument
 * is not forwarded and no other work happens here.
 */
package com.ss.android.auto.ugc.video.detail;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    private final DetailViewHolder presenter;

    DialogDismissListener(DetailViewHolder presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        presenter.onShareDialogDismiss();
    }
}
