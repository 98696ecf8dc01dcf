/*
 * Forwards the layout's load-more lifecycle to its footer view, checking the layout's status
 * before each step. Lifecycle steps reach the footer only when it implements LoadingView. The
 * trigger step also notifies a footer that implements LoadMoreTrigger and then the registered
 * load-more listener. Reset makes the footer visible and hide makes it GONE, and both happen only
 * at status 0.
 */
package com.ss.android.basicapi.ui.swipetoloadlayout;

import android.view.View;

final class FooterDriver extends SwipeToLoadLayout.LoadMoreCallback {

    final SwipeToLoadLayout swipeLayout;

    FooterDriver(SwipeToLoadLayout swipeToLoadLayout) {
        // LoadMoreCallback is an inner class of SwipeToLoadLayout, so its constructor needs the
        // enclosing instance given through this qualified super call.
        swipeToLoadLayout.super();
        swipeLayout = swipeToLoadLayout;
    }

    @Override
    public final void onReset() {
        // Anywhere but status 0 the call is ignored, so a reset during an active pull or load does
        // nothing.
        if(swipeLayout.mFooterView != null
                && swipeLayout.mFooterView instanceof LoadingView
                 && swipeLayout.mStatus == 0) {
            swipeLayout.mFooterView.setVisibility(View.VISIBLE);
            ((LoadingView)swipeLayout.mFooterView).onReset();
        }
    }

    @Override
    public final void onPull(int distance, boolean trigger, boolean isAutoPullToLoadMore) {
        // Pull updates go to the footer only while status is positive. The footer is made visible
        // first because onHide may have left it GONE.
        if(swipeLayout.mFooterView != null
                && swipeLayout.mFooterView instanceof LoadingView
                 && swipeLayout.mStatus > 0) {
            if(swipeLayout.mFooterView.getVisibility() != View.VISIBLE) {
                swipeLayout.mFooterView.setVisibility(View.VISIBLE);
            }

            ((LoadingView)swipeLayout.mFooterView).onPull(distance, trigger, isAutoPullToLoadMore);
        }
    }

    @Override
    public final void onLoading() {
        // The loading step is passed on only while the status counts as loading more.
        if(swipeLayout.mFooterView != null
                && swipeLayout.mFooterView instanceof LoadingView
                 && SwipeToLoadLayout.Status.isLoadingMore(swipeLayout.mStatus)) {
            ((LoadingView)swipeLayout.mFooterView).onLoading();
        }
    }

    @Override
    public final void onLoadMoreTrigger() {
        // The listener runs whenever a footer view exists and the status is release-to-load-more,
        // even if the footer is not a LoadMoreTrigger.
        if(swipeLayout.mFooterView != null && SwipeToLoadLayout.Status.isReleaseToLoadMore(swipeLayout.mStatus)) {
            if(swipeLayout.mFooterView instanceof LoadMoreTrigger) {
                ((LoadMoreTrigger)swipeLayout.mFooterView).onLoadMoreTrigger();
            }

            if(swipeLayout.mLoadMoreListener != null) {
                swipeLayout.mLoadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public final void onComplete() {
        // Unlike the other steps, completion has no status check.
        if(swipeLayout.mFooterView != null && swipeLayout.mFooterView instanceof LoadingView) {
            ((LoadingView)swipeLayout.mFooterView).onComplete();
        }
    }

    @Override
    public final void onHide() {
        // The view is told to hide before its visibility becomes GONE, so it can react while still
        // shown.
        if(swipeLayout.mFooterView != null
                && swipeLayout.mFooterView instanceof LoadingView
                 && swipeLayout.mStatus == 0) {
            ((LoadingView)swipeLayout.mFooterView).onHide();
            //页脚刷新设置为隐藏，就是Gone
            swipeLayout.mFooterView.setVisibility(View.GONE);
        }
    }
}
