/*
 * Turns a tap on a banner page into a click on the whole card. The tapped position is stored with
 * setSubPos on the owning FeedTopBannerAdapter, then the card's itemView is clicked, which fires
 * the listener that bindBanner set on it.
 */
package com.ss.android.article.base.feature.feed.simpleitem.old;

import com.ss.android.common.view.banner.callback.OnBannerClickListener;

final class FeedTopBannerItemClickListener implements OnBannerClickListener {
    private final FeedTopBannerAdapter owner;

    private final FeedTopBannerAdapter.FeedTopBannerHolder holder;

    @Override
    public final void onBannerClick(int position) {
        FeedTopBannerAdapter adapter = this.owner;
        FeedTopBannerAdapter.FeedTopBannerHolder holder = this.holder;
        adapter.setSubPos(position);
        holder.itemView.performClick();
    }

    FeedTopBannerItemClickListener(FeedTopBannerAdapter owner, FeedTopBannerAdapter.FeedTopBannerHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }
}
