/*
 * Subscriber for loadPreferredPics when all full-size pictures are already cached, or when no
 * small pictures exist: it counts each full-size prefetch against the preloader's shared counts,
 * updates the model's progress and notifies the callback with code 1. No further round is chained.
 */
package com.ss.android.garage.manager;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;

import java.util.List;

final class SmallUrlSubscriber extends BaseDataSubscriber<Void> {
    /**
     * Set to true in the constructor and never changed, so only the loadedUrls check filters
     * results.
     */
    final boolean active;
    final List pics;
    final AtlasImagePreloader preloader;
    final String url;

    SmallUrlSubscriber(AtlasImagePreloader preloader, String url, List pics) {
        this.preloader = preloader;
        this.active = true;
        this.url = url;
        this.pics = pics;
    }

    @Override
    protected final void onNewResultImpl(DataSource<Void> dataSource) {
        // Results for URLs outside the current batch are dropped, since a newer load has replaced
        // loadedUrls.
        if (!this.active || this.preloader.loadedUrls == null || !this.preloader.loadedUrls.contains(this.url)) {
            return;
        }
        this.preloader.successCount++;
        // With 5 pictures, 4 successes and 1 failure give mPercent 80 and mCallbackPercent 100,
        // which records the batch and sets status 1.
        this.preloader.model.mPercent = (this.preloader.successCount * 100) / this.pics.size();
        this.preloader.model.mCallbackPercent = (100 * (this.preloader.successCount + this.preloader.failedCount)) / this.pics.size();
        if (this.preloader.model.mCallbackPercent >= 100.0f) {
            this.preloader.model.mCurLoadingImgs = this.pics;
            this.preloader.model.status = 1;
        } else {
            this.preloader.model.status = 2;
        }
        // Unlike PicListSubscriber, this does not copy clickIndex into index, so the callback is
        // skipped whenever the user has moved to another group.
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
        // Failures are reported to the callback only when they finish the round; an earlier
        // failure just updates mCallbackPercent.
        this.preloader.model.mCallbackPercent = (100 * (this.preloader.successCount + this.preloader.failedCount)) / this.pics.size();
        if (this.preloader.model.mCallbackPercent >= 100.0f) {
            this.preloader.model.status = 1;
            this.preloader.model.mCurLoadingImgs = this.pics;
            if (this.preloader.model.clickIndex != this.preloader.model.index || this.preloader.loadCallback == null) {
                return;
            }
            this.preloader.loadCallback.onLoadCallBack(1);
        }
    }
}
