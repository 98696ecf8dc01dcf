/*
 * Forwards each change in how much of the pull-header ad is visible to the header fragment. The
 * fragment then reports an ad show event with that percent and a true flag.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.article.base.feature.feed.ui.AdPullHeaderView;

final class AdShowListener implements AdPullHeaderView.AdVisibilityListener {
    final FeedHeaderImplFragment fragment;

    AdShowListener(FeedHeaderImplFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShowPercentChanged(float percent) {
        this.fragment.reportAdShowEvent(true, percent);
    }
}
