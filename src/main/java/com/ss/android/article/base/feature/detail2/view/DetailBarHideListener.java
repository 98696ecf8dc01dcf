/*
 * Listener on the hide fade. At start it disables every direct child of both bars, so they take no
 * clicks mid-fade. At end, when the presenter reports the view ready, it re-enables those
 * children, marks each bar that reached alpha 0 INVISIBLE, and restores alpha to 1.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.animation.Animator;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;

final class DetailBarHideListener implements Animator.AnimatorListener {

	final DetailBarAnimator owner;

	DetailBarHideListener(DetailBarAnimator owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		// When the view is not ready, the children stay disabled and alpha stays where the fade
		// left it.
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

		// Checked before the alpha reset below. A bar at 0 becomes INVISIBLE, so it keeps its
		// layout space but is not drawn, and then shows at full alpha once made visible again. A
		// fade cancelled above 0 leaves the bar visible.
		if (owner.titleBar.getAlpha() == 0.0F)
			ViewUtils.setViewVisibility(owner.titleBar, View.INVISIBLE);

		if (owner.toolBar.getAlpha() == 0.0F)
			ViewUtils.setViewVisibility(owner.toolBar, View.INVISIBLE);

		owner.titleBar.setAlpha(1.0F);
		owner.toolBar.setAlpha(1.0F);
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		// Only direct children are disabled; nested views keep their own state.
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
	}
}
