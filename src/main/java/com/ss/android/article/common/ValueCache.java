/*
 * Sets a static value to 2 on the first read; after reset, the next read sets it to 2 again.
 */
package com.ss.android.article.common;

public final class ValueCache {    private static int value;
    private static boolean initialized;
    
    public static int getValue() {        if (!initialized) {
            value = 2;
            initialized = true;
        }
        return value;
    }

    public static void reset() {
        initialized = false;
    }
}
