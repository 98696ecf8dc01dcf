/*
 * Posted by RoomSameLineItem.attached, this task scrolls the row's scroll view to the shared
 * ObservableHorizontalScrollView.scrollX so a newly attached row lines up with that offset. It
 * does nothing if the holder or its scroll view is null.
 */
package com.ss.android.garage.item_model.car_compare;

import com.ss.android.auto.view.ObservableHorizontalScrollView;

final class SameLineScrollTask implements Runnable {

    final RoomSameLineItem.ViewHolder holder;

    final RoomSameLineItem item;

    SameLineScrollTask(RoomSameLineItem item, RoomSameLineItem.ViewHolder holder) {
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
