/*
 * Runs one cache trim at background thread priority: it waits ten seconds, calls the owner's
 * trimExpiredCache with its cacheDays and hashedCacheDays, logs the time taken, then asks
 * ImageHostProvider for config. BaseImageManager.scheduleCacheCleanup starts it after setting the
 * static running flag.
 */
package com.ss.android.image;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.concurrent.BackgroundTask;

final class ClearCacheTask extends BackgroundTask {
    final BaseImageManager owner;

    ClearCacheTask(BaseImageManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        Logger.i("BaseImageManager", "start clearing cache");
        long start = System.currentTimeMillis();
        try {
            // wait 10 seconds before clearing the cache
            Thread.sleep(10000);
            // The timer restarts after the sleep so the logged time covers only the trim; if the
            // sleep throws, the logged time covers the wait up to that point.
            start = System.currentTimeMillis();
            owner.trimExpiredCache(owner.cacheDays, owner.hashedCacheDays);
        } catch (Exception e) {
            Logger.w("BaseImageManager", "clear cache exception " + e);
        }
        long time = System.currentTimeMillis() - start;
        Logger.i("BaseImageManager", "finish clearing cache, time: " + time + " ms");
        try {
            ImageHostProvider.getInstance().getConfig(owner);
        } catch (Exception e) {
        }
    }
}
