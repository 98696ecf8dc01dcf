/*
 * A Runnable that keeps the SurfaceHolder given at construction; when run, it posts message 110 to
 * the wrapper's mOpHandler with that holder as the message object.
 */
package com.ss.android.video;

import android.view.SurfaceHolder;

/**
 * Asks the player thread to draw into a surface holder (OP_SET_DISPLAY).
 */
final class SetDisplayAction implements Runnable {
    final SSMediaPlayerWrapper wrapper;
    final SurfaceHolder holder;

    SetDisplayAction(SSMediaPlayerWrapper wrapper, SurfaceHolder holder) {
        this.wrapper = wrapper;
        this.holder = holder;
    }

    @Override
    public void run() {
        wrapper.mOpHandler.obtainMessage(110, holder).sendToTarget();
    }
}
