/*
 * Load-more listener for the staggered grid that asks the fragment for more data when the base
 * listener triggers. It blocks requests while the fragment is loading and takes its preload count
 * from the refresh manager's load config when one exists.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.support.v7.widget.StaggeredGridLayoutManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.basicapi.ui.simpleadapter.scroll.StaggeredLoadMoreListener;

final class StaggerScrollListener extends StaggeredLoadMoreListener {
    final FeedStaggerFragment fragment;

    StaggerScrollListener(FeedStaggerFragment fragment, StaggeredGridLayoutManager staggeredGridLayoutManager) {
        super(staggeredGridLayoutManager);
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        try {
            // Exceptions from the refresh are printed and swallowed so they do not propagate out
            // of the scroll callback.
            fragment.handleRefresh(1002, false);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public final boolean isLoadBlocked() {
        return fragment.isLoading();
    }

    @Override
    public final int getPreloadCount() {
        // Falls back to the base class's preload count when there is no refresh manager or it has
        // no load config.
        return (fragment.mRefreshManager == null || fragment.mRefreshManager.getLoadConfig() == null) ? super.getPreloadCount() : fragment.mRefreshManager.getLoadConfig().getPreloadCount();
    }
}
