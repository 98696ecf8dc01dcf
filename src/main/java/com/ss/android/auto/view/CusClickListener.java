/*
 * Wraps a listener supplied by the page and forwards each click with the same view. A null
 * listener turns clicks into no-ops instead of throwing.
 */
package com.ss.android.auto.view;

import android.view.View;

/**
 * Click on the car model header: passes the click on to the listener the page set.
 */
final class CusClickListener implements View.OnClickListener {
    final DealerCarModelHeaderView headerView;
    final View.OnClickListener listener;

    CusClickListener(DealerCarModelHeaderView headerView, View.OnClickListener listener) {
        this.headerView = headerView;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
