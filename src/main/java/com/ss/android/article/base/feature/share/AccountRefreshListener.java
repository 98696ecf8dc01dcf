/*
 * Handles one account refresh for its ShareController. When the flag it receives is true it
 * toggles the favourite, and in either case it unregisters itself from SpipeData.
 */
package com.ss.android.article.base.feature.share;

import com.ss.android.account.SpipeData;

final class AccountRefreshListener implements com.ss.android.account.internal.AccountRefreshListener {
    final ShareController owner;

    AccountRefreshListener(ShareController shareController) {
        owner = shareController;
    }

    @Override
    public void onAccountRefresh(boolean z, int i) {
        if (z) {
            owner.toggleFavor();
        }
        SpipeData.getInstance().unregisterAccountListener(this);
    }
}
