/*
 * Has a single method, checkExposure, that returns the feed ad an exposure helper is watching; in
 * FeedAdHolder that is whichever ad is bound at the moment, which may be null.
 */
package com.ss.android.ad.utils;

import com.ss.android.globalcard.simplemodel.FeedAdModel;

/**
 * An exposure helper that knows the feed ad it watches; the visibility listener reads the ad
 * from it when the exposure changes.
 */
public interface AdModelProvider {
    FeedAdModel checkExposure();
}
