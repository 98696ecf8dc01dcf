/*
 * Linear layout manager for the feed list that lays items out vertically and never scrolls
 * horizontally.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

final class FeedLayoutManager extends LinearLayoutManager {
    final FeedFragment fragment;

    FeedLayoutManager(FeedFragment fragment, Context context) {
        // 1 is LinearLayoutManager.VERTICAL, and false keeps items in normal rather than reversed
        // order.
        super(context, 1, false);
        this.fragment = fragment;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
