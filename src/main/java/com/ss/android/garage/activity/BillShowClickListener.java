/*
 * Forwards any click on the view it is attached to into BillShowActivity.loadBill, ignoring which
 * view was clicked.
 */
package com.ss.android.garage.activity;

import android.view.View;

final class BillShowClickListener implements View.OnClickListener {
    final BillShowActivity activity;

    BillShowClickListener(BillShowActivity billShowActivity) {
        this.activity = billShowActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.loadBill();
    }
}
