/*
 * Turns scrolling of TimeAxisContentRecyclerView into page callbacks. Every scroll state change
 * goes to pageChangedListener.onPageDeselected. Each scroll step recomputes the current page and
 * reports it through onPageSelected only when it differs from currentPosition. Page tracking needs
 * a LinearLayoutManager, and other managers get no page updates.
 */
package com.ss.android.globalcard.ui.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

final class TimeAxisScrollListener extends RecyclerView.OnScrollListener {
    final TimeAxisContentRecyclerView recyclerView;

    TimeAxisScrollListener(TimeAxisContentRecyclerView timeAxisContentRecyclerView) {
        this.recyclerView = timeAxisContentRecyclerView;
    }

    @Override // android.support.v7.widget.RecyclerView.OnScrollListener
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        // The raw scroll state constant is what gets passed here, not a page index.
        if (this.recyclerView.pageChangedListener != null) {
            this.recyclerView.pageChangedListener.onPageDeselected(i);
        }
    }

    @Override // android.support.v7.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int position;
        boolean reachedEnd;
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int firstPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
            int lastPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            int childCount = linearLayoutManager.getChildCount();
            int itemCount = linearLayoutManager.getItemCount();
            // When scrolled to the very end, the last item counts as the current page
            if (childCount > 0 && lastPosition == itemCount - 1 && itemCount > 1) {
                reachedEnd = true;
            } else {
                reachedEnd = false;
            }
            if (reachedEnd) {
                // With 5 items, the first visible at 3 and item 4 fully visible, the page is 4.
                // With the first visible at 2 and item 4 only partly shown, the page is 2.
                position = firstPosition + 1;
            } else {
                position = firstPosition;
            }
            // Only a change fires onPageSelected, so many scroll steps within one page report it
            // once. With no children, firstPosition is RecyclerView.NO_POSITION (-1), and that
            // becomes the page.
            if (this.recyclerView.currentPosition != position) {
                this.recyclerView.currentPosition = position;
                if (this.recyclerView.pageChangedListener != null) {
                    this.recyclerView.pageChangedListener.onPageSelected(this.recyclerView.currentPosition);
                }
            }
        }
    }
}
