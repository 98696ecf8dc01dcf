package com.ss.android.auto.ugc.video.detail;

import com.ss.android.account.SpipeData;
import com.ss.android.account.internal.IAccountRefreshListener;

final class AccountRefreshListener implements IAccountRefreshListener {

    final DetailViewHolder owner;

    AccountRefreshListener(DetailViewHolder holder) {
        owner = holder;
    }

    /**
     * One-shot listener: it unregisters itself on every refresh, whether or not login succeeded.
     */
    @Override
    public final void onAccountRefresh(boolean loginStatus, int reason) {
        if (loginStatus) {
            owner.refreshLoginState();
        }
        SpipeData.getInstance().unregisterAccountListener(this);
    }
}
