/*
 * AppData subclass for an app with one target activity; it adds a tag and builds intents for that
 * activity, and its static accessor needs AppData's shared sInstance to hold an instance of this
 * class.
 */
package com.ss.android.article.base.app;

import android.content.Intent;

import com.ss.android.common.AppConfig;

public final class SingleAppData extends AppData {
	public static SingleAppData getSingleAppData() {
		// Also throws when sInstance is null, because instanceof is false for null.
		if (!(sInstance instanceof SingleAppData)) {
			throw new IllegalStateException("SingleAppData not init or invalid");
		}
		return (SingleAppData) sInstance;
	}

	public SingleAppData(AppConfig appConfig, String appName, String tag,
			String channel, Class<?> targetActivity) {
		super(appConfig, appName, channel);
		this.tag = tag;
		this.targetActivity = targetActivity;
	}

	public final Intent getTargetActivityIntent() {
		return new Intent(mContext, targetActivity);
	}

	protected final String tag;

	private Class<?> targetActivity;
}
