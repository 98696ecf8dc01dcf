/*
 * Turns a tap on the retry panel into a page-load request on the refresh listener supplied to
 * setOnRefreshListener.
 */
package com.ss.android.wenda.ui;

import android.view.View;

import com.ss.android.basicapi.ui.datarefresh.api.RefreshListener;

/**
 * 点击重试
 */
final class RetryClickListener implements View.OnClickListener {

    final CarSeriesNewWenEmptyView view;
    final RefreshListener refreshListener;

    RetryClickListener(CarSeriesNewWenEmptyView view, RefreshListener refreshListener) {
        this.view = view;
        this.refreshListener = refreshListener;
    }

    @Override
    public final void onClick(View v) {
        if (refreshListener != null) {
            // Passes the fixed code 1003; with a null listener the tap is a no-op.
            refreshListener.onPageLoad(1003);
        }
    }
}
