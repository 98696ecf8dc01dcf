/*
 * Downloads the images of each ad that FeedAdManager.handleMsg received, on a worker thread of its
 * own, along with the images of their valid interval ads, so the pull header can later show them
 * from disk.
 */
package com.ss.android.article.base.feature.feed.presenter;

import com.ss.android.image.BaseImageManager;

import java.util.List;

final class AdCacheTask extends FeedAdManager.AdWorkerThread {
    final FeedAdManager manager;
    final List ads;
    final BaseImageManager imageCache;
    AdCacheTask(FeedAdManager manager, List ads, BaseImageManager imageCache) {
        this.manager = manager;
        this.ads = ads;
        this.imageCache = imageCache;
    }
    @Override
    public final void runTask() {
        // cache images of pre-loaded ads.
        for (FeedAdManager.AdCreative ac : (List<FeedAdManager.AdCreative>) ads) {
            if (ac != null) {
                // cacheImage returns at once when the file already exists, so a repeated run over
                // the same list only downloads what is missing.
                manager.cacheImage(imageCache, ac.imageInfo);
                // cache interval ads
                if (ac.intervalAds != null && !ac.intervalAds.isEmpty()) {
                    for (FeedAdManager.AdCreative inter : ac.intervalAds) {
                        if (inter != null && inter.isValid()) {
                            manager.cacheImage(imageCache, inter.imageInfo);
                        }
                    }
                }
            }
        }
    }
}
