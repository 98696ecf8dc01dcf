/*
 * Keeps one process-wide timestamp, set by init and read back as text by getCategoryName; if init
 * has not run before a list opens, the value read is 0.
 */
package com.ss.android.auto.ugc.video.utils;

/**
 * Paging start of a ugc video list that is opened without one: the list pages back in time from
 * the moment it is opened (its max_behot_time, in seconds).
 */
public final class UgcVideoUtils {
    private static long openTime;

    private UgcVideoUtils() {
    }

    /**
     * Takes the opening time as the paging start.
     */
    public static void init() {
        // Milliseconds are cut down to whole seconds, e.g. 12,345 ms gives 12.
        openTime = System.currentTimeMillis() / 1000;
    }

    /**
     * The max_behot_time the list of the given detail type starts paging from; every list opened
     * after init starts from the same opening time.
     */
    public static String getCategoryName(long detailType) {
        return String.valueOf(openTime);
    }
}
