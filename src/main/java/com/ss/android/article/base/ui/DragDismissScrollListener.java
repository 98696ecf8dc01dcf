/*
 * Watches a DragDismissListView's scrolling; once scrolling settles to idle with the list scrolled
 * to its top, it switches the list into dragging through markDragging.
 */
package com.ss.android.article.base.ui;

import android.widget.AbsListView;

final class DragDismissScrollListener implements AbsListView.OnScrollListener {
    final DragDismissListView listView;

    DragDismissScrollListener(DragDismissListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // While the list is already dragging, scroll state changes are ignored, so markDragging is
        // not called again.
        if (listView.dragging) {
            return;
        }

        // Dismissal is notified only when scrolling stops at the end of the list.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && DragDismissListView.isScrolledToTop(listView)) {
            DragDismissListView.markDragging(listView);
        }

    }

    /**
     * Per-frame scroll positions are not needed.
     */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
