/*
 * Provides a lazily created single instance of the helper, plus a static check that reads two
 * values from the "app_setting" local settings.
 */
package com.ss.android.baseframework.helper;

import android.content.Context;

import com.ss.android.article.base.app.account.LocalSettings;

import okhttp3.OkHttpClient;

public final class AppSingletonHelper {
    private static AppSingletonHelper instance = null;

    private volatile OkHttpClient okHttpClient = null;

    private AppSingletonHelper() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public synchronized static AppSingletonHelper getInstance() {
        if (instance == null) {
            instance = new AppSingletonHelper();
        }
        return instance;
    }

    /**
     * 是否是首次安装
     */
    public static boolean isFirstLaunch(Context context) {
        LocalSettings localSettings = LocalSettings.getInstance(context, "app_setting");
        int lanunchCount = localSettings.getInt("last_version_code");
        boolean isPrivacy = localSettings.getBoolean("key_privacy_granted", false);
        // True only when the stored "last_version_code" is 0 and the privacy flag is not set; a
        // recorded version code or a granted flag makes it false.
        return lanunchCount == 0 && !isPrivacy;
    }

}
