package com.ss.android.article.base.app;

import android.content.Intent;

import com.ss.android.common.AppConfig;

public final class SingleAppData extends AppData {
	public static SingleAppData getSingleAppData() {
		if (!(sInstance instanceof SingleAppData)) {
			throw new IllegalStateException("SingleAppData not init or invalid");
		}
		return (SingleAppData) sInstance;
	}

	public SingleAppData(AppConfig paramAppConfig, String paramString1, String paramString2,
			String paramString3, Class<?> paramClass) {
		super(paramAppConfig, paramString1, paramString3);
		tag = paramString2;
		targetActivity = paramClass;
	}

	public final Intent getTargetActivityIntent() {
		return new Intent(mContext, targetActivity);
	}

	protected final String tag;

	private Class<?> targetActivity;
}
