/*
 * Blocks swipe-back while the RecyclerView scrolls: each state change on an active fragment
 * disables it, and a return to idle re-enables it at once.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.support.v7.widget.RecyclerView;

final class SwipeBackScrollListener extends RecyclerView.OnScrollListener {

    final NewArticleDetailFragment fragment;

    SwipeBackScrollListener(NewArticleDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (!fragment.isActive()) {
            return;
        }

        // Disabling first means dragging and settling leave swipe-back off.
        fragment.disableSwipeBack();
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.enableSwipeBack();
        }
    }
}
