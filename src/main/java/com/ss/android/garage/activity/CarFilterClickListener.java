/*
 * A click listener that closes the car filter screen through the activity's animated finish.
 */
package com.ss.android.garage.activity;

import android.view.View;

final class CarFilterClickListener implements View.OnClickListener {

    final CarFilterActivity activity;

    CarFilterClickListener(CarFilterActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.finishWithAnimation();
    }
}
