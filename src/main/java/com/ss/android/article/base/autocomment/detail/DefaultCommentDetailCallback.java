/*
 * Implements DetailCommentFragment.CommentCountListener with empty bodies, so subclasses override
 * only what they need; onDataLoaded is final and stays a no-op.
 */
package com.ss.android.article.base.autocomment.detail;

import com.ss.android.article.base.autocomment.fragment.DetailCommentFragment;

public class DefaultCommentDetailCallback implements DetailCommentFragment.CommentCountListener {
    @Override
    public void onCountChanged(int count) {

    }

    @Override
    public final void onDataLoaded() {

    }

    @Override
    public void onEmptyRetry() {

    }
}
