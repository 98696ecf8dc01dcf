/*
 * Pull-to-refresh header with its own layout that drives the header image when it is a
 * DongKaKaPullLoadingView. Pull progress passes the pull scale and content size to it, refreshing
 * starts its animation, and both reset paths clear that animation. Theme changes pass night mode
 * on to it. Drawable hooks do nothing, and the background is white after construction and switches
 * to another colour resource once setTheme runs.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.bytedance.common.utility.UIUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.ss.android.article.base.R;
import com.ss.android.basicapi.framework.view.DongKaKaPullLoadingView;

public class SSLoadingLayout extends LoadingLayout {

	/**
	 * Null when the header image is any other view type; every hook checks for null and then skips
	 * the view-specific work.
	 */
	private DongKaKaPullLoadingView mPullView;

	public SSLoadingLayout(Context context, PullToRefreshBase.Mode mode,
			PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);
		if (headerImage instanceof DongKaKaPullLoadingView) {
			mPullView = (DongKaKaPullLoadingView) headerImage;
		}
		UIUtils.setViewBackgroundWithPadding(this, getResources(), R.color.white);
	}

	@Override
	protected int getHeaderLayoutId(PullToRefreshBase.Orientation scrollDirection) {
		return R.layout.pull_to_refresh_header_ss;
	}

	@Override
	protected void onLoadingDrawableSet(Drawable imageDrawable) {
		//nothing to do
	}

	@Override
	protected void pullToRefreshImpl() {
	}

	/**
	 * -1 is the unresolved marker, so the resource lookup happens only on the first pull that
	 * reaches it.
	 */
	private float topMarginPx = -1;

	@Override
	protected void onPullImpl(float scaleOfLayout) {
		if (mPullView != null) {
			int size = getContentSize();
			// lazily resolved on first pull, never left at zero or below
			if (topMarginPx == -1) {
				// The margin resource is scaled by 1.2; for example, 50 px becomes 60.
				topMarginPx = getResources().getDimensionPixelOffset(R.dimen.pull_to_refresh_top_margin) * 1.2f;
				if (topMarginPx <= 0) {
					topMarginPx = 1;
				}
			}
			float percentage = scaleOfLayout * size - (size - topMarginPx);
			float newPercentage = Math.max(percentage, 0);
			// The view receives the raw scale of the layout and the content size, and does its own
			// progress mapping.
			mPullView.setPullProgressRatio(scaleOfLayout, size);
		}
	}

	@Override
	protected void refreshingImpl() {
		// 设置loading动画
		if (mPullView != null) {
			mPullView.startAnimation(null);
		}
	}

	@Override
	protected void releaseToRefreshImpl() {
	}

	@Override
	protected void resetImpl() {
		if (mPullView != null) {
			mPullView.clearAnimation();
		}
	}

	@Override
	public void setTheme(boolean isNightMode) {
		super.setTheme(isNightMode);

		if (mPullView != null) {
			mPullView.setTheme(isNightMode);
		}

		// This colour replaces the white set in the constructor whatever isNightMode is.
		UIUtils.setViewBackgroundWithPadding(this, getResources(), R.color.ssxinmian3);
	}

	@Override
	protected int getDefaultDrawableResId() {
		return R.drawable.default_ptr_rotate;
	}

	@Override
	public void setLoadingDrawable(Drawable imageDrawable) {
		//Nothing to do
	}


	@Override
	public void reset() {
		// The pull view's animation is cleared after the base reset has run, in addition to the
		// clear done by resetImpl.
		super.reset();
		if (mPullView != null) {
			mPullView.clearAnimation();
		}
	}
}
