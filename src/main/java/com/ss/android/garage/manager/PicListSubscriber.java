/*
 * Subscriber for each full-size prefetch started by loadPics; it updates the preloader's shared
 * counts and the model's progress, and notifies the callback with code 1.
 */
package com.ss.android.garage.manager;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;

import java.util.List;

final class PicListSubscriber extends BaseDataSubscriber<Void> {
    final AtlasImagePreloader preloader;
    final String url;
    final List pics;

    PicListSubscriber(AtlasImagePreloader preloader, String url, List pics) {
        this.preloader = preloader;
        this.url = url;
        this.pics = pics;
    }

    @Override
    protected final void onNewResultImpl(DataSource<Void> dataSource) {
        // Results for URLs not in the current batch are ignored, so a newer load is not affected
        // by older requests.
        if (this.preloader.loadedUrls != null && this.preloader.loadedUrls.contains(this.url)) {
            // Marks the clicked group as the one being loaded by copying clickIndex into index
            // before the counts are updated.
            this.preloader.model.index = this.preloader.model.clickIndex;
            this.preloader.successCount++;
            // mPercent counts only successes while mCallbackPercent counts every finished request;
            // with 4 pictures, 2 successes and 1 failure give 50 and 75.
            this.preloader.model.mPercent = (this.preloader.successCount * 100) / this.pics.size();
            this.preloader.model.mCallbackPercent = (100 * (this.preloader.successCount + this.preloader.failedCount)) / this.pics.size();
            // Integer division only yields 100 once every request has finished, because 100 * k /
            // n is below 100 for any k < n.
            if (this.preloader.model.mCallbackPercent >= 100.0f) {
                this.preloader.model.status = 1;
                this.preloader.model.mCurLoadingImgs = this.pics;
            } else {
                this.preloader.model.status = 2;
            }
            // On success the callback fires after every result, not only at completion.
            if (this.preloader.model.clickIndex != this.preloader.model.index || this.preloader.loadCallback == null) {
                return;
            }
            this.preloader.loadCallback.onLoadCallBack(1);
        }
    }

    @Override
    protected final void onFailureImpl(DataSource<Void> dataSource) {
        if (this.preloader.loadedUrls != null && this.preloader.loadedUrls.contains(this.url)) {
            this.preloader.model.index = this.preloader.model.clickIndex;
            this.preloader.failedCount++;
            this.preloader.model.mCallbackPercent = (100 * (this.preloader.successCount + this.preloader.failedCount)) / this.pics.size();
            // A failure notifies the callback only when it completes the round; earlier failures
            // change counts silently.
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
}
