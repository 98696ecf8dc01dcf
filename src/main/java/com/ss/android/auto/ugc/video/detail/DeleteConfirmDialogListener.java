/*
 * Answers the delete action by showing a confirmation dialog on the manager's host. Only the
 * positive button goes on to delete, through ConfirmDeleteClickListener.
 */
package com.ss.android.auto.ugc.video.detail;

import android.app.AlertDialog;

import com.ss.android.auto.ugc.video.utils.UgcActionHelper;
import com.ss.android.autoprice.R;

final class DeleteConfirmDialogListener implements UgcActionHelper.DeleteListener {

    final UgcDetailManager controller;

    DeleteConfirmDialogListener(UgcDetailManager detailManager) {
        controller = detailManager;
    }

    @Override
    public final void onDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(controller.host);
        // The negative button uses the shared dismiss listener. The positive handler gets this
        // listener so it can reach the manager through its controller field.
        builder.setTitle(R.string.j5)
                .setNegativeButton(R.string.g0, DismissDialogListener.DISMISS_LISTENER)
                .setPositiveButton(R.string.rx, new ConfirmDeleteClickListener(this));
        builder.create().show();
    }
}
