/*
 * Passes each mobile-data decision to the PGCVideoDetailControl it was built with, which runs
 * checkMobileDataPrompt; it keeps no other state.
 */
package com.ss.android.auto.videoplayer.autovideo.controll.busniess;

import com.ss.android.auto.videoplayer.autovideo.callback.MobileDataCallback;

final class PGCVideoDetailCallback extends MobileDataCallback {
    final PGCVideoDetailControl control;

    PGCVideoDetailCallback(PGCVideoDetailControl control) {

        this.control = control;
    }

    @Override
    public final void onMobileDataDecision() {
        control.checkMobileDataPrompt();
    }
}
