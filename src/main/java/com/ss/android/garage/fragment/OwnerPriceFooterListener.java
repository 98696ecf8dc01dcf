/*
 * On a footer retry, asks the owner-price fragment for the next page and sets refresh status 1
 * whatever loadNextPage returns.
 */
package com.ss.android.garage.fragment;

import com.ss.android.basicapi.ui.datarefresh.defaultimpl.FooterModel;

final class OwnerPriceFooterListener implements FooterModel.RetryListener {
    final CarModelOwnerPriceFragment fragment;

    OwnerPriceFooterListener(CarModelOwnerPriceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.loadNextPage();
        fragment.mRecyclerProxy.setRefreshStatus(1);
    }
}
