/*
 * Subscriber for the middle round of the preferred-picture chain, counting the full-size
 * prefetches started by SmallUrlFallbackSubscriber. Once the round has finished and the clicked
 * group is still current, it resets the large counters and prefetches the same full-size list
 * again to the disk cache through LargePicSubscriber, whose handles go into largeRequests.
 */
package com.ss.android.garage.manager;

import android.net.Uri;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.ss.android.garage.appear.CarAppearViewHolder;
import com.ss.android.image.FrescoUtils;

import java.util.Iterator;
import java.util.List;

final class SmallPicSubscriber extends BaseDataSubscriber<Void> {
    /**
     * Number of requests in this round, fixed when the round was started.
     */
    final int size;
    final List pics;
    final AtlasImagePreloader preloader;

    SmallPicSubscriber(AtlasImagePreloader preloader, int size, List pics) {
        this.preloader = preloader;
        this.size = size;
        this.pics = pics;
    }

    @Override
    protected final void onNewResultImpl(DataSource<Void> dataSource) {
        this.preloader.smallSuccessCount++;
        // The round finishes when successes plus failures reach size; with size 2, one success and
        // one failure complete it.
        if ((this.preloader.smallSuccessCount + this.preloader.smallFailCount) >= this.size) {
            this.preloader.model.status = 1;
            // Chaining stops when the user has moved to another group or there is nothing to load.
            if (this.preloader.model.clickIndex != this.preloader.model.index || this.pics == null) {
                return;
            } else {
                if (this.pics.isEmpty()) {
                    return;
                }
                // All small pictures are done: start loading the large ones
                this.preloader.largeSuccessCount = 0;
                this.preloader.largeFailCount = 0;
                int[] imageSize = CarAppearViewHolder.computeImageSize();
                // Every LargePicSubscriber shares this size so the final round completes after one
                // callback per URL.
                int size = this.pics.size();
                Iterator iterator = this.pics.iterator();
                while (iterator.hasNext()) {
                    String url = (String) iterator.next();
                    DataSource<Void> request = FrescoUtils.prefetchToDiskCache(Uri.parse(url), imageSize[0], imageSize[1], new LargePicSubscriber(this.preloader, size, this.pics));
                    this.preloader.largeRequests.add(request);
                }
            }
        } else {
            // An unfinished round keeps the model in status 2.
            this.preloader.model.status = 2;
        }
    }

    @Override
    protected final void onFailureImpl(DataSource<Void> dataSource) {
        this.preloader.smallFailCount++;
        // Failures complete the round the same way as successes, so one broken picture does not
        // stall the chain.
        if ((this.preloader.smallSuccessCount + this.preloader.smallFailCount) >= this.size) {
            this.preloader.model.status = 1;
            if (this.preloader.model.clickIndex != this.preloader.model.index || this.pics == null) {
                return;
            } else {
                if (this.pics.isEmpty()) {
                    return;
                }
                this.preloader.largeSuccessCount = 0;
                this.preloader.largeFailCount = 0;
                int[] imageSize = CarAppearViewHolder.computeImageSize();
                int size = this.pics.size();
                Iterator iterator = this.pics.iterator();
                while (iterator.hasNext()) {
                    String url = (String) iterator.next();
                    DataSource<Void> request = FrescoUtils.prefetchToDiskCache(Uri.parse(url), imageSize[0], imageSize[1], new LargePicSubscriber(this.preloader, size, this.pics));
                    this.preloader.largeRequests.add(request);
                }
            }
        } else {
            // An unfinished round keeps the model in status 2, even after a failure.
            this.preloader.model.status = 2;
        }
    }
}
