/*
 * Gives the detail scroll view the comment fragment's RecyclerView. It returns null while the
 * comment fragment or its view does not exist.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.support.v7.widget.RecyclerView;

import com.ss.android.article.base.feature.detail.view.DetailScrollView;

final class CommentRecyclerProvider implements DetailScrollView.RecyclerViewProvider {
    final NewArticleDetailFragment fragment;

    CommentRecyclerProvider(NewArticleDetailFragment newArticleDetailFragment) {
        this.fragment = newArticleDetailFragment;
    }

    @Override // com.ss.android.article.base.feature.detail.view.DetailScrollView.RecyclerViewProvider
    public final RecyclerView getRecyclerView() {
        // Checking getView first keeps the list from being requested before the fragment's view
        // exists. Callers must handle the null result.
        if (this.fragment.mDetailCommentFragment != null && this.fragment.mDetailCommentFragment.getView() != null) {
            return this.fragment.mDetailCommentFragment.getRecyclerView();
        }
        return null;
    }
}
