/*
 * A Runnable that passes an empty selection for the activity's garageIndex filter. When
 * moreChoiceIndex is within filterModels, it also stores its position value as the more-choice
 * option's count and calls selectItems with 2 for that filter.
 */
package com.ss.android.garage.activity;

import com.ss.android.garage.widget.filter.model.FilterModel;
import com.ss.android.garage.widget.filter.model.FilterMoreChoiceModel;

final class CarFilterCountUpdateRunnable implements Runnable {

    final CarFilterActivity activity;
    final int position;

    CarFilterCountUpdateRunnable(CarFilterActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public final void run() {
        this.activity.filterPanel.selectItems(this.activity.garageIndex, new int[0]);
        // The range check skips the more-choice update when the index is unset (negative) or past
        // the list.
        if (this.activity.moreChoiceIndex >= 0 && this.activity.moreChoiceIndex < this.activity.filterModels
            .size()) {
            FilterModel filterModel = this.activity.filterModels.get(this.activity.moreChoiceIndex);
            ((FilterMoreChoiceModel) filterModel.filterOption).count = this.position;
            this.activity.filterPanel.selectItems(this.activity.moreChoiceIndex, 2);
        }

    }
}
