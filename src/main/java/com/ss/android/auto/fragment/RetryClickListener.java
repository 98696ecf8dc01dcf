/*
 * Empties the selection list and its adapter, then requests the dealers again, so the reload does
 * not append to the old rows.
 */
package com.ss.android.auto.fragment;

import android.view.View;

/**
 * Tap on the error view of the dealer selection list: clears the list and loads the dealers again.
 */
final class RetryClickListener implements View.OnClickListener {
    final DealerSelectFragment fragment;

    RetryClickListener(DealerSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Both the list and the builder are emptied, because DealerSelectDataRunnable only appends
        // to them.
        this.fragment.mDealerList.clear();
        this.fragment.mSimpleDataBuilder.clearItems();
        this.fragment.mAdapter.updateDataSource(this.fragment.mSimpleDataBuilder);
        this.fragment.requestDealers();
    }
}
