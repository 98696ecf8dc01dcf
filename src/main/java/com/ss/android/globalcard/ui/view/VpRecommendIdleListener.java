/*
 * Scroll listener that calls getPositionAndOffset on VpRecommendUsers each time its list comes to
 * rest. Drag and settle states are ignored, so it runs once per scroll, not once per frame.
 */
package com.ss.android.globalcard.ui.view;

import android.support.v7.widget.RecyclerView;

final class VpRecommendIdleListener extends RecyclerView.OnScrollListener {
    final VpRecommendUsers users;

    VpRecommendIdleListener(VpRecommendUsers vpRecommendUsers) {
        this.users = vpRecommendUsers;
    }

    @Override // android.support.v7.widget.RecyclerView.OnScrollListener
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Position and offset are only recorded once scrolling has stopped.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            this.users.getPositionAndOffset();
        }
    }
}
