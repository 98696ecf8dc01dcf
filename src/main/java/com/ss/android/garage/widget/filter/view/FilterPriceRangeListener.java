/*
 * Receives range changes from the RangeSeekBar as a "min,max" string and stores them in the
 * model's selected min and max and in extras under the model key. It then reports the updated
 * choiceTag through onTagSelected. Unlike the apply button, it leaves the view's minPrice,
 * maxPrice and params unchanged.
 */
package com.ss.android.garage.widget.filter.view;

import com.ss.android.garage.view.RangeSeekBar;

final class FilterPriceRangeListener implements RangeSeekBar.OnRangeChangedListener {
    final FilterPriceView priceView;

    FilterPriceRangeListener(FilterPriceView filterPriceView) {
        priceView = filterPriceView;
    }

    @Override
    public final void onRangeChanged(String writeBackStr, String result) {
        // result must hold two comma-separated integers. Integer.valueOf throws otherwise, and
        // nothing here catches it.
        String[] values = result.split(",");
        priceView.model.mSelectMinPrice = Integer.valueOf(values[0]);
        priceView.model.mSelectMaxPrice = Integer.valueOf(values[1]);
        // The write-back text is read from the bar again rather than taken from the writeBackStr
        // argument.
        priceView.writeBackText = priceView.seekBar.getWriteBackStr();
        priceView.extras.put(priceView.model.key, result);
        if (priceView.listener != null) {
            priceView.choiceTag.text = priceView.writeBackText;
            priceView.choiceTag.key = priceView.model.key;
            priceView.choiceTag.param = result;
            priceView.choiceTag.isSelected = true;
            priceView.choiceTag.uniqueFlag = priceView.choiceTag.key;
            priceView.choiceTag.stable = true;
            priceView.listener.onTagSelected(priceView.choiceTag);
        }
    }
}
