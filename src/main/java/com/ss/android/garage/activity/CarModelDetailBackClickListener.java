/*
 * Routes a tap on CarModelDetailActivity's back view to onBackPressed, the same method the system
 * back key invokes, so both exits behave alike.
 */
package com.ss.android.garage.activity;

import android.view.View;

final class CarModelDetailBackClickListener implements View.OnClickListener {
    final CarModelDetailActivity activity;

    CarModelDetailBackClickListener(CarModelDetailActivity carModelDetailActivity) {
        this.activity = carModelDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
