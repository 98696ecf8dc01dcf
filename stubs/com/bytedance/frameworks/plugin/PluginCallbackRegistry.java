// Outside SDK (the plug-in framework, served by no registry): its PluginCallbackRegistry, the listeners
// (held weakly) told of plug-in installs and removals, and the host's install callback.
package com.bytedance.frameworks.plugin;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PluginCallbackRegistry {
    public static final List<WeakReference<PluginStateListener>> listeners = new CopyOnWriteArrayList<>();
    private static volatile Object sCallback;

    private PluginCallbackRegistry() {
    }

    public static Object getCallback() {
        return sCallback;
    }
}
