/*
 * Closes the price panel when its confirm area is tapped, then tells the panel's listener, if any,
 * through onDismiss. These are the same steps FilterPriceView.onBackPressed takes.
 */
package com.ss.android.garage.widget.filter.view;

import android.view.View;

final class FilterPriceConfirmClickListener implements View.OnClickListener {
    final FilterPriceView priceView;

    FilterPriceConfirmClickListener(FilterPriceView filterPriceView) {
        priceView = filterPriceView;
    }

    @Override
    public final void onClick(View v) {
        priceView.hide();
        if (priceView.listener != null) {
            priceView.listener.onDismiss();
        }
    }
}
