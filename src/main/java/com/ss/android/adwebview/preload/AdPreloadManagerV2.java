/*
 * Keeps preloaded ad data on a background HandlerThread named "preload" and serves the cached
 * bytes from a disk cache. getInstance builds and starts the single thread on demand. When its
 * looper is ready, it creates the worker handler and posts an ImageSubscriber to the main thread.
 * Ad entries are restored from PreloadStorage at construction and held in a map capped at five
 * entries. getModels and openStream are main-thread reads: the first returns an ad's resource
 * models, the second opens one resource by its hashed key. quit and quitSafely clear the started
 * flag, so the next getInstance builds a new thread.
 */
package com.ss.android.adwebview.preload;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.ad.utils.cache.DiskCache;
import com.ss.android.adwebview.base.AdWebViewServices;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AdPreloadManagerV2 extends HandlerThread {
    private static volatile AdPreloadManagerV2 instance;
    private static volatile boolean started;
    /**
     * The map keeps insertion order, so once a sixth entry is put, removeEldestEntry drops the
     * entry inserted first. For example, ids 1 to 6 put in order leave ids 2 to 6.
     */
    private final LinkedHashMap<Long, AdPreloadWrapper> preloadCache =
            new LinkedHashMap<Long, AdPreloadWrapper>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Long, AdPreloadWrapper> eldest) {
            return size() > 5;
        }
    };
    private Set<Long> preloadIds = Collections.newSetFromMap(new ConcurrentHashMap<Long, Boolean>());
    /**
     * Set on the looper thread in onLooperPrepared and cleared on quit; volatile so other threads
     * see either change.
     */
    private volatile Handler workerHandler;
    private volatile Handler mainHandler;
    List<Runnable> pendingTasks;
    /** Disk cache for preloaded resources */
    private DiskCache fileCache;

    private PreloadStorage store;

    /**
     * load fills preloadCache through put, so the five-entry cap already applies while restoring.
     * If storage lists seven ads, only the last five inserted remain.
     */
    private AdPreloadManagerV2() {
        super("preload");
        fileCache = DiskCache.getInstance(AdWebViewServices.getConfig().context);
        store = new PreloadStorage(AdWebViewServices.getConfig().context);
        store.load(preloadCache);
    }

    /**
     * Double-checked locking on the class object; the field is volatile so a handler published by
     * one thread is seen fully built by another.
     */
    private Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (AdPreloadManagerV2.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }

        return mainHandler;
    }

    /**
     * A new instance is also made when started is false, which quit and quitSafely set. A Java
     * Thread cannot be started twice, so a quit thread has to be replaced rather than restarted.
     */
    public static AdPreloadManagerV2 getInstance() {
        if (instance == null || !started) {
            synchronized(AdPreloadManagerV2.class) {
                if (instance == null || !started) {
                    instance = new AdPreloadManagerV2();
                    instance.start();
                    started = true;
                }
            }
        }

        return instance;
    }

    @WorkerThread
    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        workerHandler = new Handler(getLooper());
        // The subscriber is built and run on the main thread and is given this manager.
        getMainHandler().post(new ImageSubscriber(this));
    }

    @Override
    public boolean quitSafely() {
        started = false;
        workerHandler = null;

        return super.quitSafely();
    }

    @Override
    public boolean quit() {
        started = false;
        workerHandler = null;

        return super.quit();
    }

    @MainThread
    @Nullable
    public final Map<String, PreloadResource> getModels(long adId) {
        // Both lookups happen under the map's lock, so the entry cannot be evicted between the
        // null check and getModels.
        synchronized (preloadCache) {
            return preloadCache.get(adId) == null ? null : preloadCache.get(adId).getModels();
        }
    }

    /**
     * Opens an InputStream for a preloaded resource.
     *
     * @param resource A PreloadResource instance.
     * @return An InputStream instance or null if not found.
     */
    @MainThread
    public final InputStream openStream(final PreloadResource resource) {
        if (resource == null) {
            return null;
        }

        // Only image and XHR types open a stream. The unclassified type -1, or any other value,
        // falls through to null.
        switch (resource.getType()) {
            case PreloadResource.RESOURCE_TYPE_IMAGE:
                final PreloadResource.ImageInfo info = resource.getImageInfo();
                // An image needs at least one parsed URL before its cached copy is read.
                if (info != null && info.urls != null && !info.urls.isEmpty()) {
                    try{
                        // The cache key is the MD5 hex of the resource URL, under the "preload"
                        // group. An IOException is logged and the method returns null.
                        return fileCache.get("preload", resource.getLocalUrl());
                    }catch (IOException ioe){
                        ThrowableExtension.printStackTrace(ioe);
                    }
                }
                break;
            case PreloadResource.RESOURCE_TYPE_XHR:
                final PreloadResource.ResourceInfo resInfo = resource.getResourceInfo();
                if (null != resInfo && !TextUtils.isEmpty(resInfo.url)) {
                    try{
                        return fileCache.get("preload", resource.getLocalUrl());
                    }catch (IOException ioe){
                        ThrowableExtension.printStackTrace(ioe);
                    }
                }
                break;
        }

        return null;
    }
}
