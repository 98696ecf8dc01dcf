/*
 * Makes a staggered grid recompute each item's span by calling invalidateSpanAssignments. The
 * stored layout manager must be a StaggeredGridLayoutManager, or the cast in run throws
 * ClassCastException.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

final class LayoutRefreshTask implements Runnable {
    final FeedDriversStaggerFragment fragment;
    final RecyclerView.LayoutManager layoutManager;

    LayoutRefreshTask(FeedDriversStaggerFragment fragment, RecyclerView.LayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    public final void run() {
        ((StaggeredGridLayoutManager)this.layoutManager).invalidateSpanAssignments();
    }
}
