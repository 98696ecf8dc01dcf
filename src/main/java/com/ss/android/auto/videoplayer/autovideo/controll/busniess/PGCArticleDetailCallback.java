/*
 * Passes each mobile-data decision to the PGCArticleDetailControl it was built with, which runs
 * checkMobileDataPrompt; it keeps no other state.
 */
package com.ss.android.auto.videoplayer.autovideo.controll.busniess;

import com.ss.android.auto.videoplayer.autovideo.callback.MobileDataCallback;

final class PGCArticleDetailCallback extends MobileDataCallback {
    final PGCArticleDetailControl control;

    PGCArticleDetailCallback(PGCArticleDetailControl control) {

        this.control = control;
    }

    @Override
    public final void onMobileDataDecision() {
        control.checkMobileDataPrompt();
    }
}
