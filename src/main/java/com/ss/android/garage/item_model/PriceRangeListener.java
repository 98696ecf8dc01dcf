package com.ss.android.garage.item_model;

import com.ss.android.garage.view.RangeSeekBar;

final class PriceRangeListener implements RangeSeekBar.OnRangeChangedListener {

    final CarPriceSelectItem item;
    final CarPriceSelectItem.ViewHolder holder;

    PriceRangeListener(CarPriceSelectItem carPriceSelectItem, CarPriceSelectItem.ViewHolder viewHolder) {
        this.item = carPriceSelectItem;
        this.holder = viewHolder;
    }

    /**
     * Text and request param are stored on the model before performClick, so the seek bar's click
     * listener sees the new range.
     */
    @Override
    public final void onRangeChanged(String text, String param) {
        this.item.mModel.mSeekBarPrice.text = text;
        this.item.mModel.mSeekBarPrice.param = param;
        this.holder.mSeekBar.performClick();
    }
}
