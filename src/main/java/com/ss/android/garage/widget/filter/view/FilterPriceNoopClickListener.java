/*
 * Click listener with an empty body. FilterPriceView sets it on a blank area, which makes that
 * area clickable so it takes its own taps and does nothing with them.
 */
package com.ss.android.garage.widget.filter.view;

import android.view.View;

final class FilterPriceNoopClickListener implements View.OnClickListener {
    final FilterPriceView priceView;

    FilterPriceNoopClickListener(FilterPriceView filterPriceView) {
        priceView = filterPriceView;
    }

    @Override
    public final void onClick(View v) {

    }
}
