/*
 * Fires on the feed root view's first pre-draw to record launch timing. It marks the feed as shown
 * and finishes launch tracking. It also posts the deferred startup tasks 100 ms later through the
 * fragment's handler, guarded by the shared DelayTaskState.hasRun flag.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.view.View;
import android.view.ViewTreeObserver;

import com.bytedance.article.common.monitor.AppLaunchMonitor;
import com.bytedance.article.common.monitor.LaunchMonitor;
import com.ss.android.startup.DelayTaskState;

final class FeedPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final FeedFragment feedFragment;
    final View rootView;

    FeedPreDrawListener(FeedFragment fragment, View view) {
        feedFragment = fragment;
        rootView = view;
    }

    @Override
    public final boolean onPreDraw() {
        LaunchMonitor.trySetFeedShownEndTime();
        AppLaunchMonitor.markFeedShown();
        AppLaunchMonitor.finishTracking();
        // the delayed task is posted only once
        if (!DelayTaskState.hasRun) {
            feedFragment.mHandler.postDelayed(new FeedPreDrawTask(this), 100L);
            DelayTaskState.hasRun = true;
        }

        // Removing itself limits the timing marks to one draw, and returning true lets that frame
        // draw.
        rootView.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
