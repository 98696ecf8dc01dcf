/*
 * Stores downloaded spread images on external storage in a per-package directory, naming each file
 * by the MD5 of its URL. It records finished downloads as int flags in the AutoSpreadSettings
 * preferences, keyed by the URL. isCached requires both the flag and the file, so an unfinished
 * download or a deleted file is not reported as cached.
 */
package com.ss.android.ad.spreadcache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.ss.android.auto.config.settings.AutoSpreadSettings;
import com.ss.android.basicapi.ui.exposure.Md5Hasher;

import java.io.File;

public final class SpreadFileCache {
    private Context context;
    private AutoSpreadSettings config;
    /**
     * Computed lazily by getCacheDirPath. An empty value left by a failure is recomputed on the
     * next call.
     */
    public String cacheDirPath;

    public SpreadFileCache(Context context) {
        this.context = context;
        this.config = AutoSpreadSettings.getInstance(this.context);
    }

    // Value 1 marks a URL whose download has finished.
    public final void markCached(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        SharedPreferences.Editor edit = this.config.getPrefs().edit();
        edit.putInt(url, 1);
        edit.apply();
    }

    private boolean isMarked(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            // Any error while reading, such as a non-int value stored under this key, counts as
            // not marked.
            return this.config.getPrefs().getInt(url, 0) == 1;
        } catch (Exception unused) {
            return false;
        }
    }

    private String getCacheDirPath() {
        try {
            if (TextUtils.isEmpty(this.cacheDirPath)) {
                // The path ends in a slash, so getCacheFilePath can append the file name directly.
                this.cacheDirPath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + this.context.getPackageName() + "/spread_refresh_cache/";
            }
        } catch (Exception unused) {
            this.cacheDirPath = "";
        }
        return this.cacheDirPath;
    }

    /**
     * Creates the directory on first use. The file name is the MD5 of the URL, so a given URL
     * always maps to the same path.
     */
    public final String getCacheFilePath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String dirPath = getCacheDirPath();
        if (TextUtils.isEmpty(dirPath)) {
            return null;
        }
        try {
            File file = new File(dirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception unused) {
            return null;
        }
        return dirPath + Md5Hasher.md5(url);
    }

    public final boolean isCached(String url) {
        String cacheFilePath;
        // The preference flag is checked before the file system is touched.
        if (TextUtils.isEmpty(url) || !isMarked(url) || TextUtils.isEmpty(cacheFilePath = getCacheFilePath(url)) || !new File(cacheFilePath).exists()) {
            return false;
        }
        return true;
    }

    /**
     * Read-only media counts as available, which is enough to read cached images; prefetching
     * requires isExternalStorageMounted instead.
     */
    public static boolean isExternalStorageAvailable() {
        String externalStorageState = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(externalStorageState) && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(externalStorageState)) {
            return false;
        }
        return true;
    }

    public static boolean isExternalStorageMounted() {
        try {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Exception unused) {
            return false;
        }
    }
}
