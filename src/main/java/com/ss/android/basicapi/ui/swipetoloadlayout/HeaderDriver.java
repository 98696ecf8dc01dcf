/*
 * Forwards the layout's refresh lifecycle to its header view, checking the layout's status before
 * each step. Lifecycle steps reach the header only when it implements LoadingView. The trigger
 * step also notifies a header that implements RefreshTrigger and then the registered refresh
 * listener. Reset makes the header visible and hide makes it GONE, and both happen only at status
 * 0.
 */
package com.ss.android.basicapi.ui.swipetoloadlayout;

import android.view.View;

final class HeaderDriver extends SwipeToLoadLayout.RefreshCallback {

    final SwipeToLoadLayout swipeLayout;

    HeaderDriver(SwipeToLoadLayout swipeToLoadLayout) {
        // RefreshCallback is an inner class of SwipeToLoadLayout, so its constructor needs the
        // enclosing instance given through this qualified super call.
        swipeToLoadLayout.super();
        swipeLayout = swipeToLoadLayout;
    }

    @Override
    public final void onReset() {
        // Anywhere but status 0 the call is ignored, so a reset during an active pull or refresh
        // does nothing.
        if(swipeLayout.mHeaderView != null
                && swipeLayout.mHeaderView instanceof LoadingView
                && swipeLayout.mStatus == 0) {
            swipeLayout.mHeaderView.setVisibility(View.VISIBLE);
            ((LoadingView)swipeLayout.mHeaderView).onReset();
        }
    }

    @Override
    public final void onPull(int distance, boolean trigger, boolean isAutoPullToRefresh) {
        // Pull updates go to the header only while status is negative. The header is made visible
        // first because onHide may have left it GONE.
        if(swipeLayout.mHeaderView != null
                && swipeLayout.mHeaderView instanceof LoadingView
                && swipeLayout.mStatus < 0) {
            if(swipeLayout.mHeaderView.getVisibility() != View.VISIBLE) {
                swipeLayout.mHeaderView.setVisibility(View.VISIBLE);
            }
            ((LoadingView)swipeLayout.mHeaderView).onPull(distance, trigger, isAutoPullToRefresh);
        }
    }

    @Override
    public final void onLoading() {
        // The loading step is passed on only while the status counts as refreshing.
        if(swipeLayout.mHeaderView != null
                && swipeLayout.mHeaderView instanceof LoadingView
                && SwipeToLoadLayout.Status.isRefreshing(swipeLayout.mStatus)) {
            ((LoadingView)swipeLayout.mHeaderView).onLoading();
        }
    }

    @Override
    public final void onRefreshTrigger() {
        // The listener runs whenever a header view exists and the status is release-to-refresh,
        // even if the header is not a RefreshTrigger.
        if(swipeLayout.mHeaderView != null && SwipeToLoadLayout.Status.isReleaseToRefresh(swipeLayout.mStatus)) {
            if(swipeLayout.mHeaderView instanceof RefreshTrigger) {
                ((RefreshTrigger)swipeLayout.mHeaderView).onRefreshTrigger();
            }

            if(swipeLayout.mRefreshListener != null) {
                swipeLayout.mRefreshListener.onRefresh();
            }
        }
    }

    @Override
    public final void onComplete() {
        // Unlike the other steps, completion has no status check.
        if(swipeLayout.mHeaderView != null && swipeLayout.mHeaderView instanceof LoadingView) {
            ((LoadingView)swipeLayout.mHeaderView).onComplete();
        }
    }

    @Override
    public final void onHide() {
        if(swipeLayout.mHeaderView != null
                && swipeLayout.mHeaderView instanceof LoadingView
                 && swipeLayout.mStatus == 0) {
            ((LoadingView)swipeLayout.mHeaderView).onHide();
            // Visibility changes only after the view's own onHide has run.
            swipeLayout.mHeaderView.setVisibility(View.GONE);
        }
    }
}
