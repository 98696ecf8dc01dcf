/*
 * Scroll listener that calls VpRecommendUsers.onScrollIdle each time the list settles to
 * SCROLL_STATE_IDLE. Drag and settle transitions have no effect.
 */
package com.ss.android.globalcard.ui.view;

import android.support.v7.widget.RecyclerView;

final class VpRecommendScrollListener extends RecyclerView.OnScrollListener {
    final VpRecommendUsers users;

    VpRecommendScrollListener(VpRecommendUsers vpRecommendUsers) {
        this.users = vpRecommendUsers;
    }

    @Override // android.support.v7.widget.RecyclerView.OnScrollListener
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only a settled scroll triggers the update.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            VpRecommendUsers.onScrollIdle(this.users);
        }
    }
}
