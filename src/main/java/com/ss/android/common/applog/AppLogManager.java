/*
 * Starts the log once per process and registers the shared MediaAppData as a session and config
 * listener when it implements those interfaces. Calls after the first init return at once; the
 * flag and the synchronized init keep the registration from happening twice.
 */
package com.ss.android.common.applog;

import android.content.Context;

import com.ss.android.common.AppConfig;
import com.ss.android.newmedia.MediaAppData;

/**
 * Starts the analytics log once per process and connects the app's state to it, so the app hears
 * of new log sessions and configuration refreshes.
 */
public final class AppLogManager {
    private static volatile AppLogManager sInstance;
    private final Context context;
    private volatile boolean initialized;
    private volatile AppConfig appConfig;

    private AppLogManager(Context context) {
        // The application context is kept, so the singleton does not hold an activity alive.
        this.context = context.getApplicationContext();
    }

    public static AppLogManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AppLogManager.class) {
                if (sInstance == null) {
                    sInstance = new AppLogManager(context);
                }
            }
        }
        return sInstance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public synchronized void init() {
        if (initialized) {
            return;
        }
        AppLog.init(context);
        MediaAppData appData = MediaAppData.getInstance();
        // The data object is registered only for the listener interfaces it actually implements;
        // adding it twice is ignored by AppLog.
        if (appData instanceof AppLog.SessionListener) {
            AppLog.addSessionListener((AppLog.SessionListener) appData);
        }
        if (appData instanceof AppLog.ConfigUpdateListener) {
            AppLog.addConfigUpdateListener((AppLog.ConfigUpdateListener) appData);
        }
        initialized = true;
        // AppLog.init already told its config listeners before this registration, or returned
        // early on a repeat call, so this refresh makes sure the data object hears at least once.
        AppLog.refreshConfig();
    }

    public void setAppConfig(AppConfig config) {
        this.appConfig = config;
    }
}
