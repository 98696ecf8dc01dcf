/*
 * Lets the footer's retry action start another load-more pass by asking its RefreshManager to load
 * data with type 1002.
 */
package com.ss.android.basicapi.ui.datarefresh;

import com.ss.android.basicapi.ui.datarefresh.defaultimpl.FooterModel;

final class FooterRetryListener implements FooterModel.RetryListener
{
    final RefreshManager manager;

    FooterRetryListener(RefreshManager refreshManager) {
        this.manager = refreshManager;
    }

    @Override
    public final void onRetry() {
        this.manager.loadData(1002);
    }
}
