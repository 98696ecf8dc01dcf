/*
 * Runs the favorite action behind a login check. A logged-in user gets onFavorClick at once.
 * Otherwise the manager's favorListener is registered and the login screen is launched from the
 * host.
 */
package com.ss.android.auto.ugc.video.detail;

import android.content.Context;
import android.os.Bundle;

import com.ss.android.account.SpipeData;
import com.ss.android.account.v2.AccountManagerImpl;
import com.ss.android.auto.ugc.video.utils.UgcActionHelper;

final class LoginClickListener implements UgcActionHelper.LoginCallback {

    final UgcDetailManager controller;

    LoginClickListener(UgcDetailManager detailManager) {
        controller = detailManager;
    }

    @Override
    public final void onLoginRequired() {
        if (!controller.isInvalid()) {
            // Already logged in: favorite immediately, with no listener and no login screen.
            if (SpipeData.getInstance().isLogin()) {
                controller.onFavorClick();
                return;
            }
            // continue once the account refresh reports a successful login
            SpipeData.getInstance().registerAccountListener(controller.favorListener);
            AccountManagerImpl.getInstance().launchLogin((Context) controller.host, (Bundle) null, -1);
        }
    }
}
