/*
 * Positive-button handler of the delete confirmation dialog. It asks the video service to delete
 * the current group, reaching the manager through the DeleteConfirmDialogListener that created it.
 */
package com.ss.android.auto.ugc.video.detail;

import android.content.DialogInterface;

final class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
    private final DeleteConfirmDialogListener owner;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DeleteConfirmDialogListener deleteConfirmDialogListener = owner;
        if (deleteConfirmDialogListener.controller.videoService != null) {
            deleteConfirmDialogListener.controller.videoService.deleteVideo(deleteConfirmDialogListener.controller.groupId);
        }
        // The dialog is dismissed even when no video service is set and nothing was deleted.
        dialogInterface.dismiss();
    }

    ConfirmDeleteClickListener(DeleteConfirmDialogListener deleteConfirmDialogListener) {
        owner = deleteConfirmDialogListener;
    }
}
