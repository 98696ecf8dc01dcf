/*
 * Returns a random delay from 1000 ms up to, but not including, 5000 milliseconds.
 */
package com.ss.android.util;

public final class TimeUtils {
    static String tag = "RandomTimeUtils";

    public static long randomDelayMillis() {
        return 1000L + (long) (Math.random() * 4000.0);
    }
}
