/*
 * Routes a tap to the preview activity's onBackPressed, so it behaves like the system back key.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.view.View;

final class ThumbPreviewBackListener implements View.OnClickListener {

	private final ThumbPreviewPvActivity activity;

	ThumbPreviewBackListener(ThumbPreviewPvActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
