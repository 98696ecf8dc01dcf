/*
 * Finishes the dialog's hide animation: it sets DislikeDialog.animating while the animation runs,
 * so repeated hide requests are ignored, and at the end dismisses the dialog only if it is still
 * showing and its activity is alive.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class DismissAnimationListener extends AnimatorListenerAdapter
{

	final DislikeDialog	dialog;

	DismissAnimationListener(DislikeDialog dialog)
	{
		super();
		this.dialog = dialog;
	}

	@Override
	public final void onAnimationStart(Animator animation)
	{
		dialog.animating = true;
	}

	@Override
	public final void onAnimationCancel(Animator animation)
	{
		dialog.animating = false;
	}

	@Override
	public final void onAnimationEnd(Animator animation)
	{
		// 动画结束才做dismiss
		if (dialog.isShowing() && dialog.isActivityAlive())
		{
			dialog.dismiss();
		}
		dialog.animating = false;
	}

}
