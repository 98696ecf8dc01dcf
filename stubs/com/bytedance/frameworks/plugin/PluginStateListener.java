// Outside SDK (the plug-in framework, served by no registry): its PluginStateListener, told when a
// plug-in is installed (true) or removed (false).
package com.bytedance.frameworks.plugin;

public interface PluginStateListener {
    void onPluginStateChanged(String packageName, boolean installed);
}
