/*
 * A Runnable that scrolls one horizontal scroll view to the offset held in the static
 * ObservableHorizontalScrollView.scrollX, so the view lines up with that shared offset when the
 * task runs. A null scroll view makes the task a no-op.
 */
package com.ss.android.garage.item_model.car_compare;

import com.ss.android.auto.view.ObservableHorizontalScrollView;

final class MoreLineScrollTask implements Runnable {
    final CarCompareMoreLineItem item;
    final ObservableHorizontalScrollView scrollView;

    MoreLineScrollTask(CarCompareMoreLineItem item, ObservableHorizontalScrollView scrollView) {
        super();
        this.item = item;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        if (scrollView == null) {
            return;
        }
        scrollView.scrollTo(ObservableHorizontalScrollView.scrollX, 0);
    }
}
