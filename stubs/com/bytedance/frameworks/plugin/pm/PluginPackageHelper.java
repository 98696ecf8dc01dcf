// Outside SDK (the plug-in framework, served by no registry): its PluginPackageHelper, what the
// framework knows of an installed plug-in package. Plug-in loading is not available to this
// program, so no package is an installed plug-in.
package com.bytedance.frameworks.plugin.pm;

import com.bytedance.frameworks.plugin.dependency.PluginAttribute;

public final class PluginPackageHelper {
    private PluginPackageHelper() {
    }

    public static boolean isPluginPackage(String packageName) {
        return false;
    }

    public static boolean isStandalone(String packageName) {
        return false;
    }

    public static int getLifeCycle(String packageName) {
        return PluginAttribute.LifeCycle.NONE.getIndex();
    }

    /** Not available: nothing is loaded. */
    public static boolean ensurePluginLoaded(String packageName) {
        return false;
    }
}
