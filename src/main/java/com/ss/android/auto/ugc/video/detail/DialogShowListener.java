/*
 * Passes a dialog's show event to the DetailViewHolder's onShareDialogShow, without forwarding
 * which dialog fired it.
 */
package com.ss.android.auto.ugc.video.detail;

import android.content.DialogInterface;

final class DialogShowListener implements DialogInterface.OnShowListener {
    private final DetailViewHolder presenter;

    DialogShowListener(DetailViewHolder presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        presenter.onShareDialogShow();
    }
}
