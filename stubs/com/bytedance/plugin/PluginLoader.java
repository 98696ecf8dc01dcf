// Outside SDK (the plug-in framework, served by no registry): stand-in of its PluginLoader. Loading
// plug-ins is not available to this program: loadPlugin loads nothing (false).
package com.bytedance.plugin;

public final class PluginLoader {
    private PluginLoader() {
    }

    /** Not available: nothing is loaded. */
    public static boolean loadPlugin(String packageName) {
        return false;
    }
}
