/*
 * Fades the detail title bar and tool bar together over 400 ms, in either direction. Each
 * direction's ValueAnimator and both listeners are created on first use and reused afterwards. The
 * update listeners copy the animated value into both bars' alpha, while the hide and show
 * listeners disable the bars' children during the fade and re-enable them at the end.
 * setTitleBarVisible and setToolBarVisible switch a bar directly, cancelling a running hide first.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import com.ss.android.article.base.feature.detail2.presenter.DetailPresenter;
import com.ss.android.article.base.feature.detail2.widget.DetailTitleBar;
import com.ss.android.article.base.feature.detail2.widget.DetailToolBar;
import com.bytedance.common.utility.ViewUtils;

public final class DetailBarAnimator {

	public DetailBarAnimator(DetailPresenter presenter, DetailTitleBar titleBar, DetailToolBar toolBar) {
		this.presenter = presenter;
		this.titleBar = titleBar;
		this.toolBar = toolBar;
	}

	/**
	 * hide true runs alpha from 1 to 0, and false runs it from 0 to 1. Both listeners are created
	 * first because building an animator attaches one of them.
	 */
	public final void animateBars(boolean hide) {
		if (showListener == null) {
			showListener = new DetailBarShowListener(this);
		}
		if (hideListener == null) {
			hideListener = new DetailBarHideListener(this);
		}
		if (hide) {
			if (hideAnimator == null) {
				hideAnimator = ValueAnimator.ofFloat(new float[] {
					1.0F, 0.0F
				});
				// DetailBarShowUpdater and DetailBarHideUpdater both copy the value into both
				// bars' alpha, so which one is attached here does not change the result.
				hideAnimator.addUpdateListener(new DetailBarShowUpdater(this));
				hideAnimator.setDuration(400L);
				hideAnimator.addListener(hideListener);
			}
			hideAnimator.start();
		} else {
			if (showAnimator == null) {
				showAnimator = ValueAnimator.ofFloat(new float[] {
					0.0F, 1.0F
				});
				showAnimator.addUpdateListener(new DetailBarHideUpdater(this));
				showAnimator.setDuration(400L);
				showAnimator.addListener(showListener);
			}
			showAnimator.start();
		}
	}

	public final void setTitleBarVisible(boolean detailTitleBarVisible) {
		// ValueAnimator.cancel also fires onAnimationEnd, so DetailBarHideListener re-enables the
		// children and resets alpha to 1 before the visibility below is applied. A running show
		// animator is not cancelled.
		if (hideAnimator != null && hideAnimator.isRunning())
			hideAnimator.cancel();
		ViewUtils.setViewVisibility(titleBar, detailTitleBarVisible ? View.VISIBLE : View.GONE);
	}

	public final void setToolBarVisible(boolean detailToolBarVisible) {
		if (hideAnimator != null && hideAnimator.isRunning())
			hideAnimator.cancel();
		ViewUtils.setViewVisibility(toolBar, detailToolBarVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Package-private, so the listeners and updaters reach the bars and the presenter through
	 * their owner reference.
	 */
	DetailPresenter presenter;
	DetailTitleBar titleBar;
	DetailToolBar toolBar;

	private ValueAnimator hideAnimator;
	private Animator.AnimatorListener hideListener;

	private ValueAnimator showAnimator;
	private Animator.AnimatorListener showListener;
}
