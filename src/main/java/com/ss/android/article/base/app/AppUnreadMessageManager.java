package com.ss.android.article.base.app;

import android.content.Context;

import com.ss.android.article.base.app.account.UnreadMessageManager;

final class AppUnreadMessageManager extends UnreadMessageManager {
	AppUnreadMessageManager(AppData paramAppData, Context paramContext) {
		super(paramContext);
		owner = paramAppData;
	}

	protected final void refresh() {
		super.refresh();
	}

	final AppData owner;
}
