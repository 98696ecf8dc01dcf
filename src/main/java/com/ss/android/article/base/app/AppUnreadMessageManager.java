/*
 * UnreadMessageManager tied to the AppData that owns it; refresh only forwards to the base and is
 * made final.
 */
package com.ss.android.article.base.app;

import android.content.Context;

import com.ss.android.article.base.app.account.UnreadMessageManager;

final class AppUnreadMessageManager extends UnreadMessageManager {
	AppUnreadMessageManager(AppData owner, Context context) {
		super(context);
		this.owner = owner;
	}

	protected final void refresh() {
		super.refresh();
	}

	final AppData owner;
}
