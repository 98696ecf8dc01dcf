/*
 * Reports a banner show event each time a page is selected, but only while the model exists and
 * the page is visible to the user. The pager index is mapped through banner.toRealPosition and
 * sent along with the card's position; scroll callbacks are ignored.
 */
package com.ss.android.article.base.feature.feed.simpleitem.old;

import android.support.v4.view.ViewPager;

final class FeedTopBannerPageListener implements ViewPager.OnPageChangeListener {

    final FeedTopBannerAdapter owner;

    final FeedTopBannerAdapter.FeedTopBannerHolder holder;

    FeedTopBannerPageListener(FeedTopBannerAdapter FeedTopBannerAdapter, FeedTopBannerAdapter.FeedTopBannerHolder FeedTopBannerHolder) {
        owner = FeedTopBannerAdapter;
        holder = FeedTopBannerHolder;
    }

    @Override
    public final void onPageSelected(int i) {
        if (owner.mModel != null && FeedTopBannerAdapter.isVisibleToUser(holder)) {
            owner.mModel.reportShowEvent(owner.getPos(), holder.banner.toRealPosition(i));
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {}

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
}
