/*
 * init fixes the root once and creates it when it is absent. getPluginDir resolves a package name
 * under that root and returns only directories that exist. Until init has run, every lookup
 * returns null.
 */
package com.ss.android.lua;

import java.io.File;

/**
 * Folders of Lua plugins: one per plugin package under the Lua script root.
 */
public final class LuaPluginFiles {
    private static File pluginRoot;

    /**
     * Makes sure the plugin root exists.
     */
    public static synchronized void init() {
        if (pluginRoot == null) {
            // The root is chosen once; later init calls only recreate the folder if it was
            // removed.
            pluginRoot = new File(LuaFileUtils.getRootDir(), "plugins");
        }
        if (!pluginRoot.exists()) {
            pluginRoot.mkdirs();
        }
    }

    /**
     * The folder of a plugin package, or null before init or when it does not exist.
     */
    public static File getPluginDir(String packageName) {
        if (pluginRoot == null || packageName == null) {
            return null;
        }
        File dir = new File(pluginRoot, packageName);
        // A plain file with the package's name counts as no plugin.
        return dir.isDirectory() ? dir : null;
    }
}
