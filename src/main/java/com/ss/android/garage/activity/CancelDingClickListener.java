/*
 * Relays a tap on the pinned car's label to the fragment's cancelDing, and does nothing once
 * release() has cleared the fragment.
 */
package com.ss.android.garage.activity;

import android.view.View;

final class CancelDingClickListener implements View.OnClickListener {
    final CarCompareController controller;

    CancelDingClickListener(CarCompareController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        if (controller.fragment == null) return;
        controller.fragment.cancelDing();
    }
}
