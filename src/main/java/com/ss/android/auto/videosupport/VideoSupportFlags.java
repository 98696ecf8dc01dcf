/*
 * Keeps a process-wide static flag that markInitialized sets and nothing here resets.
 */
package com.ss.android.auto.videosupport;

public final class VideoSupportFlags {
    private static boolean cachedFlag;
    private static boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void markInitialized() {
        initialized = true;
    }
}
