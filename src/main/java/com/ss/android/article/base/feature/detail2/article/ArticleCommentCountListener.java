/*
 * Keeps the article detail fragment's comment count in step with the comment list. Each new count
 * is written into the article, the item is reloaded, and the hosting activity is told if the
 * fragment is still alive. Retry and data-loaded callbacks are ignored.
 */
package com.ss.android.article.base.feature.detail2.article;

import com.ss.android.article.base.autocomment.fragment.DetailCommentFragment;

final class ArticleCommentCountListener implements DetailCommentFragment.CommentCountListener {
    final NewArticleDetailFragment fragment;

    ArticleCommentCountListener(NewArticleDetailFragment newArticleDetailFragment) {
        this.fragment = newArticleDetailFragment;
    }

    @Override // com.ss.android.article.base.autocomment.fragment.DetailCommentFragment.CommentCountListener
    public final void onEmptyRetry() {
    }

    @Override // com.ss.android.article.base.autocomment.fragment.DetailCommentFragment.CommentCountListener
    public final void onDataLoaded() {
    }

    @Override // com.ss.android.article.base.autocomment.fragment.DetailCommentFragment.CommentCountListener
    public final void onCountChanged(int i) {
        this.fragment.mArticle.mCommentCount = i;
        this.fragment.reloadItem();
        // The activity is updated only while the fragment is not finishing. The article field and
        // the reload above run either way.
        if (!this.fragment.isFinishing()) {
            this.fragment.getDetailActivity().updateCommentCount(i);
        }
    }
}
