// Outside SDK (the plug-in framework, served by no registry): its HostConfigHolder, the host's settings
// for the framework: the listeners told of plug-in installs (held weakly) and the class aliases
// (class name asked for -> class name to load; none here).
package com.bytedance.host.config;

import com.bytedance.frameworks.plugin.PluginStateListener;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HostConfigHolder {
    private static final HostConfigHolder INSTANCE = new HostConfigHolder();

    private final List<WeakReference<PluginStateListener>> mPluginListeners = new CopyOnWriteArrayList<>();
    private final HostConfig mConfig = new HostConfig();

    private HostConfigHolder() {
    }

    public static HostConfigHolder getInstance() {
        return INSTANCE;
    }

    public List<WeakReference<PluginStateListener>> getPluginListeners() {
        return mPluginListeners;
    }

    public HostConfig getConfig() {
        return mConfig;
    }

    public static final class HostConfig {
        public Map<String, String> getClassAliasMap() {
            return Collections.emptyMap();
        }
    }
}
