/*
 * A Runnable that posts empty message 100 to the wrapper's mOpHandler, so starting runs on that
 * handler's thread.
 */
package com.ss.android.video;

/**
 * Asks the player thread to start playback (OP_START).
 */
final class StartAction implements Runnable {
    final SSMediaPlayerWrapper wrapper;

    StartAction(SSMediaPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        wrapper.mOpHandler.sendEmptyMessage(100);
    }
}
