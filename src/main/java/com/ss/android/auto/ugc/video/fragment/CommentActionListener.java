/*
 * Relays comment-list events to a UgcDetailFragmentV2. When data loads and a jump was requested,
 * it scrolls to the comments once. An empty-state retry opens the comment dialog, or shows a toast
 * for mock content. A count change goes to the toolbar and to the fragment's status sync.
 */
package com.ss.android.auto.ugc.video.fragment;

import com.ss.android.article.base.autocomment.fragment.DetailCommentFragment;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;

final class CommentActionListener implements DetailCommentFragment.CommentCountListener {
    
    private final UgcDetailFragmentV2 fragment;
    
    CommentActionListener(UgcDetailFragmentV2 fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onDataLoaded() {
        if (fragment.mIsJumpComment) {
            fragment.scrollToComments();
            // Clearing the flag means later onDataLoaded calls no longer scroll to the comments.
            fragment.mIsJumpComment = false;
        }
    }
    
    @Override
    public final void onEmptyRetry() {
        if (fragment.isFromMock) {
            ToastUtils.showToastRes(fragment.getContext(), R.string.xi);
            return;
        }
        fragment.showUgcDetailCommentDialog();
    }
    
    @Override
    public final void onCountChanged(int count) {
        if (fragment.mToolBar != null) {
            fragment.mToolBar.setCommentCount(count);
        }
        fragment.syncCommentStatus(count);
    }
}
