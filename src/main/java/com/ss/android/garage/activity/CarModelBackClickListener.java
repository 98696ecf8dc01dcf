/*
 * Back click handler for CarModelActivity; it closes the page through finishWithAnimation rather
 * than a plain finish or onBackPressed.
 */
package com.ss.android.garage.activity;

import android.view.View;

final class CarModelBackClickListener implements View.OnClickListener {
    final CarModelActivity activity;

    CarModelBackClickListener(CarModelActivity carModelActivity) {
        this.activity = carModelActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finishWithAnimation();
    }
}
