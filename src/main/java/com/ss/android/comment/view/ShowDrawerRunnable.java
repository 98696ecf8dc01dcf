/*
 * Runnable wrapper around the activity's onPageChanged, letting that call be queued and run later
 * instead of at once.
 */
package com.ss.android.comment.view;

/**
 * Once the drawer is shown, brings title, buttons and drawer lock in step with the current tab.
 */
final class ShowDrawerRunnable implements Runnable {
    final CommentDetailActivity activity;

    ShowDrawerRunnable(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onPageChanged();
    }
}
