/*
 * Keeps the detail scroll view's scroll bars awake on each scroll frame, throttled by animation
 * time.
 */
package com.ss.android.article.base.feature.detail.view;

import android.view.animation.AnimationUtils;

final class ScrollBarFrameCallback implements ScrollFrameListener {
    long lastFrameTime;
    final DetailScrollView scrollView;

    ScrollBarFrameCallback(DetailScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void onFrame() {
        long now = AnimationUtils.currentAnimationTimeMillis();
        // at most once per 16 ms
        if (now - this.lastFrameTime >= 16L) {
            // Any frame less than 16 ms after the last wake is skipped; the first frame at 16 ms
            // or later wakes the bars and restarts the interval.
            this.lastFrameTime = now;
            this.scrollView.awakenScrollBars();
        }

    }
}
