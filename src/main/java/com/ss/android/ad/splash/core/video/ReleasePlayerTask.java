/*
 * Releases the player's MediaPlayer, then clears references and resets state; any exception is
 * swallowed, and a throw from release skips the two later steps.
 */
package com.ss.android.ad.splash.core.video;

final class ReleasePlayerTask implements Runnable{

    final VideoPlayer player;

    ReleasePlayerTask(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        try {
            player.mediaPlayer.release();
            player.clearReference();
            player.resetState();
        } catch (Exception e) {
        }
    }
}
