/*
 * Runnable that scrolls the activity's recyclerView to its last adapter position; the constructor
 * sets smooth to true, so the scroll is animated.
 */
package com.ss.android.mine.message;

import android.support.v7.widget.RecyclerView;

final class ScrollToBottomRunnable implements Runnable {
    final MessageNotificationActivity activity;
    final boolean smooth;

    ScrollToBottomRunnable(MessageNotificationActivity activity) {
        this.activity = activity;
        smooth = true;
    }

    @Override
    public final void run() {
        RecyclerView recyclerView = activity.recyclerView;
        // An adapter must be set; with 5 items the target is 4, and with no items it is -1.
        int lastPosition = recyclerView.getAdapter().getItemCount() - 1;
        if (smooth) {
            recyclerView.smoothScrollToPosition(lastPosition);
        } else {
            recyclerView.scrollToPosition(lastPosition);
        }
    }
}
