/*
 * Runnable that fires onPlaybackEvent on the player's playback listener, skipped when none is set,
 * so it can be posted unconditionally.
 */
package com.ss.android.ad.splash.core.video;

final class NotifyListenerTask implements Runnable {

    final VideoPlayer player;

    NotifyListenerTask(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        if (player.playbackListener != null) {
            player.playbackListener.onPlaybackEvent();
        }
    }
}
