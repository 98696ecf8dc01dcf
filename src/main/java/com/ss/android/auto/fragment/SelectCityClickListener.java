/*
 * Forwards the tap on the empty view's city button to DealerCityClickListener, so both ways in
 * open the city list in the same way.
 */
package com.ss.android.auto.fragment;

import android.view.View;

/**
 * "Select city" on the empty view of the dealer selection list: opens the city list page.
 */
final class SelectCityClickListener implements View.OnClickListener {
    final DealerSelectFragment fragment;

    SelectCityClickListener(DealerSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        new DealerCityClickListener(this.fragment).onClick(view);
    }
}
