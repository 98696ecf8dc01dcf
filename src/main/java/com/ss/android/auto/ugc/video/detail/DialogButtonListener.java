/*
 * Forwards a press of the dialog button it is set on to the DetailViewHolder's onDeleteConfirmed
 * with that dialog; the which argument is ignored.
 */
package com.ss.android.auto.ugc.video.detail;

import android.content.DialogInterface;

final class DialogButtonListener implements DialogInterface.OnClickListener {
    private final DetailViewHolder presenter;

    DialogButtonListener(DetailViewHolder presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        presenter.onDeleteConfirmed(dialog);
    }
}
