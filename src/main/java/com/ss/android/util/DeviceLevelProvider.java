/*
 * Buckets the device's per-app memory class into tiers 1 to 4; the class is read once from
 * ActivityManager and then cached.
 */
package com.ss.android.util;

import android.app.ActivityManager;
import android.content.Context;

import com.ss.android.basicapi.application.MainProcessApp;

public final class DeviceLevelProvider {
    private static int cachedMemoryClass = -1;

    // Lower tier means a larger per-app memory class.
    public static int getMemoryTier() {
        if (cachedMemoryClass == -1) {
            int memoryClass = ((ActivityManager) MainProcessApp.getAppContext().getSystemService(
                    Context.ACTIVITY_SERVICE)).getMemoryClass();
            cachedMemoryClass = memoryClass;
            cachedMemoryClass = Math.min(cachedMemoryClass, Integer.MAX_VALUE);
        }
        // Thresholds are exclusive: above 200 MB gives 1, 186–200 gives 2, 151–185 gives 3, and
        // anything else gives 4. For example, 192 yields tier 2.
        return cachedMemoryClass > 200
                ? 1
                : cachedMemoryClass > 185
                ? 2
                : cachedMemoryClass > 150
                ? 3
                : 4;
    }
}
