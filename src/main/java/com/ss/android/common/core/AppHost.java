/*
 * Holds one process-wide AppHost, set through setInstance and visible to subclasses.
 */
package com.ss.android.common.core;

public abstract class AppHost {

    protected static AppHost instance;
    private static boolean initialized;
    private static String cachedValue;

    public static void setInstance(AppHost host) {
        instance = host;
    }
}
