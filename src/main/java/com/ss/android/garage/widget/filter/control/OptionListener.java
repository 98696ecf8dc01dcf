/*
 * Forwards tab selection and deselection events from the filter container to the controller's
 * TabActionListener, dropping them when none is set. The listener is read at each event, so one
 * set later still receives them.
 */
package com.ss.android.garage.widget.filter.control;

import com.ss.android.garage.widget.filter.view.FilterContainer;

final class OptionListener implements FilterContainer.OnItemSelectListener {

    final FilterController controller;

    OptionListener(FilterController controller) {
        this.controller = controller;
    }

    @Override
    public final void onItemSelected(int index) {
        if (controller.actionListener != null) {
            controller.actionListener.onTabSelected(index);
        }
    }

    @Override
    public final void onItemDeselected(int index) {
        if (controller.actionListener != null) {
            controller.actionListener.onTabUnselected(index);
        }
    }
}
