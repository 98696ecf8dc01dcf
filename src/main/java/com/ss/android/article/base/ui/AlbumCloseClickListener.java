/*
 * Handles a tap on the album dialog's close button. It logs a "close_album" video event with the
 * current group id, tells the album's status listener (if there is one) that the album is no
 * longer open, and then dismisses the dialog.
 */
package com.ss.android.article.base.ui;

import android.view.View;

import com.ss.android.common.event.EventLogger;

final class AlbumCloseClickListener implements View.OnClickListener {
    private final RelatedAlbumDialog dialog;

    AlbumCloseClickListener(RelatedAlbumDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        EventLogger.onEvent(this.dialog.getHostContext(), "video", "close_album", this.dialog.currentGroupId, 0L);
        if (this.dialog.album != null && this.dialog.album.mIAlbumStatusListener != null) {
            this.dialog.album.mIAlbumStatusListener.handleAlbumOpenStatusChanged(false);
        }
        this.dialog.dismiss();
    }
}
