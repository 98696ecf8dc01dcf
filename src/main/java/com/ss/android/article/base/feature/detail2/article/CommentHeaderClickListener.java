/*
 * On click, refreshes the holder's shareHelper only when it is a
 * NewArticleDetailFragment.CommentHolder; with any other helper type the click does nothing.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.view.View;

final class CommentHeaderClickListener implements View.OnClickListener {

    final NewArticleDetailFragment fragment;

    CommentHeaderClickListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.mHolder.shareHelper instanceof NewArticleDetailFragment.CommentHolder) {
            ((NewArticleDetailFragment.CommentHolder) fragment.mHolder.shareHelper).refresh();
        }
    }
}
