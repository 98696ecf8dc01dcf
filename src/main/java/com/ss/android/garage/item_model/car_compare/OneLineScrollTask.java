/*
 * A Runnable that scrolls the scroll view in a CarCompareOneLineItem holder to the static
 * ObservableHorizontalScrollView.scrollX, aligning that row with the shared offset. It returns
 * early if the holder or its scroll view is null.
 */
package com.ss.android.garage.item_model.car_compare;

import com.ss.android.auto.view.ObservableHorizontalScrollView;

final class OneLineScrollTask implements Runnable {

    final CarCompareOneLineItem.ViewHolder holder;

    final CarCompareOneLineItem item;

    OneLineScrollTask(CarCompareOneLineItem item, CarCompareOneLineItem.ViewHolder holder) {
        super();
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (holder == null || holder.scrollView == null) {
            return;
        }

        holder.scrollView.scrollTo(ObservableHorizontalScrollView.scrollX, 0);
    }
}
