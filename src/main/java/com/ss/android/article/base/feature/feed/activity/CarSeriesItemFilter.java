/*
 * Serves as a predicate over the adapter's items. It tests only the model type, so every
 * FeedCarSeriesModel card matches whatever its data, and a null item never matches.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.article.base.feature.feed.simplemodel.FeedCarSeriesModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.ItemFilter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

/**
 * Matches the car series cards of the feed, which are redrawn after a car is followed.
 */
final class CarSeriesItemFilter implements ItemFilter {
    final FeedFragment fragment;

    CarSeriesItemFilter(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean matches(SimpleItem item) {
        return item != null && item.getModel() instanceof FeedCarSeriesModel;
    }
}
