/*
 * Click listener for the subscribe empty view that starts a refresh through the given callback.
 */
package com.ss.android.garage.view;

import android.view.View;

import com.ss.android.basicapi.ui.datarefresh.proxy.OnRefreshCall;

/**
 * Tap on the empty view: asks for a refresh of type 1003, the tap-to-retry refresh.
 */
final class EmptyViewClickListener implements View.OnClickListener {
    final GarageSubcribeEmptyView parent;
    final OnRefreshCall refreshCall;

    EmptyViewClickListener(GarageSubcribeEmptyView parent, OnRefreshCall refreshCall) {
        this.parent = parent;
        this.refreshCall = refreshCall;
    }

    @Override
    public final void onClick(View v) {
        // A null callback makes the tap do nothing; the parent view is stored but not read here.
        if (refreshCall != null) {
            refreshCall.onRefresh(1003);
        }
    }
}
