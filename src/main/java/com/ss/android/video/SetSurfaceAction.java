/*
 * A Runnable that keeps the Surface given at construction; when run, it posts message 111 to the
 * wrapper's mOpHandler with that surface as the message object.
 */
package com.ss.android.video;

import android.view.Surface;

/**
 * Asks the player thread to draw into a surface (OP_SET_SURFACE).
 */
final class SetSurfaceAction implements Runnable {
    final SSMediaPlayerWrapper wrapper;
    final Surface surface;

    SetSurfaceAction(SSMediaPlayerWrapper wrapper, Surface surface) {
        this.wrapper = wrapper;
        this.surface = surface;
    }

    @Override
    public void run() {
        wrapper.mOpHandler.obtainMessage(111, surface).sendToTarget();
    }
}
