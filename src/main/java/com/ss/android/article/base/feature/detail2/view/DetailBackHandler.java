/*
 * Swipe callback for the detail activity. Left swipes are always declined. Right swipes run the
 * activity's swipe-back handling unless an overlay fragment is visible or the page state disables
 * swipe-back.
 */
package com.ss.android.article.base.feature.detail2.view;

import com.ss.android.common.ui.view.SwipeCallback;

final class DetailBackHandler implements SwipeCallback {

	final NewDetailActivity activity;

	DetailBackHandler(NewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onSwipeLeft() {
		return false;
	}

	@Override
	public final boolean onSwipeRight() {
		// && binds tighter than ||, so either condition alone blocks the swipe; returning false
		// leaves the gesture unconsumed.
		if (activity.overlayFragment != null && activity.overlayFragment.isVisible()
				|| activity.getPageState() != null && activity.getPageState().swipeBackDisabled)
			return false;
		activity.onSwipeBack();
		return true;
	}
}
