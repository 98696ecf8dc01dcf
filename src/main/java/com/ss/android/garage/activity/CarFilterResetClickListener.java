/*
 * A click listener that resets the filter panel. It does nothing when the activity has no panel
 * yet.
 */
package com.ss.android.garage.activity;

import android.view.View;

final class CarFilterResetClickListener implements View.OnClickListener {

    final CarFilterActivity activity;

    CarFilterResetClickListener(CarFilterActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if (this.activity.filterPanel != null) {
            this.activity.filterPanel.reset();
        }

    }
}
