/*
 * Asks for a page load with code 1003 on any click; the listener is called without a null check,
 * so it must not be null.
 */
package com.ss.android.article.base.feature.feed.ui;

import android.view.View;

import com.ss.android.basicapi.ui.datarefresh.api.RefreshListener;

final class RefreshClickListener implements View.OnClickListener {

    final CommonEmptyView view;
    final RefreshListener refreshListener;
    RefreshClickListener(CommonEmptyView v, RefreshListener refreshlistener) {
        view = v;
        refreshListener = refreshlistener;
    }

    @Override
    public final void onClick(View v) {
        refreshListener.onPageLoad(1003);
    }
}
