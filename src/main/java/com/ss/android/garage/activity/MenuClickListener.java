/*
 * Toggles the right-hand catalog panel from the collapse icon, always with click reporting turned
 * on.
 */
package com.ss.android.garage.activity;

import android.view.View;

final class MenuClickListener implements View.OnClickListener {
    final CarCompareController controller;

    MenuClickListener(CarCompareController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        controller.toggleCatalogMenu(true);
    }
}
