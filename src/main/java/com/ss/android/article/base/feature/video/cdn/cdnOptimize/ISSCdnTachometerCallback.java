/*
 * Receives the outcome of a CDN host speed test as a single success flag.
 */
package com.ss.android.article.base.feature.video.cdn.cdnOptimize;

/**
 * Told when a speed test of the video CDN hosts has run through.
 */
public interface ISSCdnTachometerCallback {
    void onTachometerFinish(boolean success);
}
