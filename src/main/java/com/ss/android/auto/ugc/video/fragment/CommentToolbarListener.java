/*
 * Relays comment list events from DetailCommentFragment to UgcDetailFragment. After loading it
 * performs a pending jump to the comments, and an empty-list retry opens the comment dialog unless
 * the page is a mock. Count changes update the toolbar and the comment status.
 */
package com.ss.android.auto.ugc.video.fragment;

import com.ss.android.article.base.autocomment.fragment.DetailCommentFragment;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;

final class CommentToolbarListener implements DetailCommentFragment.CommentCountListener {
    final UgcDetailFragment fragment;

    CommentToolbarListener(UgcDetailFragment ugcdetailfragment) {
        fragment = ugcdetailfragment;
    }

    @Override
    public final void onDataLoaded() {
        if (fragment.mIsJumpComment) {
            fragment.scrollToComments();
            // The flag is cleared so later reloads do not scroll to the comments again.
            fragment.mIsJumpComment = false;
        }
    }

    @Override
    public final void onEmptyRetry() {
        if (fragment.isFromMock) {
            ToastUtils.showToastRes(fragment.getContext(), R.string.xi);
        } else {
            fragment.showUgcDetailCommentDialog();
        }
    }

    @Override
    public final void onCountChanged(int i) {
        if (fragment.mToolBar != null) {
            fragment.mToolBar.setCommentCount(i);
        }
        fragment.syncCommentStatus(i);
    }
}
