/*
 * Tracks paging in the thumbnail preview activity. Each selected page widens the activity's
 * minimum and maximum viewed rank and increments its view count. When a tail ad has been shown,
 * the bottom ad view and bottom bar are hidden on the last image page and shown on every other
 * page.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;

final class ThumbPreviewPageListener implements ViewPager.OnPageChangeListener {

	final ThumbPreviewPvActivity activity;

	ThumbPreviewPageListener(ThumbPreviewPvActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// Example: if both ranks start at 2, selecting page 5 and then page 1 gives max 5 and min
		// 1. viewPicCount counts every selection, including revisits.
		if (position > activity.maxPicRank)
			activity.maxPicRank = position;
		if (position < activity.minPicRank)
			activity.minPicRank = position;
		activity.viewPicCount++;
		if (activity.tailAdShown) {
			// The last index is largeImages.size() - 1, so with 6 images only position 5 hides
			// both views. bottomAdView may be null and is checked first.
			if (position == activity.largeImages.size() - 1) {
				if (activity.bottomAdView != null) {
					activity.bottomAdView.setVisibility(View.GONE);
				}
				ViewUtils.setViewVisibility(activity.bottomBar, View.GONE);
			} else {
				if (activity.bottomAdView != null) {
					activity.bottomAdView.setVisibility(View.VISIBLE);
				}
				ViewUtils.setViewVisibility(activity.bottomBar, View.VISIBLE);
			}
		}
	}
}
