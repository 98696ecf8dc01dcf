/*
 * Retry click on a GarageEmptyView that calls the given RefreshListener's onPageLoad with the
 * fixed code 1001.
 */
package com.ss.android.garage.view;

import android.view.View;

import com.ss.android.basicapi.ui.datarefresh.api.RefreshListener;

final class EmptyRetryClickListener implements View.OnClickListener {
    final GarageEmptyView emptyView;

    final RefreshListener listener;

    EmptyRetryClickListener(GarageEmptyView buggyView, RefreshListener listener) {
        this.emptyView = buggyView;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // listener is used without a null check, so it must be non-null.
        listener.onPageLoad(1001);
    }
}
