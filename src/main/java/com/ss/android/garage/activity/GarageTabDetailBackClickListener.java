/*
 * Routes a tap on GarageComponentsTabDetailActivity's back view to onBackPressed, the method the
 * system back key invokes, so both exits behave alike.
 */
package com.ss.android.garage.activity;

import android.view.View;

final class GarageTabDetailBackClickListener implements View.OnClickListener {
    final GarageComponentsTabDetailActivity activity;

    GarageTabDetailBackClickListener(GarageComponentsTabDetailActivity garageComponentsTabDetailActivity) {
        this.activity = garageComponentsTabDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
