/*
 * Routes a tap on the write-comment control straight to the fragment's handleWriteComment. It
 * holds no state beyond the fragment reference.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.view.View;

final class WriteCommentClickListener implements View.OnClickListener {
    final NewArticleDetailFragment fragment;

    WriteCommentClickListener(NewArticleDetailFragment newArticleDetailFragment) {
        this.fragment = newArticleDetailFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.handleWriteComment();
    }
}
