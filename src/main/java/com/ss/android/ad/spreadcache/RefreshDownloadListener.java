/*
 * Handles the download callbacks for images started by AutoRefreshSpreadManager. On success it
 * marks the URL as cached and posts an AdModelHolder on the EventBus if the URL's entry is inside
 * its time window. On error it deletes whatever was written at the URL's cache path.
 */
package com.ss.android.ad.spreadcache;

import android.text.TextUtils;

import com.ss.android.ad.auto.bean.AutoRefreshSpreadBean.RefreshIconBean;
import com.ss.android.ad.model.AdModelHolder;
import com.ss.android.download.FileDownloadListener;
import com.ss.android.messagebus.EventBus;

import java.io.File;

final class RefreshDownloadListener implements FileDownloadListener {
    private final AutoRefreshSpreadManager owner;

    @Override
    public final void onProgress(String imageUrl, int progress) {
    }

    RefreshDownloadListener(AutoRefreshSpreadManager autoRefreshSpreadManager) {
        this.owner = autoRefreshSpreadManager;
    }

    @Override
    public final void onSuccess(String imageUrl) {
        if (this.owner.cache != null) {
            // Once marked, isCached reports this URL as cached for as long as its file stays on
            // disk.
            this.owner.cache.markCached(imageUrl);
        }
        if (this.owner.refreshIconsByUrl != null && this.owner.refreshIconsByUrl.get(imageUrl) != null) {
            RefreshIconBean imageUrl2 = this.owner.refreshIconsByUrl.get(imageUrl);
            long nowSeconds = System.currentTimeMillis() / 1000;
            // Both bounds are exclusive here. For example, with start 100 and end 200, only 101 to
            // 199 s post the event.
            if (nowSeconds < imageUrl2.end_time && nowSeconds > imageUrl2.start_time) {
                EventBus.post(new AdModelHolder());
            }
        }
    }

    @Override
    public final void onError(String imageUrl, Exception exception) {
        if (this.owner.cache != null) {
            SpreadFileCache cache = this.owner.cache;
            if (!TextUtils.isEmpty(imageUrl)) {
                String filePath = cache.getCacheFilePath(imageUrl);
                if (!TextUtils.isEmpty(filePath)) {
                    // The URL was never marked, so isCached stays false and the next prefetchIcons
                    // call downloads it again.
                    new File(filePath).delete();
                }
            }
        }
    }
}
