/*
 * checkInstalledApps returns at once unless a day has passed since the last stored check and no
 * check is running. Otherwise it scans on its own thread and writes the list and the check time
 * together to one preferences file. getRecentApps only reads that stored string, so it reflects
 * the last finished scan, not the current state of the device.
 */
package com.ss.android.newmedia.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.bytedance.common.utility.Logger;

import org.json.JSONArray;

import java.util.List;

/**
 * Keeps the list of user apps installed in the last week. It is refreshed at most once a day when
 * an activity resumes, on a worker thread, and read back as a JSON array of package names for the
 * feed request.
 */
public final class InstalledAppTracker2 {
    private static final String TAG = "InstalledAppTracker2";
    private static final String PREFS = "installed_app_tracker";
    private static final String KEY_RECENT_APPS = "recent_apps";
    private static final String KEY_CHECK_TIME = "last_check_time";
    /**
     * One day in milliseconds: 24 * 3600 * 1000 = 86,400,000.
     */
    private static final long CHECK_INTERVAL = 24 * 3600 * 1000L;
    /**
     * Seven days, 604,800,000 ms, measured back from now against each package's first install
     * time.
     */
    private static final long RECENT_WINDOW = 7 * 24 * 3600 * 1000L;

    /**
     * Stops overlapping scans within this process. It is cleared in finally, so a failed scan does
     * not block the next call.
     */
    private static volatile boolean sChecking;

    private InstalledAppTracker2() {
    }

    public static void checkInstalledApps(Context context) {
        if (context == null || sChecking) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        final SharedPreferences sp = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        final long now = System.currentTimeMillis();
        // With no stored time the default of 0 makes the difference huge, so the first call always
        // scans.
        if (now - sp.getLong(KEY_CHECK_TIME, 0L) < CHECK_INTERVAL) {
            return;
        }
        sChecking = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray recent = new JSONArray();
                    List<PackageInfo> packages = appContext.getPackageManager().getInstalledPackages(0);
                    if (packages != null) {
                        for (PackageInfo info : packages) {
                            // A package without application info counts as non-system and is kept
                            // if it is recent.
                            boolean system = info.applicationInfo != null
                                    && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                            if (!system && now - info.firstInstallTime <= RECENT_WINDOW
                                    && !appContext.getPackageName().equals(info.packageName)) {
                                recent.put(info.packageName);
                            }
                        }
                    }
                    // The check time is stored only after a scan completes, so an exception keeps
                    // the old time and the next call retries.
                    sp.edit().putString(KEY_RECENT_APPS, recent.toString()).putLong(KEY_CHECK_TIME, now).apply();
                } catch (Exception e) {
                    Logger.w(TAG, "check installed apps failed: " + e);
                } finally {
                    sChecking = false;
                }
            }
        }, TAG).start();
    }

    /** The recent apps as a JSON array of package names, or null when none are known. */
    public static String getRecentApps(Context context) {
        if (context == null) {
            return null;
        }
        String apps = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_RECENT_APPS, null);
        return apps == null || "[]".equals(apps) ? null : apps;
    }
}
