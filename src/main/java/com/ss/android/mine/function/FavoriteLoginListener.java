/*
 * One-shot login callback for FavoriteEntrance: a successful account refresh opens favorites, and
 * it unregisters itself from SpipeData whether or not the refresh succeeded.
 */
package com.ss.android.mine.function;

import com.ss.android.account.SpipeData;
import com.ss.android.account.internal.AccountRefreshListener;

final class FavoriteLoginListener implements AccountRefreshListener {
    final FavoriteEntrance owner;

    FavoriteLoginListener(FavoriteEntrance owner) {
        this.owner = owner;
    }

    @Override
    public final void onAccountRefresh(boolean success, int source) {
        if (success) {
            owner.openFavorites();
        }
        SpipeData.getInstance().unregisterAccountListener(this);
    }
}
