/*
 * A Runnable that posts empty message 102 to the wrapper's mOpHandler, so the reset runs on that
 * handler's thread.
 */
package com.ss.android.video;

/**
 * Asks the player thread to reset the player (OP_RESET).
 */
final class ResetAction implements Runnable {
    final SSMediaPlayerWrapper wrapper;

    ResetAction(SSMediaPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        wrapper.mOpHandler.sendEmptyMessage(102);
    }
}
