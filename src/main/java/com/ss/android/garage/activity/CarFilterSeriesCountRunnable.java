/*
 * A Runnable that applies a series count fetched by CarFilterCountLoader. It refreshes the adapter
 * and writes the count into the price filter option and the more-choice option, redrawing each one
 * updated.
 */
package com.ss.android.garage.activity;

import com.ss.android.garage.widget.filter.model.FilterModel;
import com.ss.android.garage.widget.filter.model.FilterMoreChoiceModel;
import com.ss.android.garage.widget.filter.model.FilterPriceOptionModel;

final class CarFilterSeriesCountRunnable implements Runnable {

    final int count;
    final CarFilterCountLoader loader;

    CarFilterSeriesCountRunnable(CarFilterCountLoader loader, int count) {
        this.loader = loader;
        this.count = count;
    }

    public final void run() {
        // The adapter may not exist yet. In that case only the filter options are updated.
        if (this.loader.activity.adapter != null) {
            this.loader.activity.adapter.updateDataSource(this.loader.activity.footerModel);
        }

        FilterModel filterModel;
        // Each target needs a non-null list, an index within range and the expected option type. A
        // failed check skips only that target.
        if (this.loader.activity.filterModels != null && this.loader.activity.priceIndex >= 0 && this.loader.activity.priceIndex < this.loader.activity.filterModels
            .size()) {
            filterModel = this.loader.activity.filterModels.get(this.loader.activity.priceIndex);
            if (filterModel.filterOption instanceof FilterPriceOptionModel) {
                ((FilterPriceOptionModel) filterModel.filterOption).mSeriesCount = this.count;
                this.loader.activity.filterPanel.selectItems(this.loader.activity.priceIndex, 2);
            }
        }

        if (this.loader.activity.filterModels != null && this.loader.activity.moreChoiceIndex >= 0 && this.loader.activity.moreChoiceIndex < this.loader.activity.filterModels
            .size()) {
            filterModel = this.loader.activity.filterModels.get(this.loader.activity.moreChoiceIndex);
            if (filterModel.filterOption instanceof FilterMoreChoiceModel) {
                ((FilterMoreChoiceModel) filterModel.filterOption).count = this.count;
                this.loader.activity.filterPanel.selectItems(this.loader.activity.moreChoiceIndex, 2);
            }
        }

    }
}
