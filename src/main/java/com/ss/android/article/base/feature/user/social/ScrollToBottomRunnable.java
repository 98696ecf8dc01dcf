package com.ss.android.article.base.feature.user.social;

/**
 * Scrolls the activity's scroll view fully down; 130 is View.FOCUS_DOWN.
 */
final class ScrollToBottomRunnable implements Runnable {
    final ReportActivity activity;

    ScrollToBottomRunnable(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.scrollView.fullScroll(130);
    }
}
