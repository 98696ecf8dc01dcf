/*
 * Connects the dealer list's data-loaded callback to the car model screen's ask-price button,
 * which is enabled only when loading reports true.
 */
package com.ss.android.auto.activity;

import com.ss.android.auto.fragment.DealerListFragment;

final class AskPriceEnabledListener implements DealerListFragment.OnDataLoadedListener {
    final DealerCarModelActivity activity;

    AskPriceEnabledListener(DealerCarModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataLoaded(boolean enabled) {
        this.activity.mTvAskPrice.setEnabled(enabled);
    }
}
