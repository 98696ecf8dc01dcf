/*
 * Resolves a named cache sub folder, preferring the external cache, and creates it along with any
 * missing parents.
 */
package com.ss.android.account.helper;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders for the account's own files (avatar images ...): a sub folder of the app's external
 * cache when storage is mounted, else of its internal cache; created when missing.
 */
public final class AccountFileUtils {
    private AccountFileUtils() {
    }

    public static File getDirectory(Context context, String name) {
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalCacheDir();
        }
        if (base == null) {
            // getExternalCacheDir can return null even when storage is mounted, so the internal
            // cache is the fallback. For example, the name "avatar" gives <cache>/avatar.
            base = context.getCacheDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
