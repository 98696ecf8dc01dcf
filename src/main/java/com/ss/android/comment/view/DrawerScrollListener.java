/*
 * Forwards the drawer's sliding-close callback to the activity's onPageChanged, the one method
 * that all drawer and tab hooks here share.
 */
package com.ss.android.comment.view;

import com.ss.android.account.customview.slidingdrawer.SuperSlidingDrawer;

/**
 * The drawer starts sliding back: the title follows the current tab again.
 */
final class DrawerScrollListener implements SuperSlidingDrawer.OnSlidingCloseListener {
    final CommentDetailActivity activity;

    DrawerScrollListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSlidingClose() {
        activity.onPageChanged();
    }
}
