/*
 * Forwards a tap on an add cell to the controller's item listener, with that cell's index in the
 * rendered list; it does nothing when no listener is set.
 */
package com.ss.android.garage.activity;

import android.view.View;

final class TopAddClickListener implements View.OnClickListener {
    final CarCompareController controller;
    final int position;

    TopAddClickListener(CarCompareController controller, int position) {
        this.controller = controller;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (controller.itemClickListener == null) return;
        controller.itemClickListener.onItemClick(v, position);
    }
}
