/*
 * Starts playback: records the start time on the player, starts its media player, notifies
 * onStart, then schedules the player's progress task 100 ms later when a handler exists.
 */
package com.ss.android.ad.splash.core.video;

final class StartPlaybackTask implements Runnable {

    final VideoPlayer player;

    StartPlaybackTask(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        player.startTime = System.currentTimeMillis();


        player.mediaPlayer.start(0);
        if (player.playbackListener != null) {
            player.playbackListener.onStart();
        }
        // 开始更新进度
        if (player.handler != null) {
            player.handler.postDelayed(player.progressTask, 100L);
        }
    }
}
