/*
 * Stores the tapped tag's position in the shared model, then fires a click on the holder's tag
 * container. The position is written first so it is already in place when the container's click is
 * handled.
 */
package com.ss.android.garage.item_model;

import android.view.View;

final class GarageTagClickListener implements View.OnClickListener {
    final GarageTagItem item;
    final int position;
    final GarageTagItem.ViewHolder holder;

    GarageTagClickListener(GarageTagItem item, int position, GarageTagItem.ViewHolder holder) {
        this.item = item;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        item.mModel.clickPos = position;
        holder.llTagContainer.performClick();
    }
}
