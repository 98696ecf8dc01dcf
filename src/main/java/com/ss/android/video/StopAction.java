/*
 * A Runnable that posts empty message 105 to the wrapper's mOpHandler, so stopping runs on that
 * handler's thread.
 */
package com.ss.android.video;

/**
 * Asks the player thread to stop playback (OP_STOP).
 */
final class StopAction implements Runnable {
    final SSMediaPlayerWrapper wrapper;

    StopAction(SSMediaPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        wrapper.mOpHandler.sendEmptyMessage(105);
    }
}
