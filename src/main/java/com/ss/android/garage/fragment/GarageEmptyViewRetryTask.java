/*
 * Makes the empty view visible and re-runs initData with a null data list on the fragment's item
 * store, creating that store first if needed.
 */
package com.ss.android.garage.fragment;

import android.view.View;

import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;

final class GarageEmptyViewRetryTask implements java.lang.Runnable {
    final GarageFragment fragment;

    GarageEmptyViewRetryTask(GarageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Returns early if the activity is missing or finishing, so views are never updated after
        // the screen closes.
        if (this.fragment.getActivity() == null) return;
        if (this.fragment.getActivity().isFinishing()) return;
        this.fragment.mCarEmptyView.setVisibility(View.VISIBLE);
        if (this.fragment.sdb == null) {
            this.fragment.sdb = new RecyclerItemStore();
        }
        // The store is emptied before initData, so earlier items are not kept.
        this.fragment.sdb.clearItems();
        this.fragment.initData(null, this.fragment.sdb, null);
    }
}
