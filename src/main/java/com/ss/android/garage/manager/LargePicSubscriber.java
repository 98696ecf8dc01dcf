/*
 * Subscriber for the last round of the preferred-picture chain, counting successes and failures of
 * the full-size prefetches until the whole round has finished.
 */
package com.ss.android.garage.manager;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;

import java.util.List;

final class LargePicSubscriber extends BaseDataSubscriber<Void> {
    /**
     * Number of requests in the round, captured when the round started; the round is finished once
     * successes plus failures reach it.
     */
    final int size;
    final List pics;
    final AtlasImagePreloader preloader;

    LargePicSubscriber(AtlasImagePreloader preloader, int size, List pics) {
        this.preloader = preloader;
        this.size = size;
        this.pics = pics;
    }

    @Override
    protected final void onNewResultImpl(DataSource<Void> dataSource) {
        this.preloader.largeSuccessCount++;
        // With size 3, two successes and one failure finish the round on the third callback,
        // marking status 1 and recording the batch in mCurLoadingImgs.
        if ((this.preloader.largeFailCount + this.preloader.largeSuccessCount) >= this.size) {
            this.preloader.model.status = 1;
            this.preloader.model.mCurLoadingImgs = this.pics;
            // The completion callback with code 4 is sent only when the clicked group is still the
            // model's current index and a callback is set.
            if (this.preloader.model.clickIndex != this.preloader.model.index || this.preloader.loadCallback == null) {
                return;
            }
            this.preloader.loadCallback.onLoadCallBack(4);
            return;
        }
        // A success that leaves the round incomplete keeps status at 2; an incomplete failure
        // below leaves status unchanged.
        this.preloader.model.status = 2;
    }

    @Override
    protected final void onFailureImpl(DataSource<Void> dataSource) {
        this.preloader.largeFailCount++;
        if ((this.preloader.largeFailCount + this.preloader.largeSuccessCount) >= this.size) {
            this.preloader.model.status = 1;
            this.preloader.model.mCurLoadingImgs = this.pics;
            if (this.preloader.model.clickIndex != this.preloader.model.index || this.preloader.loadCallback == null) {
                return;
            }
            this.preloader.loadCallback.onLoadCallBack(4);
        }
    }
}
