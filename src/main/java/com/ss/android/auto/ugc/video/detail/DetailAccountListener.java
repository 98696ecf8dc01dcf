/*
 * Account listener that toggles the owning DetailViewHolder's favorite after a refresh reports a
 * logged-in account.
 */
package com.ss.android.auto.ugc.video.detail;

import com.ss.android.account.SpipeData;

final class DetailAccountListener implements com.ss.android.account.internal.AccountRefreshListener {

    final DetailViewHolder owner;

    DetailAccountListener(DetailViewHolder holder) {
        owner = holder;
    }

    /**
     * One-shot listener: it unregisters itself on every refresh, whether or not login succeeded.
     */
    @Override
    public final void onAccountRefresh(boolean loginStatus, int reason) {
        if (loginStatus) {
            // A failed login leaves the favorite as it was.
            owner.toggleFavorite();
        }
        SpipeData.getInstance().unregisterAccountListener(this);
    }
}
