/*
 * Forwards a click on whatever view it is attached to into OwnerPriceFragment.onRetry.
 */
package com.ss.android.garage.fragment;

import android.view.View;

final class OwnerPriceRetryListener implements View.OnClickListener {
    final OwnerPriceFragment fragment;

    OwnerPriceRetryListener(OwnerPriceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onRetry();
    }
}
