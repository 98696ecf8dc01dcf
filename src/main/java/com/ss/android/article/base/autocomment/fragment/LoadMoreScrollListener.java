/*
 * Scroll listener on the reply list that asks the fragment for the next page whenever its
 * LinearEdgeListener base calls onLoadMore.
 */
package com.ss.android.article.base.autocomment.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.ss.android.basicapi.ui.simpleadapter.scroll.LinearEdgeListener;

final class LoadMoreScrollListener extends LinearEdgeListener {
    final ReplyListFragment fragment;

    LoadMoreScrollListener(ReplyListFragment replyListFragment, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.fragment = replyListFragment;
    }

    @Override
    public final void onLoadMore() {
        // Loads only while the last parsed page reported has_more, which doParseForNetwork stores
        // as the reset-on-refresh flag. It passes false so the min bound is not reset.
        if (this.fragment.mRefreshManager != null && this.fragment.mRefreshManager.isResetOnRefresh()) {
            this.fragment.handleRefresh(1002, false);
            this.fragment.reportCommentLoadMoreEvent();
        }
    }
}
