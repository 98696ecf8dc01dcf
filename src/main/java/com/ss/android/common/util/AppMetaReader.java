/*
 * Loads the application's manifest meta-data once, into a lazily created instance shared by the
 * process, and answers text lookups from that bundle. If the read fails or the app declares no
 * meta-data, the bundle stays empty and every lookup returns its default.
 */
package com.ss.android.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the app's manifest meta-data (channel, build names).
 */
public final class AppMetaReader {
    private static volatile AppMetaReader sInstance;
    private final Bundle metaData;

    private AppMetaReader(Context context) {
        Bundle data = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            data = info.metaData;
        } catch (Exception ignore) {
        }
        // Keeping a non-null bundle means getString never needs a null check and simply falls back
        // to defValue.
        metaData = data != null ? data : new Bundle();
    }

    public static AppMetaReader getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AppMetaReader.class) {
                if (sInstance == null) {
                    // The application context is passed instead of the caller's, so an Activity
                    // given here is never held by the singleton.
                    sInstance = new AppMetaReader(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /** The value of key as text, or defValue when the manifest has none. */
    public String getString(String key, String defValue) {
        Object value = metaData.get(key);
        // Non-text values are converted with String.valueOf; a numeric meta-data value 123 comes
        // back as "123".
        return value != null ? String.valueOf(value) : defValue;
    }
}
