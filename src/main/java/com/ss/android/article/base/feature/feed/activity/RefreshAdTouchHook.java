/*
 * Watches touches on the pull-to-refresh widget and calls handleRefreshAdTouchEvent at the end of
 * each gesture, whether the finger lifts or the gesture is cancelled.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.view.MotionEvent;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * When the finger leaves a pull, the share of the refresh ad that was shown is reported. The touch
 * is never taken.
 */
final class RefreshAdTouchHook implements PullToRefreshBase.OnTouchHook {
    private final ArticleRecentFragment fragment;

    RefreshAdTouchHook(ArticleRecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            fragment.handleRefreshAdTouchEvent();
        }
        // Returning false leaves the event to the widget, so pulling still works as usual.
        return false;
    }
}
