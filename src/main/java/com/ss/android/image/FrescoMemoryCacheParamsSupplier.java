/*
 * Supplies limits for Fresco's bitmap memory cache, based on the app's memory class: under 32 MB
 * the cache gets 4 MB, under 64 MB it gets 6 MB, and otherwise a quarter of app memory, raised to
 * a floor set by the device level and capped at three fifths of app memory. The same byte figure
 * sets the eviction-queue size; the cache is limited to 256 entries, while eviction-queue entries
 * and single-entry size are unbounded.
 */
package com.ss.android.image;

import android.app.ActivityManager;
import android.util.Log;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.ss.android.device.DeviceLevelProvider;

public final class FrescoMemoryCacheParamsSupplier implements Supplier {

    private ActivityManager activityManager;

    public FrescoMemoryCacheParamsSupplier(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    @Override
    public final Object get() {
        // getMemoryClass reports megabytes; this converts the value to bytes.
        int appMemory = Math.min(activityManager.getMemoryClass() * 1024 * 1024, Integer.MAX_VALUE);
        Log.i("syx", "[FrescoMemoryCacheParamsSupplier]  memory_size = " + appMemory / 1024 / 1024);
        int maxCacheSize;
        if (appMemory < 32 * 1024 * 1024) {
            maxCacheSize = 4 * 1024 * 1024;
        } else if (appMemory < 64 * 1024 * 1024) {
            maxCacheSize = 6 * 1024 * 1024;
        } else {
            switch (DeviceLevelProvider.getDeviceLevel()) {
                case 1:
                    // Example: with 256 MB at level 1, max(64 MB, 130 MB) = 130 MB, which is under
                    // the 153.6 MB cap; with 192 MB the cap of 115.2 MB wins instead.
                    maxCacheSize = Math.min(Math.max(appMemory / 4, 130 * 1024 * 1024), appMemory * 3 / 5);
                    break;
                case 2:
                    maxCacheSize = Math.min(Math.max(appMemory / 4, 100 * 1024 * 1024), appMemory * 3 / 5);
                    break;
                case 3:
                    maxCacheSize = Math.min(Math.max(appMemory / 4, 80 * 1024 * 1024), appMemory * 3 / 5);
                    break;
                case 4:
                    maxCacheSize = Math.min(Math.max(appMemory / 4, 60 * 1024 * 1024), appMemory * 3 / 5);
                    break;
                // Levels not listed get the same 60 MB floor as level 4.
                default:
                    maxCacheSize = Math.min(Math.max(appMemory / 4, 60 * 1024 * 1024), appMemory * 3 / 5);
                    break;
            }
        }
        Log.i("syx", "[FrescoMemoryCacheParamsSupplier]  maxSize = " + maxCacheSize / 1024 / 1024);
        MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(maxCacheSize, 256, maxCacheSize, Integer.MAX_VALUE, Integer.MAX_VALUE);
        return bitmapCacheParams;
    }
}
