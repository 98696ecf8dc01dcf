/*
 * Load-more scroll listener for the digg activity's list. When the base scroll listener calls
 * onLoadMore, it either asks the activity's refresh manager to load data with a fixed request
 * code, or turns off that helper's empty state.
 */
package com.ss.android.comment.view;

import android.support.v7.widget.LinearLayoutManager;

import com.ss.android.article.base.autocomment.view.LoadMoreScrollListener;
import com.ss.android.basicapi.ui.datarefresh.RefreshManager;

final class CommentDiggLoadMoreListener extends LoadMoreScrollListener {
    final CommentDiggActivity activity;

    CommentDiggLoadMoreListener(CommentDiggActivity activity,
                                LinearLayoutManager mLayoutManager) {
        super(mLayoutManager);
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        // refreshHelper is cast to RefreshManager on every call, so the activity must hold a
        // RefreshManager there or this throws ClassCastException.
        if (((RefreshManager) activity.refreshHelper).isResetOnRefresh()) {
            ((RefreshManager) activity.refreshHelper).loadData(1002);
        } else {
            activity.refreshHelper.setEmptyEnabled(false);
        }
    }
}
