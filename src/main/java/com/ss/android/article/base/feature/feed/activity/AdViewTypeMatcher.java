/*
 * Filter that accepts a recycler item only when its view type is one of the two feed top banner
 * types, so a caller can pick those banner rows out of an adapter.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.basicapi.ui.simpleadapter.recycler.ItemFilter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

final class AdViewTypeMatcher implements ItemFilter {

    @Override
    public final boolean matches(SimpleItem simpleItem) {
        // A null item never matches.
        return simpleItem != null &&
                (simpleItem.getViewType() == AppConstants.VIEW_TYPE_FEED_TOP_BANNER ||
                        simpleItem.getViewType() == AppConstants.VIEW_TYPE_FEED_TOP_BANNER_MARGIN);
    }


    final FeedFragment fragment;

    AdViewTypeMatcher(FeedFragment fragment) {
        this.fragment = fragment;
    }
}
