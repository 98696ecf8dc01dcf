/*
 * Plain holder of one download's state, read through one-letter getters; the byte counters are
 * volatile, so a reader on another thread sees the latest written value.
 */
package com.ss.android.socialbase.downloader.d;

/**
 * The state of a download: file name (e), save folder (h), bytes done (G) and total (I), and
 * how long it took in milliseconds (Z).
 */
public class c {
    String name;
    String savePath;
    volatile long currentBytes;
    volatile long totalBytes;
    long downloadTime;

    public String e() {
        return name;
    }

    public String h() {
        return savePath;
    }

    public long G() {
        return currentBytes;
    }

    public long I() {
        return totalBytes;
    }

    public long Z() {
        return downloadTime;
    }
}
