/*
 * Hands each mobile-data decision to the FeedVideoControl given at construction by calling its
 * checkMobileDataPrompt.
 */
package com.ss.android.auto.videoplayer.autovideo.controll.busniess;

import com.ss.android.auto.videoplayer.autovideo.callback.MobileDataCallback;

final class FeedVideoCallback extends MobileDataCallback {
    final FeedVideoControl control;

    FeedVideoCallback(FeedVideoControl control) {

        this.control = control;
    }

    @Override
    public final void onMobileDataDecision() {
        control.checkMobileDataPrompt();
    }
}
