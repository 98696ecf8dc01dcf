// Outside SDK (the plug-in framework, served by no registry): stand-in of its PluginLoader. Loading
// plug-ins is not available to this program: loadPlugin loads nothing (false), preload preloads nothing.
package com.bytedance.plugin;

import android.content.Context;

public final class PluginLoader {
    private static final PluginLoader INSTANCE = new PluginLoader();

    private PluginLoader() {
    }

    public static PluginLoader getInstance() {
        return INSTANCE;
    }

    /** Not available: no plug-in is preloaded. */
    public void preload(Context context, String pluginName) {
    }

    /** Not available: nothing is loaded. */
    public static boolean loadPlugin(String packageName) {
        return false;
    }
}
