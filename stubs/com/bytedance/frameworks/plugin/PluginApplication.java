// Outside SDK (the plug-in framework, served by no registry): its PluginApplication, which holds the
// application context that the host hands the framework with init().
package com.bytedance.frameworks.plugin;

import android.content.Context;

public final class PluginApplication {
    private static volatile Context sAppContext;

    private PluginApplication() {
    }

    public static void init(Context context) {
        sAppContext = context != null ? context.getApplicationContext() : null;
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
