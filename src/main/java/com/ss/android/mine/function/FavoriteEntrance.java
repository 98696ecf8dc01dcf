/*
 * Favorites entrance that needs a logged-in user. A click opens favorites directly when the user
 * is logged in. Otherwise it registers a login listener and starts login, and that listener calls
 * openFavorites once login succeeds.
 */
package com.ss.android.mine.function;

import android.app.Activity;

import com.bytedance.frameworks.registry.ProviderRegistry;
import com.ss.android.account.SpipeData;
import com.ss.android.account.internal.AccountRefreshListener;
import com.ss.android.account.v2.AccountService;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.common.event.EventLogger;
import com.ss.android.mine.MineAuthView;

public final class FavoriteEntrance extends FunctionEntrance {

    /**
     * One listener per entrance; it is registered on each logged-out click and removes itself
     * after the account refresh.
     */
    private AccountRefreshListener accountListener = new FavoriteLoginListener(this);

    @Override
    protected final void onEntranceClick(FunctionViewHolder holder) {
        super.onEntranceClick(holder);
        if (SpipeData.getInstance().isLogin()) {
            openFavorites();
        } else {
            SpipeData.getInstance().registerAccountListener(accountListener);
            ProviderRegistry.getInstance(AccountService.class)
                    .startLogin(holder.itemView.getContext().getApplicationContext());
        }
    }

    final void openFavorites() {
        MineAuthView mineContext = this.mineContext;
        if (mineContext != null) {
            Activity host = mineContext.getActivity();
            // Login is checked again because this also runs from the login callback; if there is
            // no activity, nothing opens.
            if (!SpipeData.getInstance().isLogin() || host == null) {
                return;
            }
            EventLogger.onEvent(host, "mine_tab", "favorite");
            SchemaRouter.open(host, "sslocal://favorite", null, null);
        }
    }
}
