/*
 * Click listener that routes a tap to CarAtlasActivity.onBackPressed, so the tap follows the same
 * path as the system back key.
 */
package com.ss.android.garage.activity;

import android.view.View;

final class CarAtlasBackClickListener implements View.OnClickListener {
    final CarAtlasActivity activity;

    CarAtlasBackClickListener(CarAtlasActivity carAtlasActivity) {
        this.activity = carAtlasActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
