/*
 * Forwards a tap on a car's name to the controller's item listener, with the car's index in the
 * rendered list; it does nothing when no listener is set.
 */
package com.ss.android.garage.activity;

import android.view.View;

final class CarNameClickListener implements View.OnClickListener {
    final CarCompareController controller;
    final int position;

    CarNameClickListener(CarCompareController controller, int position) {
        this.controller = controller;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (controller.itemClickListener == null) return;
        controller.itemClickListener.onItemClick(v, position);
    }
}
