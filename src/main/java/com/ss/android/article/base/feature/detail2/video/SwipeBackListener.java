/*
 * Turns a right swipe on pager page 0 into a back press and consumes the swipe. Left swipes and
 * swipes on other pages are not consumed.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.ss.android.common.ui.view.SwipeCallback;

final class SwipeBackListener implements SwipeCallback {
    final NewVideoDetailFragment fragment;

    SwipeBackListener(NewVideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onSwipeLeft() {
        return false;
    }

    @Override
    public boolean onSwipeRight() {
        if (fragment.mVpPgcDetail != null && fragment.mVpPgcDetail.getCurrentItem() == 0) {
            // The flag is set before the back call, so that call can already see it.
            fragment.mIsSwipeRight = true;
            fragment.doOnBackPressed();
            return true;
        }
        return false;
    }
}
