/*
 * Account listener that calls the fragment's doFavor when a refresh reports success, then
 * unregisters itself from SpipeData.
 */
package com.ss.android.auto.ugc.video.fragment;

import com.ss.android.account.SpipeData;

/**
 * One-time listener that favors after login, registered by FavorAction.
 */
final class AccountRefreshListenerImpl implements com.ss.android.account.internal.AccountRefreshListener {
    final UgcDetailFragmentV2 fragment;

    AccountRefreshListenerImpl(UgcDetailFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAccountRefresh(boolean success, int code) {
        if (success) {
            // The code argument is not read; only the success flag decides whether to favor.
            this.fragment.doFavor();
        }

        // It unregisters itself even when the refresh fails, so a failed login never favors later.
        SpipeData.getInstance().unregisterAccountListener(this);
    }
}
