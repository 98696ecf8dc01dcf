/*
 * Static holder of one Context, set by initialize and read back by getAppContext; until initialize
 * runs with a non-null context, getAppContext returns null.
 */
package com.ss.android.topic;

import android.content.Context;

import com.ss.android.article.common.module.InitCallback;

/**
 * The topic module's start: it keeps the application context for the module's later calls.
 */
public final class TopicModule {
    private static Context sAppContext;

    private TopicModule() {
    }

    public static void initialize(Context applicationContext, InitCallback callback) {
        if (applicationContext != null) {
            // Falls back to the context as given when getApplicationContext returns null; a null
            // argument leaves any earlier value in place.
            sAppContext = applicationContext.getApplicationContext() != null
                    ? applicationContext.getApplicationContext() : applicationContext;
        }
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
