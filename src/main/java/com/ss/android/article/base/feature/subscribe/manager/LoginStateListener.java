/*
 * Account listener that acts only on successful account refreshes in which the login state
 * actually changed. It sets a flag in the "sp_top_entrance" preferences and clears the subscribe
 * flag on all entry items. It then records the new login state on the manager and reloads the
 * manager's subscription list from scratch.
 */
package com.ss.android.article.base.feature.subscribe.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.common.utility.Logger;
import com.ss.android.account.internal.AccountRefreshListener;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;

final class LoginStateListener implements AccountRefreshListener {
	final SubscribeManager manager;

	LoginStateListener(SubscribeManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onAccountRefresh(boolean success, int type) {
		if (!success) {
			return;
		}

		// Refreshes that leave the login state unchanged stop here, since mLoggedIn already
		// matches.
		if (this.manager.mLoggedIn == this.manager.mSpipeData.isLogin()) {
			return;
		}

		if (Logger.debug()) {
			Logger.d("SubscribeManager", "login changed: " + this.manager.mSpipeData.isLogin());
		}

		final SharedPreferences.Editor soundEditor = manager.mContext.getSharedPreferences("sp_top_entrance",
				Context.MODE_PRIVATE).edit();
		soundEditor.putBoolean("KEY_TRAIL_DIARY_ENABLE", true);
		com.bytedance.common.utility.c.a.a(soundEditor);

		// Reset subscribe flags.
		EntryItem.clearAllSubscribeFlag();

		// Storing the new state makes the next refresh with the same login state return at the
		// check above.
		this.manager.mLoggedIn = this.manager.mSpipeData.isLogin();

		this.manager.mDataManager.refresh();
	}
}
