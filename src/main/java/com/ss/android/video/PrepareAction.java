/*
 * A Runnable that posts empty message 104 to the wrapper's mOpHandler, so preparation runs on that
 * handler's thread.
 */
package com.ss.android.video;

/**
 * Asks the player thread to prepare the source (OP_PREPARE_ASYNC).
 */
final class PrepareAction implements Runnable {
    final SSMediaPlayerWrapper wrapper;

    PrepareAction(SSMediaPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        wrapper.mOpHandler.sendEmptyMessage(104);
    }
}
