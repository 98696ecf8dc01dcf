/*
 * Forwards clicks on the close button to the cover's onCloseClicked, which runs the close listener
 * only when one is set.
 */
package com.ss.android.auto.videoplayer.autovideo.feed.player.overlay.close;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private final CloseCover cover;

    CloseClickListener(CloseCover cover) {
        this.cover = cover;
    }

    @Override
    public final void onClick(View v) {
        cover.onCloseClicked();
    }
}
