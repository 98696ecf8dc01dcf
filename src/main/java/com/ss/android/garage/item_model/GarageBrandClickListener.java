/*
 * Records which brand entry was tapped in the item's model, then re-dispatches the tap as a click
 * on the shared brand container.
 */
package com.ss.android.garage.item_model;

import android.view.View;

final class GarageBrandClickListener implements View.OnClickListener {

    final GarageBrandItem item;
    final int position;
    final GarageBrandItem.ViewHolder holder;

    GarageBrandClickListener(GarageBrandItem garageBrandItem, int position, GarageBrandItem.ViewHolder viewHolder) {
        this.item = garageBrandItem;
        this.position = position;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.item.mModel.clickPos = this.position;
        // The container's listener is expected to read clickPos, so the assignment above has to
        // come first.
        this.holder.llBrandContainer.performClick();
    }
}
