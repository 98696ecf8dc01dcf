/*
 * Reports the nested fittings list's visible range through reportShowEvent each time scrolling
 * comes to rest. This is separate from the bind-time report sent by the layout listener.
 */
package com.ss.android.globalcard.fittings;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

final class FittingsListScrollListener extends RecyclerView.OnScrollListener {
    final FittingsListAdapter adapter;

    FittingsListScrollListener(FittingsListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Dragging and settling states are ignored, so one gesture gives a single report after it
        // stops.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager && adapter.mModel != null) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                adapter.mModel.reportShowEvent(firstVisibleItemPosition, lastVisibleItemPosition);
            }
        }
    }
}
