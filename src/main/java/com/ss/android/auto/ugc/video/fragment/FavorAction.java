/*
 * Handles the favor action on the detail page. A logged-in user favors at once through the
 * fragment's doFavor; otherwise the fragment's account listener is registered and a login is
 * started. Nothing runs once the fragment is finishing.
 */
package com.ss.android.auto.ugc.video.fragment;

import com.bytedance.frameworks.registry.ProviderRegistry;
import com.ss.android.account.SpipeData;
import com.ss.android.account.v2.AccountService;
import com.ss.android.auto.ugc.video.utils.UgcActionHelper;
import com.ss.android.basicapi.application.MainProcessApp;

final class FavorAction implements UgcActionHelper.FavorListener {
    final UgcDetailFragmentV2 fragment;

    FavorAction(UgcDetailFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFavor() {
        if (!this.fragment.isFinishing()) {
            // The login state is read at tap time, so a user who logs in elsewhere later still
            // goes through the listener path for this tap.
            if (SpipeData.getInstance().isLogin()) {
                this.fragment.doFavor();
            } else {
                // Favor again once the login has refreshed the account
                SpipeData.getInstance().registerAccountListener(this.fragment.mOnAccountRefreshListener);
                ProviderRegistry.getInstance(AccountService.class).startLogin(MainProcessApp.getAppContext());
            }

        }
    }
}
