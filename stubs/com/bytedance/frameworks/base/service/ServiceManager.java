// Outside SDK (the app framework's service lookup, served by no registry): its ServiceManager,
// where modules register the implementation of a service interface and others look it up. It
// keeps them in the framework's provider registry (ProviderRegistry).
package com.bytedance.frameworks.base.service;

import com.bytedance.frameworks.registry.ProviderRegistry;

public class ServiceManager {
    protected ServiceManager() {
    }

    public static <T> T getService(Class<T> service) {
        return ProviderRegistry.getInstance(service);
    }

    public static <T> T getInstance(Class<T> service) {
        return getService(service);
    }

    public static <T> void registerService(Class<T> service, T impl) {
        ProviderRegistry.putInstance(service, impl);
    }

    public static <T> void unregisterService(Class<T> service, T impl) {
        ProviderRegistry.removeInstance(service, impl);
    }
}
