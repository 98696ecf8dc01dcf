/*
 * Carries out two settings actions for a screen: an update check that may show the dialog, and a
 * cache clear. The screen's callback hears the end of each, and the cache size listener gets an
 * empty size at once.
 */
package com.ss.android.article.base.feature.setting;

import android.app.Activity;

import com.ss.android.image.cache.ImageCacheCalculator;
import com.ss.android.update.UpdateHelper;

/**
 * Runs the actions of the settings screen: the version check and the clearing of the image
 * cache, and tells the screen when each is done.
 */
public class SettingActionHelper {
    private final Activity activity;
    private final Callback callback;
    private final ImageCacheCalculator.CacheSizeListener cacheSizeListener;

    public interface Callback {
        void onCheckUpdateFinished();

        void doClearCache();
    }

    public SettingActionHelper(Activity activity, Callback callback, ImageCacheCalculator.CacheSizeListener cacheSizeListener) {
        this.activity = activity;
        this.callback = callback;
        this.cacheSizeListener = cacheSizeListener;
    }

    /**
     * Shows the update dialog when a newer version is known, then lets the screen refresh its
     * badge.
     */
    public void checkUpdate() {
        UpdateHelper updateHelper = UpdateHelper.getInstance();
        // Only an update that is already known is shown; the callback runs either way, dialog or
        // not.
        if (updateHelper.hasUpdate()) {
            updateHelper.showUpdateDialog(activity, false);
        }
        callback.onCheckUpdateFinished();
    }

    /**
     * Starts the clearing and shows an empty cache at once; the size measured after the clearing
     * follows through the cache calculator.
     */
    public void clearCache() {
        callback.doClearCache();
        // Zero is reported right after the clear starts, without waiting for it to finish.
        cacheSizeListener.onCacheSizeCalculated(0);
    }
}
