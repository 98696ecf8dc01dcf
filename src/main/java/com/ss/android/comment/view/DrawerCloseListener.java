/*
 * Listener that ends the whole activity on the drawer's sliding-open callback, with a transition
 * where the system supports one.
 */
package com.ss.android.comment.view;

import android.os.Build;

import com.ss.android.account.customview.slidingdrawer.SuperSlidingDrawer;

/**
 * The drawer slid away: the comment detail closes.
 */
final class DrawerCloseListener implements SuperSlidingDrawer.OnSlidingOpenListener {
    final CommentDetailActivity activity;

    DrawerCloseListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSlidingOpen() {
        // finishAfterTransition exists from API 21 and plays any exit transition; older systems
        // only have a plain finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.finishAfterTransition();
        } else {
            activity.finish();
        }
    }
}
