/*
 * Retry click for GarageComponentsTabDetailActivity: it sets view state 5 and then calls loadData,
 * so the state change comes before the reload request.
 */
package com.ss.android.garage.activity;

import android.view.View;

final class GarageTabDetailRefreshClickListener implements View.OnClickListener {
    final GarageComponentsTabDetailActivity activity;

    GarageTabDetailRefreshClickListener(GarageComponentsTabDetailActivity garageComponentsTabDetailActivity) {
        this.activity = garageComponentsTabDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showState(5);
        this.activity.loadData();
    }
}
