/*
 * Each tap calls the refresh callback given at construction with the fixed code 1003. A null
 * callback makes taps do nothing. The empty view is held for as long as the listener lives.
 */
package com.ss.android.auto.view;

import android.view.View;

import com.ss.android.basicapi.ui.datarefresh.proxy.OnRefreshCall;

/**
 * Tap on the empty view: asks for a refresh of type 1003, the tap-to-retry refresh (as
 * DataRefreshClickListener does).
 */
final class RefreshClickListener implements View.OnClickListener {
    final FansSubcribeEmptyView parent;
    final OnRefreshCall refreshCall;

    RefreshClickListener(FansSubcribeEmptyView parent, OnRefreshCall refreshCall) {
        this.parent = parent;
        this.refreshCall = refreshCall;
    }

    @Override
    public final void onClick(View v) {
        if (refreshCall != null) {
            refreshCall.onRefresh(1003);
        }
    }
}
