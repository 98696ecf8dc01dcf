/*
 * Relays a tap on the pinned header's delete icon to the fragment's deleteDingData, and does
 * nothing once release() has cleared the fragment.
 */
package com.ss.android.garage.activity;

import android.view.View;

final class DeleteDingClickListener implements View.OnClickListener {
    final CarCompareController controller;

    DeleteDingClickListener(CarCompareController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        if (controller.fragment == null) return;
        controller.fragment.deleteDingData();
    }
}
