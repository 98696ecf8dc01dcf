/*
 * Applies one preset price option when its grid cell is tapped. The option's param is split as
 * "min,max" and pushed to the seek bar and to the view's min and max. rangeParam and the
 * write-back text come from the option. When a listener is set, the shared choiceTag is filled and
 * reported, followed by element 1 of the panel's extra click callbacks.
 */
package com.ss.android.garage.widget.filter.view;

import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

final class FilterPriceOptionClickListener implements View.OnClickListener {
    final FilterPriceView priceView;
    final int optionIndex;

    FilterPriceOptionClickListener(FilterPriceView filterPriceView, int optionIndex) {
        priceView = filterPriceView;
        this.optionIndex = optionIndex;
    }

    @Override
    public final void onClick(View v) {
        try {
            // For example, "5,10" sets the range to 5 to 10. If param is not two integers, the
            // parse error is only logged and minPrice and maxPrice keep their previous values. The
            // tag's param below is built from those fields, not from the option's string.
            String[] values = priceView.model.options.get(optionIndex).param.split(",");
            priceView.seekBar.setSelectedRange(Integer.valueOf(values[0]).intValue(), Integer.valueOf(values[1]).intValue());
            priceView.minPrice = Integer.valueOf(values[0]);
            priceView.maxPrice = Integer.valueOf(values[1]);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        priceView.rangeParam = priceView.model.options.get(optionIndex).param;
        priceView.writeBackText = priceView.model.options.get(optionIndex).text;
        if (priceView.listener != null) {
            // params is keyed by the option's key here and extras is not touched, unlike the apply
            // button, which uses the model key for both.
            priceView.params.put(priceView.model.options.get(optionIndex).key, priceView.rangeParam);
            priceView.choiceTag.text = priceView.writeBackText;
            priceView.choiceTag.key = priceView.model.key;
            priceView.choiceTag.param = priceView.minPrice + "," + priceView.maxPrice;
            priceView.choiceTag.isSelected = true;
            priceView.choiceTag.uniqueFlag = priceView.choiceTag.key;
            priceView.choiceTag.stable = true;
            priceView.listener.onOptionSelected(priceView.model.options.get(optionIndex).key, priceView.choiceTag);
            // The follow-up callback receives the tapped cell, whose tag FilterPriceView set to
            // the option text.
            if (priceView.clickListeners != null && priceView.clickListeners.length >= 2) {
                View.OnClickListener clickListener = priceView.clickListeners[1];
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        }
    }
}
