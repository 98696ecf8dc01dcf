/*
 * Scroll listener that tells its DiggedFragment when the list has been scrolled to the bottom.
 */
package com.ss.android.auto.fragment;

import android.widget.AbsListView;

final class DiggedScrollListener implements AbsListView.OnScrollListener {
    final DiggedFragment fragment;

    DiggedScrollListener(DiggedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Bottom means the last visible row is the last item, e.g. first 8 plus 5 visible equals
        // 13 total; lists of zero or one item never trigger it.
        if (totalItemCount > 1 && totalItemCount == firstVisibleItem + visibleItemCount) {
            this.fragment.onScrollBottom();
        }

    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
