/*
 * Adapts a SwipeToLoadLayout to the RefreshHost API. It keeps the wrapped layout and the listener
 * in inherited fields, and the layout's refresh and load-more gestures reach that listener through
 * two small callback objects that point back at this holder.
 */
package com.ss.android.basicapi.ui.datarefresh.defaultimpl;

import com.ss.android.basicapi.ui.datarefresh.api.RefreshHost;
import com.ss.android.basicapi.ui.datarefresh.api.RefreshListener;
import com.ss.android.basicapi.ui.swipetoloadlayout.SwipeToLoadLayout;

public final  class SwipeRefreshHolder extends RefreshHost<SwipeToLoadLayout> {
    public SwipeRefreshHolder(SwipeToLoadLayout swipeToLoadLayout) {
        // The other methods use this inherited view field; listener is only assigned in
        // setRefreshListener.
        this.view = swipeToLoadLayout;
    }

    @Override
    public final void setRefreshListener(RefreshListener refreshListener) {
        this.listener = refreshListener;
        // Both callbacks read listener from this holder each time they fire instead of capturing
        // it, so they always use the most recently set listener.
        view.setOnRefreshListener(new SwipeRefreshListener(this));
        view.setOnLoadMoreListener(new LoadMoreListener(this));
    }

    @Override
    public final void setRefreshing(boolean enable) {
        view.setRefreshEnabled(enable);
    }

    @Override
    public final void setLoading(boolean loading) {
        view.setLoadMoreEnabled(loading);
    }

    @Override
    public final void setLoadingMore(boolean b) {
        view.setRefreshing(b);
    }
}
