/*
 * Records the negative choice as 2 on the owning cover and then dismisses the dialog, whose
 * dismiss listener reads that value and resumes the player.
 */
package com.ss.android.auto.videoplayer.autovideo.feed.player.cover;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {
    final NetworkWarningCover owner;

    NegativeClickListener(NetworkWarningCover owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.selectedButton = 2;
        dialog.dismiss();
    }
}
