/*
 * Calls ensureHandler on the player, then sends the handler message 107 carrying the URL; nothing
 * is sent while the handler is null.
 */
package com.ss.android.ad.splash.core.video;

final class VideoUrlTask implements Runnable{

    final VideoPlayer player;
    final String url;

    VideoUrlTask(VideoPlayer player, String url) {
        this.player = player;
        this.url = url;
    }

    @Override
    public void run() {
        player.ensureHandler();
        if (player.handler != null) {
            player.handler.obtainMessage(107, url).sendToTarget();
        }

    }
}
