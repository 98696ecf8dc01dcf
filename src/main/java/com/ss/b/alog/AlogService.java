/*
 * Holds a static service instance and an initialized flag. Each of the four static checks behaves
 * the same way: it throws a RuntimeException only when the flag is set while no instance is
 * assigned. It does nothing before initialization or once an instance exists.
 */
package com.ss.b.alog;

public abstract class AlogService {

    protected static AlogService sInstance;
    protected static volatile boolean sInitialized;

    public static void checkInstance() {
        if (sInstance == null && sInitialized) {
            throw new RuntimeException("implement AlogService and set sInstance first");
        }
    }

    public static void verifyInstance() {
        if (sInstance == null && sInitialized) {
            throw new RuntimeException("implement AlogService and set sInstance first");
        }
    }

    public static void requireInstance() {
        if (sInstance == null && sInitialized) {
            throw new RuntimeException("implement AlogService and set sInstance first");
        }
    }

    public static void assertInstance() {
        if (sInstance == null && sInitialized) {
            throw new RuntimeException("implement AlogService and set sInstance first");
        }
    }
}
