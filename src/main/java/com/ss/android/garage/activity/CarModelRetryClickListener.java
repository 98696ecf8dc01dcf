/*
 * Retry click for CarModelActivity: it shows the loading state first, then requests the car model
 * list again.
 */
package com.ss.android.garage.activity;

import android.view.View;

final class CarModelRetryClickListener implements View.OnClickListener {
    final CarModelActivity activity;

    CarModelRetryClickListener(CarModelActivity carModelActivity) {
        this.activity = carModelActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showLoading();
        this.activity.requestCarModels();
    }
}
