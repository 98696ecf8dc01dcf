/*
 * Item filter that matches no item, so a filter pass using it selects nothing. The fragment
 * reference is stored but never read.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.basicapi.ui.simpleadapter.recycler.ItemFilter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

final class NoOpItemFilter implements ItemFilter {
    final FeedFragment fragment;

    NoOpItemFilter(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean matches(SimpleItem item) {
        return false;
    }
}
