/*
 * Unmutes the FeedVideoControl captured when AutoPlayVideoFragment posted this runnable, 300 ms
 * after a configuration change.
 */
package com.ss.android.auto.drivers.feed;

import com.ss.android.auto.videoplayer.autovideo.controll.busniess.FeedVideoControl;

final class ControlResetRunnable implements Runnable {
    final AutoPlayVideoFragment fragment;
    final FeedVideoControl control;

    ControlResetRunnable(AutoPlayVideoFragment fragment, FeedVideoControl control) {
        this.fragment = fragment;
        this.control = control;
    }

    @Override
    public final void run() {
        this.control.setMuted(false);
    }
}
