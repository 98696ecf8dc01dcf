/*
 * Forwards the swipe layout's pull-to-refresh callback to the holder's current RefreshListener as
 * a page load with code 1001, the counterpart of the load-more code 1002.
 */
package com.ss.android.basicapi.ui.datarefresh.defaultimpl;

import com.ss.android.basicapi.ui.swipetoloadlayout.OnRefreshListener;

final class SwipeRefreshListener implements  OnRefreshListener{
     final SwipeRefreshHolder owner;
    SwipeRefreshListener(SwipeRefreshHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {

        owner.listener.onPageLoad(1001);

    }
}
