package com.ss.android.garage.item_model;

import android.view.View;

final class PriceChoiceClickListener implements View.OnClickListener {

    final CarPriceSelectItem item;
    final int position;
    final CarPriceSelectItem.ViewHolder holder;

    PriceChoiceClickListener(CarPriceSelectItem carPriceSelectItem, int position, CarPriceSelectItem.ViewHolder viewHolder) {
        this.item = carPriceSelectItem;
        this.position = position;
        this.holder = viewHolder;
    }

    /**
     * The tapped position is stored first, so the container's click listener can read
     * clickChoicePos.
     */
    @Override
    public final void onClick(View view) {
        this.item.mModel.clickChoicePos = this.position;
        this.holder.mPriceContainer.performClick();
    }
}
