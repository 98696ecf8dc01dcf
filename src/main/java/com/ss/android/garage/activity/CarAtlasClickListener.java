/*
 * Click listener that ignores the clicked view and calls CarAtlasActivity.loadHeaderInfo, starting
 * the header load again each time it fires.
 */
package com.ss.android.garage.activity;

import android.view.View;

final class CarAtlasClickListener implements View.OnClickListener {
    final CarAtlasActivity activity;

    CarAtlasClickListener(CarAtlasActivity carAtlasActivity) {
        this.activity = carAtlasActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.loadHeaderInfo();
    }
}
