/*
 * Records which function entry was tapped in the item's model, then re-dispatches the tap as a
 * click on the shared function container.
 */
package com.ss.android.garage.item_model;

import android.view.View;

final class GarageFuncEntryClickListener implements View.OnClickListener {

    final GarageFuncEntryItem item;
    final int position;
    final GarageFuncEntryItem.ViewHolder holder;

    GarageFuncEntryClickListener(GarageFuncEntryItem garageFuncEntryItem, int position, GarageFuncEntryItem.ViewHolder viewHolder) {
        this.item = garageFuncEntryItem;
        this.position = position;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.item.mModel.clickPos = this.position;
        // Runs after clickPos is set, so the container's listener sees the tapped position.
        this.holder.llFuncContainer.performClick();
    }
}
