/*
 * A click calls loadTabs on GaragePkDetailActivity and requests its tabs again; it does not
 * navigate back.
 */
package com.ss.android.garage.activity;

import android.view.View;

final class GaragePkBackClickListener implements View.OnClickListener {
    final GaragePkDetailActivity activity;

    GaragePkBackClickListener(GaragePkDetailActivity garagePkDetailActivity) {
        this.activity = garagePkDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.loadTabs();
    }
}
