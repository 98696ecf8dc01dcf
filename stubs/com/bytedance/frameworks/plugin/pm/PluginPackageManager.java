// Outside SDK (the plug-in framework, served by no registry): its PluginPackageManager. Plug-in loading
// is not available to this program, so no plug-in package is installed (null).
package com.bytedance.frameworks.plugin.pm;

import com.bytedance.frameworks.plugin.dependency.BaseAttribute;

public final class PluginPackageManager {
    private PluginPackageManager() {
    }

    public static BaseAttribute getPluginBaseAttribute(String packageName) {
        return null;
    }
}
