/*
 * Endless-scroll trigger for the series search results. On each scroll, once the last loaded row
 * is in view, it starts the next search page and sets mIsLoadingMore so later scrolls don't repeat
 * the request. SearchResponseHandler and the error path of SeriesSearchRequest clear that flag,
 * and mCanLoadMore stops paging after a short page.
 */
package com.ss.android.garage.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final SeriesSearchFragment fragment;

    LoadMoreScrollListener(SeriesSearchFragment seriesSearchFragment) {
        this.fragment = seriesSearchFragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Both flags must allow it: no request may be in flight, and the previous page must have
        // been full.
        if (!this.fragment.mIsLoadingMore && this.fragment.mCanLoadMore) {
            int childCount = this.fragment.mSearchRecyclerView.getLayoutManager().getChildCount();
            int itemCount = this.fragment.mSearchRecyclerView.getLayoutManager().getItemCount();
            // The cast requires the results list to use a LinearLayoutManager.
            int firstVisiblePosition = ((LinearLayoutManager) this.fragment.mSearchRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            if (itemCount > 0) {
                // Example: first visible position 15 plus 5 attached children gives 20 >= 20
                // items, so the bottom has been reached.
                if (firstVisiblePosition + childCount >= itemCount) {
                    this.fragment.doSearch();
                    this.fragment.mIsLoadingMore = true;
                }
            }
        }
    }
}
