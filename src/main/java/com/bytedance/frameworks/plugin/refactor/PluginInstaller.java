/*
 * Offers one process-wide installer whose only operation logs a warning naming the package and
 * reports failure without loading anything.
 */
package com.bytedance.frameworks.plugin.refactor;

import com.bytedance.common.utility.Logger;

/**
 * Installs and loads plug-ins. Plug-in loading is not available in this build: loadPlugin loads
 * nothing and says so.
 */
public final class PluginInstaller {
    private static final String TAG = "PluginInstaller";
    private static final PluginInstaller INSTANCE = new PluginInstaller();

    private PluginInstaller() {
    }

    public static PluginInstaller getInstance() {
        return INSTANCE;
    }

    /** Always false: plug-in loading is not available. */
    public boolean loadPlugin(String packageName) {
        // A null packageName is not rejected and only appears as "null" in the warning.
        Logger.w(TAG, "plug-in loading is not available, not loading " + packageName);
        return false;
    }

    /** The listeners told of a plug-in's install and uninstall. */
    static final class PluginListenerHolder {
    }
}
