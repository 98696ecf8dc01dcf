/*
 * Acts as the cache filter for feed data by handing each cached JSON item to the fragment's
 * isCacheModelValid and returning its answer unchanged.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.basicapi.ui.datarefresh.cache.CacheFilter;

import org.json.JSONObject;

final class FeedCacheValidator implements CacheFilter {
    final FeedFragment feedFragment;

    FeedCacheValidator(FeedFragment fragment) {
        feedFragment = fragment;
    }

    @Override
    public final boolean accept(JSONObject item) {
        return feedFragment.isCacheModelValid(item);
    }

}
