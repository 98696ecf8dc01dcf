/*
 * A click listener that sends a tap on its view to the compared-cars activity's onBackPressed, as
 * the system back key would.
 */
package com.ss.android.garage.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final CarComparedActivity activity;

    BackClickListener(CarComparedActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
