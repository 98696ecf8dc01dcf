// Outside SDK (the plug-in framework, served by no registry): its PluginContextHolder, the application
// context the framework was started with (PluginApplication).
package com.bytedance.frameworks.plugin;

import android.content.Context;

public final class PluginContextHolder {
    private PluginContextHolder() {
    }

    public static Context getAppContext() {
        return PluginApplication.getAppContext();
    }
}
