/*
 * Scroll listener that detects when a LinearLayoutManager list has come to rest near its end and
 * then calls onLoadMore, which a subclass supplies. onScrolled records the last visible and last
 * completely visible positions, and onScrollStateChanged compares them with the item count when
 * scrolling stops. isLoadMoreTriggered tells whether the most recent state change fired a load.
 */
package com.ss.android.mine.message.loadmore;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ss.android.mine.message.view.HeaderFooterAdapter;

public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener implements LoadMoreCallback {
    /**
     * Both start at -1000 so that no comparison matches until onScrolled has recorded real
     * positions.
     */
    private int lastVisiblePosition = -1000;
    private int firstVisiblePosition = -1000;

    private boolean loadMoreTriggered = false;

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            int afterLoadItemCount = 0;
            if (adapter != null && adapter instanceof HeaderFooterAdapter) {
                HeaderFooterAdapter adapterItems = (HeaderFooterAdapter) adapter;
                int headerCount = adapterItems.getHeaderCount();
                int footerCount = adapterItems.getFooterCount();
                afterLoadItemCount = headerCount + footerCount;
            }
            // 停止滚动时，最后一项或倒数第二项可见则触发加载更多
            boolean lastItemVisible = layoutManager.getItemCount() - 1 - afterLoadItemCount == lastVisiblePosition;
            boolean lastSecondVisible = layoutManager.getItemCount() - 2 - afterLoadItemCount == firstVisiblePosition;

            if (layoutManager.getChildCount() > 0 && (lastItemVisible || lastSecondVisible)) {
                loadMoreTriggered = true;
                onLoadMore();
                return;
            }
        }
        // Any other scroll state, or a stop away from the end, clears the flag.
        loadMoreTriggered = false;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Rejects a null view or any other layout manager with IllegalArgumentException, because
        // the position lookups below need a LinearLayoutManager.
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new IllegalArgumentException("recyclerView is null or is not linearLayout manager");
        } else {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
            firstVisiblePosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            super.onScrolled(recyclerView, dx, dy);
        }
    }

    public final boolean isLoadMoreTriggered() {
        return loadMoreTriggered;
    }
}
