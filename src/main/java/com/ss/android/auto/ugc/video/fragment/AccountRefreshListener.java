package com.ss.android.auto.ugc.video.fragment;

import com.ss.android.account.SpipeData;
import com.ss.android.account.internal.OnAccountRefreshListener;

/**
 * One-time listener that favors after login, registered by FavorAction.
 */
final class AccountRefreshListener implements OnAccountRefreshListener {
    final UgcDetailFragmentV2 fragment;

    AccountRefreshListener(UgcDetailFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAccountRefresh(boolean success, int code) {
        if (success) {
            this.fragment.doFavor();
        }

        // It unregisters itself even when the refresh fails, so a failed login never favors later.
        SpipeData.getInstance().unregisterAccountListener(this);
    }
}
