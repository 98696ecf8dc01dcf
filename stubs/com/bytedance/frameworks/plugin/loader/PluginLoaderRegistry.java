// Outside SDK (the plug-in framework, served by no registry): its PluginLoaderRegistry, the class
// loaders of the plug-ins that are loaded, by package. Plug-in loading is not available to this
// program (see PluginLoader), so no plug-in has one.
package com.bytedance.frameworks.plugin.loader;

import com.bytedance.frameworks.plugin.core.ClassLoaderDelegate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PluginLoaderRegistry {
    private static final Map<String, ClassLoaderDelegate> LOADERS = new ConcurrentHashMap<>();

    private PluginLoaderRegistry() {
    }

    public static List<ClassLoaderDelegate> getLoaders() {
        return new ArrayList<>(LOADERS.values());
    }

    public static ClassLoaderDelegate getLoader(String packageName) {
        return packageName != null ? LOADERS.get(packageName) : null;
    }
}
