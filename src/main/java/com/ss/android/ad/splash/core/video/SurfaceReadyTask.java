/*
 * Calls ensureHandler on the player, then sends the handler message 110 carrying the surface
 * holder; if the handler is still null, nothing is sent.
 */
package com.ss.android.ad.splash.core.video;

import android.view.SurfaceHolder;

final class SurfaceReadyTask implements Runnable{

    final VideoPlayer player;
    final SurfaceHolder holder;

    SurfaceReadyTask(VideoPlayer player, SurfaceHolder holder) {
        this.player = player;
        this.holder = holder;
    }

    @Override
    public void run() {
        player.ensureHandler();
        if (player.handler != null) {
            player.handler.obtainMessage(110, holder).sendToTarget();
        }

    }
}
