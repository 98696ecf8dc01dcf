/*
 * Forwards publish-button clicks to the listener given to CarSeriesNewWenEmptyView, and does
 * nothing when that listener is null.
 */
package com.ss.android.wenda.ui;

import android.view.View;

/**
 * 发布问题
 */
final class ClickDelegate implements View.OnClickListener {

    final CarSeriesNewWenEmptyView view;
    final View.OnClickListener listener;

    ClickDelegate(CarSeriesNewWenEmptyView view, View.OnClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // A null listener leaves the button clickable but inert.
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
