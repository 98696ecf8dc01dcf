/*
 * Forwards the swipe layout's load-more callback to the holder's current RefreshListener as a page
 * load with code 1002.
 */
package com.ss.android.basicapi.ui.datarefresh.defaultimpl;

import com.ss.android.basicapi.ui.swipetoloadlayout.OnLoadMoreListener;

final class LoadMoreListener implements OnLoadMoreListener {
    final SwipeRefreshHolder owner;
   LoadMoreListener(SwipeRefreshHolder owner) {
        this.owner = owner;
    }
    @Override
    public final void onLoadMore() {
        owner.listener.onPageLoad(1002);
    }
}
