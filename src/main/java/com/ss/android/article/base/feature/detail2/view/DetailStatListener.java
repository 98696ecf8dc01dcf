/*
 * Receives the detail activity's load durations from PerformanceMonitor. It records each under its
 * own StageTracker stage: activity start, content view and first frame. Each callback passes its
 * duration on unchanged.
 */
package com.ss.android.article.base.feature.detail2.view;

import com.ss.android.common.performance.PerformanceMonitor;
import com.ss.android.timing.StageTracker;

final class DetailStatListener implements PerformanceMonitor.MonitorListener {

	final NewDetailActivity activity;

	DetailStatListener(NewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onActivityLoaded(long duration) {
		StageTracker.setStageDuration(StageTracker.detailArticleOnStart, duration);
	}

	@Override
	public final void onContentViewLoaded(long duration) {
		StageTracker.setStageDuration(StageTracker.detailArticleContentView, duration);
	}

	@Override
	public final void onFirstFrameDrawn(long duration) {
		StageTracker.setStageDuration(StageTracker.detailArticleFirstFrame, duration);
	}
}
