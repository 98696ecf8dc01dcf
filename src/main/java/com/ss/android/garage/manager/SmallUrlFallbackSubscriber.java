/*
 * Subscriber for the first round of loadPreferredPics, used when some full-size pictures are not
 * yet cached: it counts small-picture prefetches against the preloader's shared counts and updates
 * the model's progress. When every small picture has finished and the clicked group is still
 * current, it zeroes the small counters and starts prefetches with callbacks over the full-size
 * list through SmallPicSubscriber, keeping the handles in smallRequests.
 */
package com.ss.android.garage.manager;

import android.net.Uri;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.ss.android.garage.appear.CarAppearViewHolder;
import com.ss.android.image.FrescoUtils;

import java.util.Iterator;
import java.util.List;

final class SmallUrlFallbackSubscriber extends BaseDataSubscriber<Void> {
    /**
     * Set to true in the constructor and never changed, so only the loadedUrls check filters
     * results.
     */
    final boolean active;
    final List pics;
    /**
     * Full-size URLs for the same group; the next round runs over these.
     */
    final List fallbackPics;
    final AtlasImagePreloader preloader;
    final String url;

    SmallUrlFallbackSubscriber(AtlasImagePreloader preloader, String url, List pics, List fallbackPics) {
        this.preloader = preloader;
        this.active = true;
        this.url = url;
        this.pics = pics;
        this.fallbackPics = fallbackPics;
    }

    @Override
    protected final void onNewResultImpl(DataSource<Void> dataSource) {
        // A URL outside the current batch means loadedUrls was replaced, so the result is dropped.
        if (!this.active || this.preloader.loadedUrls == null || !this.preloader.loadedUrls.contains(this.url)) {
            return;
        }
        this.preloader.successCount++;
        // With 4 small pictures, 3 successes and 1 failure give mPercent 75 and mCallbackPercent
        // 100, which finishes the round.
        this.preloader.model.mPercent = (this.preloader.successCount * 100) / this.pics.size();
        this.preloader.model.mCallbackPercent = (100 * (this.preloader.successCount + this.preloader.failedCount)) / this.pics.size();
        if (this.preloader.model.mCallbackPercent >= 100.0f) {
            this.preloader.model.status = 1;
            // A group change stops both the chaining and the code 1 notification for this success.
            if (this.preloader.model.clickIndex != this.preloader.model.index) {
                return;
            }
            // The small pictures are done: chain the loading of the full-size ones
            if (this.fallbackPics != null && !this.fallbackPics.isEmpty()) {
                // The counters are zeroed before the next round starts so SmallPicSubscriber
                // begins counting from 0.
                this.preloader.smallFailCount = 0;
                this.preloader.smallSuccessCount = 0;
                int size = this.fallbackPics.size();
                Iterator iterator = this.fallbackPics.iterator();
                while (iterator.hasNext()) {
                    String url = (String) iterator.next();
                    int[] imageSize = CarAppearViewHolder.computeImageSize();
                    DataSource<Void> request = FrescoUtils.prefetchWithCallback(Uri.parse(url), imageSize[0], imageSize[1], new SmallPicSubscriber(this.preloader, size, this.fallbackPics));
                    this.preloader.smallRequests.add(request);
                }
            }
        } else {
            // An unfinished round keeps the model in status 2.
            this.preloader.model.status = 2;
        }
        // Progress is reported with code 1 after each counted success, including the one that
        // finished the round.
        if (this.preloader.model.clickIndex != this.preloader.model.index || this.preloader.loadCallback == null) {
            return;
        }
        this.preloader.loadCallback.onLoadCallBack(1);
    }

    @Override
    protected final void onFailureImpl(DataSource<Void> dataSource) {
        if (!this.active || this.preloader.loadedUrls == null || !this.preloader.loadedUrls.contains(this.url)) {
            return;
        }
        this.preloader.failedCount++;
        // A failure adds to mCallbackPercent but not to mPercent, so the round can finish with
        // mPercent below 100.
        this.preloader.model.mCallbackPercent = (100 * (this.preloader.successCount + this.preloader.failedCount)) / this.pics.size();
        if (this.preloader.model.mCallbackPercent >= 100.0f) {
            this.preloader.model.status = 1;
            // On a completing failure the callback runs before the next round is started, unlike
            // the success path, which starts the next round first.
            if (this.preloader.model.clickIndex == this.preloader.model.index && this.preloader.loadCallback != null) {
                this.preloader.loadCallback.onLoadCallBack(1);
            }
            if (this.preloader.model.clickIndex != this.preloader.model.index || this.fallbackPics == null) {
                return;
            } else {
                if (this.fallbackPics.isEmpty()) {
                    return;
                }
                this.preloader.smallFailCount = 0;
                this.preloader.smallSuccessCount = 0;
                int size = this.fallbackPics.size();
                Iterator iterator = this.fallbackPics.iterator();
                while (iterator.hasNext()) {
                    String url = (String) iterator.next();
                    int[] imageSize = CarAppearViewHolder.computeImageSize();
                    DataSource<Void> request = FrescoUtils.prefetchWithCallback(Uri.parse(url), imageSize[0], imageSize[1], new SmallPicSubscriber(this.preloader, size, this.fallbackPics));
                    this.preloader.smallRequests.add(request);
                }
            }
        }
    }
}
