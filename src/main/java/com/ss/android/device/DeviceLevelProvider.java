/*
 * Grades the device by total memory read from ActivityManager and caches the grade in a volatile
 * field, where 0 means not yet computed.
 */
package com.ss.android.device;

import android.app.ActivityManager;
import android.content.Context;

import com.ss.android.basicapi.application.MainProcessApp;

/**
 * How capable the device is, from its memory: 1 for the strongest devices down to 4 for the
 * weakest.
 */
public final class DeviceLevelProvider {
    private static final long GB = 1024L * 1024L * 1024L;
    private static volatile int sLevel;

    private DeviceLevelProvider() {
    }

    /** The device's total memory in bytes; 0 when it cannot be read. */
    public static long getTotalMemory() {
        try {
            ActivityManager am = (ActivityManager) MainProcessApp.getAppContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            return info.totalMem;
        } catch (Exception ignore) {
            // Any failure, such as a missing context or service, reads as 0 bytes, which later
            // grades as level 4.
            return 0;
        }
    }

    /** The device's total memory in kilobytes; 0 when it cannot be read. */
    public static long getTotalMemoryKB() {
        return getTotalMemory() / 1024;
    }

    public static int getDeviceLevel() {
        // Two threads can both see 0 and compute. Both apply the same thresholds to the same
        // memory reading.
        if (sLevel == 0) {
            long total = getTotalMemory();
            // GB is a long, so the products do not overflow int. For example, 3.5 GB fails the 6
            // and 4 GB checks and passes the 2 GB check, giving level 3.
            if (total >= 6 * GB) {
                sLevel = 1;
            } else if (total >= 4 * GB) {
                sLevel = 2;
            } else if (total >= 2 * GB) {
                sLevel = 3;
            } else {
                sLevel = 4;
            }
        }
        return sLevel;
    }
}
