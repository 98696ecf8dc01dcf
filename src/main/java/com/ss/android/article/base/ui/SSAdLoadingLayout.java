/*
 * Pull-to-refresh header that adds an ad image, found in the inherited layout and hidden at start.
 * While bit 1 of the inherited flags is clear and the image exists, the reported content size
 * leaves out the image height, and hideAllViews also hides the standard header views. Setting that
 * bit through addFlags hides the image, and both overrides then fall back to base behaviour.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.common.utility.UIUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ss.android.article.base.R;
import com.ss.android.article.base.feature.feed.presenter.FeedAdManager;

public class SSAdLoadingLayout extends SSLoadingLayout {

	private Context context;

	public SSAdLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection,
			TypedArray atrs) {
		super(context, mode, scrollDirection, atrs);

		this.context = context;

		// Load all of the
		// view we need from the layout

		headerAdImage = (ImageView) findViewById(R.id.pull_ad_icon);
		UIUtils.setViewVisibility(headerAdImage, View.INVISIBLE);
	}

	/**
	 * Gives -1 when the layout has no ad image view. Otherwise it gives the current laid-out
	 * height, which is 0 before layout.
	 */
	public int getAdHeight() {
		if (headerAdImage != null) {
			return headerAdImage.getHeight();
		}
		return -1;
	}

	private FeedAdManager.AdCreative currentAd;

	public FeedAdManager.AdCreative getCurrentAd() {
		return currentAd;
	}

	@Override
	public int getContentSize() {
		// For example, a base content size of 300 with a 120 px ad image reports 180.
		if ((flags & 1) != 1 && headerAdImage != null) {
			return super.getContentSize() - headerAdImage.getHeight();
		}

		return super.getContentSize();
	}

	@Override
	public void hideAllViews() {
		super.hideAllViews();
		if ((flags & 1) != 1 && headerAdImage != null) {
			UIUtils.setViewVisibility(headerImage, View.GONE);
			UIUtils.setViewVisibility(headerText, View.GONE);
			UIUtils.setViewVisibility(subHeaderText, View.GONE);
			UIUtils.setViewVisibility(headerProgress, View.GONE);
			UIUtils.setViewVisibility(innerLayout, View.GONE);
		}
	}

	@Override
	public void addFlags(int size) {
		super.addFlags(size);

		// Once bit 1 is set it is checked after the base call, so the ad image is hidden together
		// with any other effect of the added flags.
		if ((flags & 1) == 1) {
			UIUtils.setViewVisibility(headerAdImage, View.GONE);
		}
	}
}
