/*
 * Listener on the show fade. At start it disables the direct children of both bars and makes both
 * bars VISIBLE. At end, when the presenter reports the view ready, it re-enables those children.
 * Alpha is left as the fade set it, which is 1 on normal completion.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.animation.Animator;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;

final class DetailBarShowListener implements Animator.AnimatorListener {

	final DetailBarAnimator owner;

	DetailBarShowListener(DetailBarAnimator owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		// When the view is not ready, the children stay disabled.
		if (!owner.presenter.isViewReady())
			return;
		int childCount = owner.titleBar.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = owner.titleBar.getChildAt(i);
			child.setEnabled(true);
		}

		childCount = owner.toolBar.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = owner.toolBar.getChildAt(i);
			child.setEnabled(true);
		}
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		int childCount = owner.titleBar.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = owner.titleBar.getChildAt(i);
			child.setEnabled(false);
		}

		childCount = owner.toolBar.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = owner.toolBar.getChildAt(i);
			child.setEnabled(false);
		}
		// Needed because a finished hide leaves the bars INVISIBLE; without this, the rising alpha
		// would not be seen.
		ViewUtils.setViewVisibility(owner.titleBar, View.VISIBLE);
		ViewUtils.setViewVisibility(owner.toolBar, View.VISIBLE);
	}
}
