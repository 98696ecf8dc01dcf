/*
 * Forwards each tab selection of the ViewPager to the activity's onPageChanged; the scroll and
 * state callbacks keep their empty defaults.
 */
package com.ss.android.comment.view;

import android.support.v4.view.ViewPager;

/**
 * Updates title, buttons and drawer lock when the tab changes.
 */
final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final CommentDetailActivity activity;

    PageChangeListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.onPageChanged();
    }
}
