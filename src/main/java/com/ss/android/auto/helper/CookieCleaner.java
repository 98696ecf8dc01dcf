/*
 * Runs a one-time cleanup of WebView cookie data, login state and a tbs directory. clearCookies is
 * guarded by the key_has_clear_cookie_v2 preference, which it sets before any work, so the cleanup
 * is tried at most once. It then asks a content provider to delete. Only when that returns 1 does
 * it reset login, clear the cookieStore preferences and remove the tbs directory.
 * deleteWebViewCookies removes the Cookies database in the app's webview directory.
 */
package com.ss.android.auto.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.io.FileUtils;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.prefs.SettingsStore;

import java.io.File;

/**
 * 清除 cookie 和 Tbs
 */
public final class CookieCleaner {
    private File cookieDatabaseFile;
    private Context context;

    public CookieCleaner(Context context) {
        this.context = context.getApplicationContext();
    }

    public final void clearCookies(){
        if (context ==  null) {
            return;
        }
        SettingsStore.getInstance();
        if (SettingsStore.getBoolean2("key_has_clear_cookie_v2", false)) {
            Logger.d("CookieCheck", "has clear");
            return;
        }

        SettingsStore.getInstance();

        // The flag is written before the checks below, so a 0 or -1 result later is not retried on
        // the next call.
        SettingsStore.getPrefs(null).edit().putBoolean("key_has_clear_cookie_v2", true).apply();
        SettingsStore.getInstance();
        // Only the key's presence counts, not its stored value.
        boolean hasSharePreference = SettingsStore.getPrefs(null).contains(SettingsStore.keyFor(null, "key_has_clear_cookie"));

        // Prefers app_tbs beside the files directory and falls back to tbs. appTbs keeps the
        // fallback path even when neither exists.
        File appTbs = new File(context.getFilesDir().getParentFile(), "app_tbs");
        if (!appTbs.isDirectory()) {
            appTbs = new File(context.getFilesDir().getParentFile(), "tbs");
        }
        if (hasSharePreference || appTbs.isDirectory()) {
            // Any result other than 1 skips all cleanup but still reaches the completion log.
            final int deleteComplete = context.getContentResolver().delete(Uri.parse("content://com.ss.android.auto.checkcookie"), "", new String[0]);
            if (deleteComplete == 1) {
                Logger.d("CookieCheck", "has delete cookie");

                SpipeData.initInstance(context);
                SpipeData.getInstance().resetLoginState(false, true);

                context.getSharedPreferences("cookieStore", Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS :Context.MODE_PRIVATE).edit().clear().apply();

                if (appTbs.isDirectory()) {
                    try {
                        FileUtils.deleteDirectory(appTbs.getAbsolutePath());
                        Logger.d("CookieCheck", "remove tbs dir");
                    } catch (Throwable e) {
                        Logger.d("CookieCheck", "remove tbs dir", e);
                    }
                }
            }
        } else {
            Logger.d("CookieCheck", "no clear and tbs");
            return;
        }
        Logger.d("CookieCheck", "complete check cookie");
    }

    private boolean deleteCookieDatabase() {
        // WebView 的 Cookies 数据库文件
        if (context != null && cookieDatabaseFile == null) {
            // Built once and cached; getDir creates the webview directory if it is missing.
            cookieDatabaseFile = new File(context.getDir("webview", 0), "Cookies");
        }
        if (cookieDatabaseFile != null) {
            try {
                // Any throwable is logged and reported as false.
                return SQLiteDatabase.deleteDatabase(cookieDatabaseFile);
            } catch (Throwable e) {
                Logger.d("CookieCheck", "delete database", e);
            }
        }
        return false;
    }

    public final boolean deleteWebViewCookies() {
        return deleteCookieDatabase();
    }
}
