/*
 * Connects a SwipeToLoadLayout's pull-to-refresh and load-more gestures to a single OnRefreshCall,
 * which tells the two apart by the type code it receives. The enable and refreshing methods pass
 * straight through to the layout.
 */
package com.ss.android.basicapi.ui.datarefresh.defaultimpl;

import com.ss.android.basicapi.ui.datarefresh.proxy.OnRefreshCall;
import com.ss.android.basicapi.ui.datarefresh.proxy.RefreshProxy;
import com.ss.android.basicapi.ui.swipetoloadlayout.OnLoadMoreListener;
import com.ss.android.basicapi.ui.swipetoloadlayout.OnRefreshListener;
import com.ss.android.basicapi.ui.swipetoloadlayout.SwipeToLoadLayout;

public class RefreshDefaultImpl extends RefreshProxy<SwipeToLoadLayout>{

    /**
     * The layout is set here directly; a later attach replaces the field but leaves listeners
     * already registered on the old layout.
     */
    public RefreshDefaultImpl(SwipeToLoadLayout refreshView) {
        mRefreshView = refreshView;
    }

    @Override
    public void setOnRefreshListener(OnRefreshCall listener) {
        // The anonymous listeners read this field when a gesture fires, so assigning a new
        // OnRefreshCall later redirects both gestures.
        this.mRefreshlistener = listener;
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 1001: 下拉刷新
                mRefreshlistener.onRefresh(1001);
            }
        });
        mRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 1002: 上滑加载更多
                mRefreshlistener.onRefresh(1002);
            }
        });
    }

    @Override
    public void enableHeader(boolean enable) {
        mRefreshView.setRefreshEnabled(enable);
    }

    @Override
    public void enableFooter(boolean enable) {
        mRefreshView.setLoadMoreEnabled(enable);
    }

    @Override
    public void setPullRefreshing(boolean refreshing) {
        mRefreshView.setRefreshing(refreshing);
    }

    @Override
    public void setMoreRefreshing(boolean refreshing) {
        mRefreshView.setLoadingMore(refreshing);
    }
}
