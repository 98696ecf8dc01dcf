/*
 * Sends empty message 104 to the player's handler, and does nothing if that handler is null.
 */
package com.ss.android.ad.splash.core.video;

final class FrameCallbackTask implements Runnable{

    final VideoPlayer player;

    FrameCallbackTask(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.handler != null) {
            player.handler.sendEmptyMessage(104);
        }
    }
}
