/*
 * Passes each visibility change of a watched view to the preview activity's trackTailAdVisible
 * with the new flag unchanged; the changed view itself is ignored.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.view.View;

import com.ss.android.view.VisibilityDetectableView;

final class ThumbPreviewVisibilityListener implements VisibilityDetectableView.OnVisibilityChangedListener {

	private final ThumbPreviewPvActivity activity;

	ThumbPreviewVisibilityListener(ThumbPreviewPvActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onVisibilityChanged(View changedView, boolean visible) {
		activity.trackTailAdVisible(visible);
	}
}
