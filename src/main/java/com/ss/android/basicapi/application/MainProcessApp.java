/*
 * Static accessors that fail fast. Each throws a NullPointerException with a message, rather than
 * returning null, when the application or the AppConfig has not been assigned.
 */
package com.ss.android.basicapi.application;

import android.content.Context;

import com.ss.android.common.AppConfig;

public class MainProcessApp extends BaseApplication {
    protected static AppConfig commonAppContext;

    public static Context getAppContext() {
        if (application == null) {
            throw new NullPointerException("AutoMainProcessInsApp has null application");
        }
        return application.getApplicationContext();
    }

    public static AppConfig getCommonContext() {
        if (commonAppContext == null) {
            throw new NullPointerException("AutoMainProcessInsApp has null AppContext");
        }
        return commonAppContext;
    }
}
