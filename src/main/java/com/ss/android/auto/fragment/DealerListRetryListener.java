/*
 * Retry click handler for the dealer list.
 */
package com.ss.android.auto.fragment;

import android.view.View;

final class DealerListRetryListener implements View.OnClickListener {
    final DealerListFragment fragment;

    DealerListRetryListener(DealerListFragment dealerListFragment) {
        this.fragment = dealerListFragment;
    }

    // Clears the current list and loads the dealers again
    @Override
    public final void onClick(View view) {
        this.fragment.mDealers.clear();
        // The data builder is emptied and pushed to the adapter before the new request starts, so
        // stale rows disappear while the reload runs.
        this.fragment.mSimpleDataBuilder.clearItems();
        this.fragment.mAdapter.updateDataSource(this.fragment.mSimpleDataBuilder);
        this.fragment.requestDealerList();
    }
}
