// Outside SDK (the plug-in framework, served by no registry): the holder of its base hook for the
// calls that enable or disable a service component; processArgs points a plug-in's component
// named in the arguments at the host package, which is where the plug-in's services run.
package com.bytedance.frameworks.plugin.component.service;

import android.content.ComponentName;

import com.bytedance.frameworks.plugin.PluginContextHolder;
import com.bytedance.frameworks.plugin.hook.ProxyHook;
import com.bytedance.frameworks.plugin.pm.PluginPackageHelper;

final class Appear360Header {
    private Appear360Header() {
    }

    abstract static class AngleListener extends ProxyHook {
        /** Whether the last call seen was an enable (true) or a disable (false) call. */
        boolean enable;

        final void processArgs(Object[] args, boolean enable) {
            this.enable = enable;
            if (args == null) {
                return;
            }
            for (int i = 0; i < args.length; i++) {
                if (args[i] instanceof ComponentName) {
                    ComponentName component = (ComponentName) args[i];
                    if (PluginPackageHelper.isPluginPackage(component.getPackageName())) {
                        args[i] = new ComponentName(PluginContextHolder.getAppContext().getPackageName(),
                                component.getClassName());
                    }
                    return;
                }
            }
        }
    }
}
