/*
 * Runnable that hides the player's controller cover, and does nothing while the player has no
 * controller.
 */
package com.ss.android.ad.splash.core.video;

final class HideCoverTask implements Runnable {

    final VideoPlayer player;

    HideCoverTask(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        if (player.controller != null) {
            player.controller.hideCover();
        }
    }
}
