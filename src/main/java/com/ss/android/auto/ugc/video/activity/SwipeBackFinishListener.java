/*
 * Swipe-back listener that routes a completed swipe into the activity's back handling.
 */
package com.ss.android.auto.ugc.video.activity;

import com.ss.android.auto.ugc.video.view.SwipeBackLayout;

/**
 * A swipe (or fling) back leaves the page the way the back key does.
 */
final class SwipeBackFinishListener implements SwipeBackLayout.OnSwipeBackListener {
    final UgcVideoDetailActivity activity;

    SwipeBackFinishListener(UgcVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSwipeBack() {
        // Skipping a finishing activity keeps a repeated swipe callback from pressing back a
        // second time.
        if (!activity.isFinishing()) {
            activity.onBackPressed();
        }
    }
}
