/*
 * Listener for a title-bar container animation in either direction. The container is made visible
 * at start, so the animation can be seen even when hiding. At end it stays VISIBLE when show is
 * true, or becomes GONE when false, so the hidden container stops taking layout space.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ss.android.basicapi.ui.exposure.UiUtils;

final class DetailTitleBarAnimListener extends AnimatorListenerAdapter {

	final NewDetailActivity activity;
	final boolean show;

	DetailTitleBarAnimListener(NewDetailActivity activity, boolean show) {
		this.activity = activity;
		this.show = show;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		if (show) {
			UiUtils.setVisibilityIfChanged(activity.titleBar.getRlArticleTitleBarContainer(), View.VISIBLE);
		} else {
			UiUtils.setVisibilityIfChanged(activity.titleBar.getRlArticleTitleBarContainer(), View.GONE);
		}
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		UiUtils.setVisibilityIfChanged(activity.titleBar.getRlArticleTitleBarContainer(), View.VISIBLE);
	}
}
