/*
 * Unmutes the feed video control it was built with when run. The fragment reference is stored but
 * not used.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.auto.videoplayer.autovideo.controll.busniess.FeedVideoControl;

final class UnmuteRunnable implements Runnable {
    final FeedFragment fragment;
    final FeedVideoControl control;

    UnmuteRunnable(FeedFragment fragment, FeedVideoControl control) {
        this.fragment = fragment;
        this.control = control;
    }

    @Override
    public void run() {
        this.control.setMuted(false);
    }
}
