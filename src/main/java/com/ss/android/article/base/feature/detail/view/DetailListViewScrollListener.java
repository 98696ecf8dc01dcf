/*
 * Passes scroll and overscroll events from a list view to the detail scroll view that contains it.
 */
package com.ss.android.article.base.feature.detail.view;

import android.view.View;

import com.ss.android.article.base.ui.MyListViewV9;

final class DetailListViewScrollListener implements OnContentScrollListener {
    final DetailScrollView scrollView;

    DetailListViewScrollListener(DetailScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void onContentScrolled(View view, int statusBarHeight, boolean flag, int first, int second) {
        // The cast assumes this listener is only attached to a MyListViewV9; any other view type
        // throws ClassCastException.
        MyListViewV9 listView = (MyListViewV9) view;
        this.scrollView.onListViewScrolled(listView, statusBarHeight, flag, first, second);
    }

    @Override
    public final void onContentOverscroll(int distance) {
        // Passes the full overscroll distance through unless the container has locked overscroll
        // handling.
        if (!this.scrollView.overScrollLocked) {
            this.scrollView.handleOverScroll(distance);
        }
    }
}
