/*
 * Lazy singleton wrapping a TTAVPreloader. getInstance creates the manager, and getPreloader
 * builds and starts the preloader only on its first call, under the manager's lock. Every public
 * method calls getPreloader first and quietly does nothing, or returns false or null, when it is
 * null. Most then reach a task through getTaskHandle(videoId, resolution), where a handle of 0 or
 * less means no task. retainCache and releaseCache are meant to bracket playback of one video at
 * one resolution.
 */
package com.ss.android.auto.videosupport.helper;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import com.ss.ttpreloader.preloader.TTAVPreloader;
import com.ss.ttvideoengine.f.a;

/**
 * Keeps the one video preloader of the app and looks preloaded videos up by video id and
 * resolution index. The preloader is created on first use; where it cannot start (no storage, no
 * native library), nothing is preloaded and every lookup finds nothing.
 */
public final class PreloaderManager {

    private static final String TAG = "PreloaderManager";

    private static volatile PreloaderManager sInstance;

    private TTAVPreloader mPreloader;
    /**
     * Set before the attempt, so a failed start is never retried and mPreloader stays null for the
     * rest of the process.
     */
    private boolean mInitTried;

    private PreloaderManager() {
    }

    public static PreloaderManager getInstance() {
        if (sInstance == null) {
            synchronized (PreloaderManager.class) {
                if (sInstance == null) {
                    sInstance = new PreloaderManager();
                }
            }
        }
        return sInstance;
    }

    private synchronized TTAVPreloader getPreloader() {
        if (!mInitTried) {
            mInitTried = true;
            // Catching Throwable rather than Exception lets errors such as UnsatisfiedLinkError
            // also end in the no-preloader state. A negative start result counts as failure, and
            // that preloader is not kept.
            try {
                TTAVPreloader preloader = new TTAVPreloader(TTAVPreloader.getDefaultConfig());
                if (preloader.start() >= 0) {
                    mPreloader = preloader;
                }
            } catch (Throwable t) {
                Log.d(TAG, "preloader unavailable: " + t);
            }
        }
        return mPreloader;
    }

    /** Keeps the cached file of a video while it plays, so it is not evicted. */
    public void retainCache(String videoId, int resolution) {
        TTAVPreloader preloader = getPreloader();
        if (preloader == null) {
            return;
        }
        long handle = preloader.getTaskHandle(videoId, resolution);
        // A handle of 0 or less means there is no preloaded task, so nothing is retained.
        if (handle > 0) {
            preloader.retainFileCite(handle);
        }
    }

    /** Lets the cached file of a video go again; pairs with retainCache. */
    public void releaseCache(String videoId, int resolution) {
        TTAVPreloader preloader = getPreloader();
        if (preloader == null) {
            return;
        }
        long handle = preloader.getTaskHandle(videoId, resolution);
        if (handle > 0) {
            preloader.releaseFileCite(handle);
        }
    }

    /**
     * Starts preloading a video. The task is added under the video id and resolution index that
     * the lookups here (getTaskHandle) use; the logo type goes with the play address request.
     */
    public void preload(String videoId, String codecType, String logoType, int resolution, String key) {
        TTAVPreloader preloader = getPreloader();
        // A null or empty id is ignored before any task is added.
        if (preloader == null || videoId == null || videoId.length() == 0) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // logo_type is the only extra param; a null logoType is put as a null value.
        params.put("logo_type", logoType);
        preloader.addTask(videoId, resolution, resolution, codecType, key, params);
    }

    /** Whether a video is among the tasks the preloader is loading now. */
    public boolean isPreloading(String videoId) {
        TTAVPreloader preloader = getPreloader();
        if (preloader == null || videoId == null) {
            return false;
        }
        // A linear scan over the ids of the tasks loading now; a null array counts as none.
        String[] loading = preloader.getLoadingTask();
        if (loading == null) {
            return false;
        }
        for (String id : loading) {
            if (videoId.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** The preloaded item of a video, or null when it was not preloaded. */
    public a getPreloaderItem(String videoId, int resolution) {
        TTAVPreloader preloader = getPreloader();
        if (preloader == null) {
            return null;
        }
        long handle = preloader.getTaskHandle(videoId, resolution);
        // Returns null for a missing task without asking the preloader for an item.
        if (handle <= 0) {
            return null;
        }
        return preloader.getPreloaderItem(handle);
    }
}
