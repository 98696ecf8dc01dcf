/*
 * Vertical, non-reversed linear layout manager that refuses vertical scrolling, so a list using it
 * never scrolls vertically by itself.
 */
package com.ss.android.article.base.feature.feed.simpleitem.old;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

final class NonScrollingLayoutManager extends LinearLayoutManager {
    final FeedCarSeriesItem owner;
    NonScrollingLayoutManager(FeedCarSeriesItem owner, Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
        this.owner=owner;
    }

    @Override
    public final boolean canScrollVertically() {
        return false;
    }
}
