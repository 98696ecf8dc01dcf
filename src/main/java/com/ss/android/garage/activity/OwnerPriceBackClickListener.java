/*
 * Click listener that sends a tap straight to OwnerPriceActivity.onBackPressed, so it behaves like
 * the system back key.
 */
package com.ss.android.garage.activity;

import android.view.View;

final class OwnerPriceBackClickListener implements View.OnClickListener {
    final OwnerPriceActivity activity;

    OwnerPriceBackClickListener(OwnerPriceActivity ownerPriceActivity) {
        this.activity = ownerPriceActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
