// Outside SDK (the app framework's service lookup, served by no registry): the callers' other name
// for ServiceManager (getService / putService).
package com.bytedance.frameworks.base.service;

public final class Services {
    private Services() {
    }

    public static <T> T getService(Class<T> service) {
        return ServiceManager.getService(service);
    }

    public static <T> void putService(Class<T> service, T impl) {
        ServiceManager.registerService(service, impl);
    }
}
