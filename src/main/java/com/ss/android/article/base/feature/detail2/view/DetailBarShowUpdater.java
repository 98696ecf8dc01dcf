/*
 * Copies each animated float into the alpha of both bars. DetailBarAnimator attaches it to the
 * hide animator, whose values run from 1 to 0.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.animation.ValueAnimator;

final class DetailBarShowUpdater implements ValueAnimator.AnimatorUpdateListener {

	final DetailBarAnimator owner;

	DetailBarShowUpdater(DetailBarAnimator owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		float f = ((Float) animation.getAnimatedValue()).floatValue();
		owner.titleBar.setAlpha(f);
		owner.toolBar.setAlpha(f);
	}
}
