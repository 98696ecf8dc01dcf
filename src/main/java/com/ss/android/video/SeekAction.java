/*
 * A Runnable holding a target position; when run, it posts message 106 to the wrapper's mOpHandler
 * with the position boxed as a Long.
 */
package com.ss.android.video;

/**
 * Asks the player thread to seek to a position in milliseconds (OP_SEEKTO).
 */
final class SeekAction implements Runnable {
    final SSMediaPlayerWrapper wrapper;
    final long position;

    SeekAction(SSMediaPlayerWrapper wrapper, long position) {
        this.wrapper = wrapper;
        this.position = position;
    }

    @Override
    public void run() {
        wrapper.mOpHandler.obtainMessage(106, Long.valueOf(position)).sendToTarget();
    }
}
