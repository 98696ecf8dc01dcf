/*
 * A Runnable that posts message 107 to the wrapper's mOpHandler with the path as the message
 * object, so the source is set on that handler's thread.
 */
package com.ss.android.video;

/**
 * Asks the player thread to set the source path (OP_SET_DATASOURCE).
 */
final class SetDataSourceAction implements Runnable {
    final SSMediaPlayerWrapper wrapper;
    final String path;

    SetDataSourceAction(SSMediaPlayerWrapper wrapper, String path) {
        this.wrapper = wrapper;
        this.path = path;
    }

    @Override
    public void run() {
        wrapper.mOpHandler.obtainMessage(107, path).sendToTarget();
    }
}
