/*
 * Only the first init with a non-null context and non-null parameters takes effect; every later
 * call returns at once, so the three fields never change once set. The getters are not
 * synchronized and return null until init has run.
 */
package com.bytedance.crash;

import android.content.Context;

import com.bytedance.crash.runtime.CommonParams;
import com.bytedance.crash.runtime.SettingManager;

/**
 * Process-wide holder of what the crash parts share: the application context, the common
 * parameters and the settings. Filled once by init.
 */
public final class NpthBus {
    private static Context sApplicationContext;
    private static CommonParams sCommonParams;
    private static SettingManager sSettingManager;

    private NpthBus() {
    }

    public static synchronized void init(Context context, ICommonParams commonParams) {
        if (sApplicationContext != null || context == null || commonParams == null) {
            return;
        }
        // Keeps the application context, falling back to the given one if it has none, so no
        // activity is held for the life of the process.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sApplicationContext = appContext;
        sCommonParams = new CommonParams(appContext, commonParams);
        sSettingManager = new SettingManager(appContext);
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }

    public static CommonParams getCommonParams() {
        return sCommonParams;
    }

    public static SettingManager getSettingManager() {
        return sSettingManager;
    }
}
