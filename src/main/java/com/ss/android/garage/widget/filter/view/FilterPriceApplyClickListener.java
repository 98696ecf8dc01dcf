/*
 * Applies the range currently on the seek bar when the count text is tapped. It copies the bar's
 * min and max into the view and its model, records them as "min,max" in extras and params under
 * the model key, fills the shared choiceTag and reports it through onOptionSelected. Nothing
 * happens while the view has no listener.
 */
package com.ss.android.garage.widget.filter.view;

import android.view.View;

final class FilterPriceApplyClickListener implements View.OnClickListener {
    final FilterPriceView priceView;

    FilterPriceApplyClickListener(FilterPriceView filterPriceView) {
        priceView = filterPriceView;
    }

    @Override
    public final void onClick(View v) {
        if (priceView.listener != null) {
            priceView.minPrice = priceView.seekBar.getMinPrice();
            priceView.maxPrice = priceView.seekBar.getMaxPrice();
            priceView.model.mSelectMinPrice = priceView.minPrice;
            priceView.model.mSelectMaxPrice = priceView.maxPrice;
            // For example, a min of 10 and a max of 20 give "10,20".
            priceView.rangeParam = priceView.minPrice + "," + priceView.maxPrice;
            priceView.writeBackText = priceView.seekBar.getWriteBackStr();
            priceView.extras.put(priceView.model.key, priceView.minPrice + "," + priceView.maxPrice);
            priceView.params.put(priceView.model.key, priceView.minPrice + "," + priceView.maxPrice);
            if (priceView.listener != null) {
                priceView.choiceTag.text = priceView.writeBackText;
                priceView.choiceTag.key = priceView.model.key;
                priceView.choiceTag.param = priceView.minPrice + "," + priceView.maxPrice;
                priceView.choiceTag.isSelected = true;
                // uniqueFlag is just the model key here, whereas FilterSingleView uses key:param.
                priceView.choiceTag.uniqueFlag = priceView.choiceTag.key;
                priceView.choiceTag.stable = true;
                priceView.listener.onOptionSelected(priceView.model.key, priceView.choiceTag);
            }
        }
    }
}
