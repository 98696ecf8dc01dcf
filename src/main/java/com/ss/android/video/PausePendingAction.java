/*
 * A Runnable that, when run, sends empty message 101 to the wrapper's mOpHandler, so the pause is
 * carried out on that handler's thread.
 */
package com.ss.android.video;

/**
 * Carries out a pause that was asked for while the player was still preparing (OP_PAUSE).
 */
final class PausePendingAction implements Runnable {
    final SSMediaPlayerWrapper wrapper;

    PausePendingAction(SSMediaPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        wrapper.mOpHandler.sendEmptyMessage(101);
    }
}
