/*
 * Turns a right swipe into a back press on the fragment unless the activity's page state disables
 * swipe-back. Left swipes are never consumed.
 */
package com.ss.android.article.base.feature.detail2.article;

import com.ss.android.common.ui.view.SwipeCallback;

final class SwipeBackListener implements SwipeCallback {
    final NewArticleDetailFragment fragment;

    SwipeBackListener(NewArticleDetailFragment newArticleDetailFragment) {
        this.fragment = newArticleDetailFragment;
    }

    @Override // com.ss.android.common.ui.view.SwipeCallback
    public final boolean onSwipeRight() {
        // The flag is set before the check, so mIsSwipeRight becomes true even when swipe-back is
        // disabled.
        this.fragment.mIsSwipeRight = true;
        if (this.fragment.getDetailActivity() != null && this.fragment.getDetailActivity().getPageState() != null && this.fragment.getDetailActivity().getPageState().swipeBackDisabled) {
            // Returning false tells the caller the swipe was not handled.
            return false;
        }
        this.fragment.doOnBackPressed();
        return true;
    }

    @Override // com.ss.android.common.ui.view.SwipeCallback
    public final boolean onSwipeLeft() {
        return false;
    }
}
