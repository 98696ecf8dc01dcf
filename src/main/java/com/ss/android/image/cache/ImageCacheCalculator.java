/*
 * Keeps a process-wide estimate of the image cache size. A background thread measures a
 * BaseImageManager and stores the result in baseSize, and getCacheSize reports that plus the
 * shared pendingDelta. After each measurement the thread posts CacheUpdateTask to the main looper,
 * which calls dispatchResult. That method notifies the weakly held listeners and, if more requests
 * were counted than handled, starts another measurement against the latest source. requestCount,
 * handledCount and cacheSourceRef are guarded by lock, and clearCache empties the cache on its own
 * thread before requesting a new measurement.
 */
package com.ss.android.image.cache;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakContainer;
import com.ss.android.image.BaseImageManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicLong;

public final class ImageCacheCalculator {
    /**
     * Adjustment added on top of the last measured size; every finished measurement resets it to
     * zero, since the new base already includes those changes.
     */
    public static final AtomicLong pendingDelta = new AtomicLong();
    private static ImageCacheCalculator INSTANCE = new ImageCacheCalculator();
    private final AtomicLong baseSize = new AtomicLong(0);
    /**
     * 上一次计算缓存的时间
     */
    private long lastCalcTime;
    private final Runnable notifyRunnable = new CacheUpdateTask(this);

    public static ImageCacheCalculator getInstance() {
        return INSTANCE;
    }

    private final WeakContainer<CacheSizeListener> listeners = new WeakContainer<CacheSizeListener>();
    private final Object lock = new Object();
    private WeakReference<BaseImageManager> cacheSourceRef;
    /**
     * Every call to requestCalculation increments requestCount; handledCount is set to it whenever
     * a measurement thread is started, so a difference means requests that no thread has picked
     * up.
     */
    private int requestCount = 0;
    private int handledCount = 0;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean calculated = false;
    /**
     * Runs on the main thread through notifyRunnable, so listeners are always called on the main
     * thread.
     */
    final void dispatchResult() {
        long cacheSize = getCacheSize();
        for (CacheSizeListener listener : listeners) {
            // The listeners container holds them weakly, so entries can already be gone and are
            // skipped.
            if (listener != null) {
                listener.onCacheSizeCalculated(cacheSize);
            }
        }
        synchronized (lock) {
            if (requestCount != handledCount) {
                handledCount = requestCount;
                BaseImageManager cacheSource = null;
                if (cacheSourceRef != null) {
                    cacheSource = cacheSourceRef.get();
                }
                // If the source manager was garbage-collected, the outstanding requests are marked
                // handled and dropped without a new measurement.
                if (cacheSource == null) {
                    return;
                }
                new CalcThread(cacheSource).start();
            }
        }
    }

    final class CalcThread extends Thread {
        final BaseImageManager cacheSource;
        public CalcThread(BaseImageManager cacheSource) {
            super("CacheSizeThread");
            this.cacheSource = cacheSource;
        }

        @Override
        public final void run() {
            long start = System.currentTimeMillis();
            long size = cacheSource.getCacheSize();
            Logger.d("ImageCacheCalculator", "calculate cache size time: " + (System.currentTimeMillis() - start));
            // The new base is stored and the delta cleared before the main thread is notified, so
            // dispatchResult reads the fresh total.
            calculated = true;
            baseSize.set(size);
            pendingDelta.set(0);
            mainHandler.post(notifyRunnable);
        }
    }

    public final long getCacheSize() {
        return baseSize.get() + pendingDelta.get();
    }

    public final boolean isCalculated() {
        return calculated;
    }

    public final void addListener(CacheSizeListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(CacheSizeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Returns the updated request count, or 0 for a null source without counting the request; the
     * source is kept only weakly for later measurements.
     */
    public final int requestCalculation(BaseImageManager cacheSource) {
        if (cacheSource == null) {
            return 0;
        }
        Logger.d("ImageCacheCalculator", "requestCalcCacheSize " + requestCount);
        synchronized (lock) {
            // A new thread is started here only when no request is counted as unhandled; otherwise
            // the newest source waits for dispatchResult.
            boolean pending = requestCount > handledCount;
            requestCount++;
            cacheSourceRef = new WeakReference<BaseImageManager>(cacheSource);
            if (!pending) {
                handledCount = requestCount;
                new CalcThread(cacheSource).start();
            }
            return requestCount;
        }
    }

    /**
     * Empties the source's cache folders off the main thread, then measures the size again.
     */
    public final void clearCache(final BaseImageManager cacheSource) {
        if (cacheSource == null) {
            return;
        }
        new Thread("ClearCacheThread") {
            @Override
            public void run() {
                cacheSource.clearCache();
                // Runs on the clearing thread after clearCache returns, so the new measurement
                // sees the emptied folders.
                requestCalculation(cacheSource);
            }
        }.start();
    }

    public final void setLastCalcTime(long lastCalcTime) {
        this.lastCalcTime = lastCalcTime;
    }
    public final boolean isCacheExpired() {
        // True when more than 300000 ms (five minutes) separate now and lastCalcTime; Math.abs
        // makes a lastCalcTime in the future count the same way.
        return Math.abs(System.currentTimeMillis() - lastCalcTime) > 5 * 60 * 1000;
    }

    public interface CacheSizeListener {
        public void onCacheSizeCalculated(long size);
    }
}
