/*
 * Records the positive choice as 1 before dismissing, so the dismiss listener sends the player to
 * full screen.
 */
package com.ss.android.auto.videoplayer.autovideo.feed.player.cover;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {
    final NetworkWarningCover owner;

    PositiveClickListener(NetworkWarningCover owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.selectedButton = 1;
        dialog.dismiss();
    }
}
