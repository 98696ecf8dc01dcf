/*
 * Handles the favor action. A logged-in user favors at once. Otherwise the fragment's account
 * listener is registered and the login screen is started, so the favor can finish when the account
 * refresh arrives. Nothing happens while the fragment is finishing.
 */
package com.ss.android.auto.ugc.video.fragment;

import com.bytedance.frameworks.registry.ProviderRegistry;
import com.ss.android.account.SpipeData;
import com.ss.android.account.v2.AccountService;
import com.ss.android.auto.ugc.video.utils.UgcActionHelper.FavorListener;
import com.ss.android.basicapi.application.MainProcessApp;

final class FavorClickListener implements FavorListener {
    
    private final UgcDetailFragment fragment;
    
    FavorClickListener(UgcDetailFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onFavor() {
        if (fragment.isFinishing())
            return;
        if (SpipeData.getInstance().isLogin()) {
            fragment.doFavor();
        } else {
            // The listener must be registered before startLogin so it is already in place when the
            // login flow reports back.
            SpipeData.getInstance().registerAccountListener(fragment.mOnAccountRefreshListener);
            ProviderRegistry.getInstance(AccountService.class).startLogin(MainProcessApp.getAppContext());
        }
    }
}
