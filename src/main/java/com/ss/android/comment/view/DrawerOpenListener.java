/*
 * On the drawer-open callback, calls the activity's onPageChanged, the same entry point the tab,
 * slide-back and show-drawer hooks use.
 */
package com.ss.android.comment.view;

import com.ss.android.account.customview.slidingdrawer.SuperSlidingDrawer;

/**
 * The drawer came fully up: title, buttons and drawer lock follow the current tab.
 */
final class DrawerOpenListener implements SuperSlidingDrawer.OnDrawerOpenListener {
    final CommentDetailActivity activity;

    DrawerOpenListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened() {
        activity.onPageChanged();
    }
}
