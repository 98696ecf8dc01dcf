/*
 * Paginates CarFilterActivity's car list. On each scroll, when no load is running and more pages
 * remain, it requests the next page once the last item is visible, then sets isLoading so later
 * scroll events return early while it stays true.
 */
package com.ss.android.garage.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

final class CarFilterScrollListener extends RecyclerView.OnScrollListener {
    final CarFilterActivity activity;

    CarFilterScrollListener(CarFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (activity.isLoading || !activity.hasMore) {
            return;
        }
        int visibleCount = activity.recyclerView.getLayoutManager().getChildCount();
        int G = activity.recyclerView.getLayoutManager().getItemCount();
        int firstVisible = ((LinearLayoutManager) activity.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        // An empty adapter never loads. Otherwise, 5 visible children starting at position 15 with
        // G of 20 gives 20 >= 20, so the next page is requested.
        if (G <= 0) {
            return;
        }
        // load the next page once the end of the list comes into view
        if (visibleCount + firstVisible >= G) {
            activity.loadingEnabled = false;
            activity.requestCarList();
            activity.isLoading = true;
        }
    }
}
