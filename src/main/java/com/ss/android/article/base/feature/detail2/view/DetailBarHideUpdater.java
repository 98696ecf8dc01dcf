/*
 * Copies each animated float into the alpha of both the title bar and the tool bar.
 * DetailBarAnimator attaches it to the show animator, whose values run from 0 to 1.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.animation.ValueAnimator;

final class DetailBarHideUpdater implements ValueAnimator.AnimatorUpdateListener {

	final DetailBarAnimator owner;

	DetailBarHideUpdater(DetailBarAnimator owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		// The value is a Float because DetailBarAnimator builds its animators with ofFloat.
		float f = ((Float) animation.getAnimatedValue()).floatValue();
		owner.titleBar.setAlpha(f);
		owner.toolBar.setAlpha(f);
	}
}
