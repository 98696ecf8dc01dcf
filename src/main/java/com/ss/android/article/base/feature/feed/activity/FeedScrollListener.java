/*
 * Reacts to feed scroll state. When a drag starts, it rebinds the visible rows with payload 100.
 * On any non-idle state, it starts the fragment's FPS monitor if one is set.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.support.v7.widget.RecyclerView;

final class FeedScrollListener extends RecyclerView.OnScrollListener {
    final FeedFragment fragment;

    FeedScrollListener(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        // State 1 is RecyclerView.SCROLL_STATE_DRAGGING. The range starts at the first visible
        // position and spans the number of attached children.
        if (newState == 1) {
            int firstVisibleItem = this.fragment.mLinearLayoutManager.findFirstVisibleItemPosition();
            int visibleItemCount = view.getChildCount();
            this.fragment.mRefreshManager.getListProxy().getAdapter().notifyItemRangeChanged(firstVisibleItem, visibleItemCount, Integer.valueOf(100));
        }

        // 0 is SCROLL_STATE_IDLE, so monitoring starts on both dragging and settling.
        if (newState != 0 && this.fragment.mMonitorFPS != null) {
            this.fragment.mMonitorFPS.start();
        }
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
    }
}
