/*
 * Visibility callback that refreshes only the first list item of the appearance fragment when the
 * state flips. While firstLoad is true nothing happens at all. A true state also starts a picture
 * load before the refresh.
 */
package com.ss.android.garage.fragment;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.exposure.BooleanCallback;

/**
 * Reacts to a state change only after the first load. It does a partial refresh of item 0, with
 * payload 2 when the state is true (after reloading pics) and 5 when false.
 */
final class CarAppearVisibilityCallback implements BooleanCallback {
    final CarAppearFragment fragment;

    CarAppearVisibilityCallback(CarAppearFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(boolean state) {
        // Before the first load finishes there is no content to refresh, so the change is ignored.
        if (!this.fragment.firstLoad) {
            SimpleRecyclerAdapter adapter = this.fragment.getAdapter();
            // dataSource stays null when there is no adapter, so the later null check also keeps
            // notifyItemChanged from running on a null adapter.
            RecyclerItemStore dataSource = null;
            if (adapter != null) {
                dataSource = adapter.getDataSource();
            }
            RecyclerView recyclerView = this.fragment.getRecycleView();
            if (!state) {
                // Notifying during a layout pass throws in RecyclerView, so that case is skipped.
                if (dataSource != null && dataSource.getItemCount() > 0 && recyclerView != null && !recyclerView.isComputingLayout()) {
                    adapter.notifyItemChanged(0, 5);
                }
            } else {
                // Pictures are asked for first, so the refresh of item 0 below can reflect the new
                // load request.
                this.fragment.loadPics(false);
                if (dataSource != null && dataSource.getItemCount() > 0 && recyclerView != null && !recyclerView.isComputingLayout()) {
                    adapter.notifyItemChanged(0, 2);
                }
            }
        }
    }
}
