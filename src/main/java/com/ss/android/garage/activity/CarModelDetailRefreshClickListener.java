/*
 * Retry click for CarModelDetailActivity: it sets view state 5 before calling loadData, so the
 * state change comes before the reload starts.
 */
package com.ss.android.garage.activity;

import android.view.View;

final class CarModelDetailRefreshClickListener implements View.OnClickListener {
    final CarModelDetailActivity activity;

    CarModelDetailRefreshClickListener(CarModelDetailActivity carModelDetailActivity) {
        this.activity = carModelDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showState(5);
        this.activity.loadData();
    }
}
