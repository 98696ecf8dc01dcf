/*
 * Scroll listener for the comment list. When the end is reached, it asks the owner for the next
 * page with startRefresh(1002, false) and logs a load-more event, but only while owner.hasMore()
 * is true.
 */
package com.ss.android.article.base.autocomment.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.ss.android.article.base.autocomment.view.LoadMoreScrollListener;

final class CommentScrollListener extends LoadMoreScrollListener {
    final DetailCommentFragment owner;

    /**
     * The layout manager goes to LoadMoreScrollListener, which decides when onLoadMore fires.
     */
    CommentScrollListener(DetailCommentFragment fragment, LinearLayoutManager linearlayoutmanager) {
        super(linearlayoutmanager);
        this.owner = fragment;
    }

    @Override
    public final void onLoadMore() {
        if(owner.hasMore()) {
            // The refresh request comes first, then the load-more event.
            owner.startRefresh(1002, false);
            DetailCommentFragment.reportLoadMore(owner);
        }
    }

    @Override
    public final void onScrolledToTop() {
        if(owner.commentCountListener != null) {
            DetailCommentFragment.CommentCountListener listener = owner.commentCountListener;
        }
    }
}
