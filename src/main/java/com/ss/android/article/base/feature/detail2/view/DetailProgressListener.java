/*
 * Writes each animated value as the background alpha of the activity's background view. The
 * attached animator must produce Integer values, such as one built with ofInt, or the cast fails.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.animation.ValueAnimator;

import com.ss.android.article.base.helper.UiUtils;

final class DetailProgressListener implements ValueAnimator.AnimatorUpdateListener {

	final NewDetailActivity activity;

	DetailProgressListener(NewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueanimator) {
		UiUtils.setViewBackgroundAlpha(activity.backgroundView, ((Integer) valueanimator.getAnimatedValue()).intValue());
	}
}
