/*
 * A confirm click shows the loading state first and then starts the garage list request on the car
 * filter activity.
 */
package com.ss.android.garage.activity;

import android.view.View;

final class CarFilterConfirmClickListener implements View.OnClickListener {

    final CarFilterActivity activity;

    CarFilterConfirmClickListener(CarFilterActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.showLoading();
        this.activity.requestGarageList();
    }
}
