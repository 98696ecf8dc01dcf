/*
 * Notifies the visible rows of the host's list with a payload bind when the user starts dragging.
 * Other scroll states are ignored, and scroll offsets go to the base listener.
 */
package com.ss.android.auto.drivers.feed;

import android.support.v7.widget.RecyclerView;

final class ScrollRefreshListener extends RecyclerView.OnScrollListener {
    final MotorFeedBaseFragment host;

    ScrollRefreshListener(MotorFeedBaseFragment motorFeedBaseFragment) {
        this.host = motorFeedBaseFragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // When dragging starts, notify the visible items with payload 100.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && this.host.dataRefreshHelper != null && this.host.dataRefreshHelper.getListProxy() != null && this.host.dataRefreshHelper.getListProxy().getAdapter() != null) {
            // The range starts at the first visible position and spans the number of attached
            // children: with first visible 7 and 5 children, rows 7 to 11 are rebound.
            int firstPosition = this.host.linearLayoutManager.findFirstVisibleItemPosition();
            int childCount = recyclerView.getChildCount();
            this.host.dataRefreshHelper.getListProxy().getAdapter().notifyItemRangeChanged(firstPosition, childCount, Integer.valueOf(100));
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
