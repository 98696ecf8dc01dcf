/*
 * Posts nothing itself; when run, fullScroll with FOCUS_DOWN moves to the bottom of the scroll
 * view's content and also tries to move focus to a view there.
 */
package com.ss.android.article.base.feature.user.social;

import android.view.View;

/**
 * Scrolls the activity's scroll view fully down.
 */
final class ScrollToBottomRunnable implements Runnable {
    final ReportActivity activity;

    ScrollToBottomRunnable(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
