/*
 * Immutable holder: the constructor sets all six values once, and they are read through public
 * final fields.
 */
package com.ss.android.adwebview.preload;

/**
 * The outcome of one ad page load, kept until the page reports its dom complete time: the load
 * status label, whether preloaded resources were used, how much of them matched and loaded, and
 * the load time in milliseconds.
 */
public class PreloadRecord {
    public final long adId;
    public final int preload;
    public final long loadTime;
    public final String loadStatus;
    /**
     * Both percents are stored as given; nothing here checks that they lie between 0 and 100.
     */
    public final int matchPercent;
    public final int loadPercent;

    public PreloadRecord(long adId, int preload, long loadTime, String loadStatus, int matchPercent,
                         int loadPercent) {
        this.adId = adId;
        this.preload = preload;
        this.loadTime = loadTime;
        this.loadStatus = loadStatus;
        this.matchPercent = matchPercent;
        this.loadPercent = loadPercent;
    }
}
