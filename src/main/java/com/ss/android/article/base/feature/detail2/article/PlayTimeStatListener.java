/*
 * Feeds performance monitor milestones into StageTracker: activity loaded, content view loaded and
 * first frame drawn each record their stage duration from the start time the monitor passes in.
 */
package com.ss.android.article.base.feature.detail2.article;

import com.ss.android.common.performance.PerformanceMonitor;
import com.ss.android.timing.StageTracker;

final class PlayTimeStatListener implements PerformanceMonitor.MonitorListener {

    final NewArticleDetailFragment fragment;

    PlayTimeStatListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityLoaded(long startTime) {
        // Activity load is recorded under the detailFragmentOnStart stage.
        StageTracker.setStageDuration(StageTracker.detailFragmentOnStart, startTime);
    }

    @Override
    public final void onContentViewLoaded(long startTime) {
        StageTracker.setStageDuration(StageTracker.detailFragmentContentView, startTime);
    }

    @Override
    public final void onFirstFrameDrawn(long startTime) {
        StageTracker.setStageDuration(StageTracker.detailFragmentFirstFrame, startTime);
    }
}
