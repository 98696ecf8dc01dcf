/*
 * Reacts when the network warning dialog closes: it calls the owning cover's player and clears
 * isShowing so that another dialog may appear.
 */
package com.ss.android.auto.videoplayer.autovideo.feed.player.cover;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
    final NetworkWarningCover owner;

    DismissListener(NetworkWarningCover owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Only a negative choice is reset; a value of 1, or 0 when no button was pressed, leads to
        // full screen.
        if (owner.selectedButton == 2) {
            owner.selectedButton = 0;
            if (owner.hasPlayer()) {
                owner.player.onPlayerReady();
            }
        } else {
            if (owner.hasPlayer()) {
                owner.player.onEnterFullScreen();
            }
        }

        owner.isShowing = false;
    }
}
