/*
 * Click listener that ignores which view was clicked and sends every click to the held refresh
 * listener's onPageLoad with a fixed code.
 */
package com.ss.android.auto.view;

import android.view.View;

import com.ss.android.garage.view.GarageEmptyView;

import com.ss.android.basicapi.ui.datarefresh.api.RefreshListener;

final class DataRefreshClickListener implements View.OnClickListener {

    final GarageEmptyView parent;
    final RefreshListener refresher;

    DataRefreshClickListener(GarageEmptyView parent, RefreshListener refresher) {
        this.parent = parent;
        this.refresher = refresher;
    }

    @Override
    public final void onClick(View v) {
        this.refresher.onPageLoad(1003);
    }
}
