/*
 * An exposure tracker whose feed ad can be replaced. setFeedAd rebinds a reused cell, and
 * checkExposure returns the ad bound at that moment, which may be null.
 */
package com.ss.android.ad.utils;

import com.ss.android.basicapi.ui.exposure.ExposureTracker;
import com.ss.android.globalcard.simplemodel.FeedAdModel;

/**
 * The exposure tracker of one feed ad cell; it keeps the ad currently bound to the cell so the
 * exposure events are reported for that ad.
 */
public class FeedAdHolder extends ExposureTracker implements AdModelProvider {
    private FeedAdModel feedAd;

    public FeedAdHolder(FeedAdModel feedAd) {
        this.feedAd = feedAd;
    }

    public void setFeedAd(FeedAdModel feedAd) {
        this.feedAd = feedAd;
    }

    @Override
    public FeedAdModel checkExposure() {
        return feedAd;
    }
}
