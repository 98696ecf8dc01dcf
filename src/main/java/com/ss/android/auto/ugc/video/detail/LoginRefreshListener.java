/*
 * One-shot account listener. On a refresh that reports a login it triggers the manager's favorite
 * action, and in every case it unregisters itself.
 */
package com.ss.android.auto.ugc.video.detail;

import com.ss.android.account.SpipeData;
import com.ss.android.account.internal.AccountRefreshListener;

final class LoginRefreshListener implements AccountRefreshListener {

    final UgcDetailManager controller;

    LoginRefreshListener(UgcDetailManager detailManager) {
        controller = detailManager;
    }

    @Override
    public final void onAccountRefresh(boolean loginStatus, int reason) {
        if (loginStatus) {
            controller.onFavorClick();
        }
        // It unregisters even when login failed, so a later refresh will not fire the favorite.
        SpipeData.getInstance().unregisterAccountListener(this);
    }
}
