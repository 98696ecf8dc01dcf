/*
 * Click listener that forwards every tap on its view to the owning CarStyleListContainerFragment's
 * refresh method.
 */
package com.ss.android.auto.fragment;

import android.view.View;

final class CarStyleRefreshListener implements View.OnClickListener {
    final CarStyleListContainerFragment fragment;

    CarStyleRefreshListener(CarStyleListContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
       fragment.refresh();
    }
}
