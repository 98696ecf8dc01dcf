// Outside SDK (the app framework's service lookup, served by no registry): its ServiceManager under
// the short (obfuscated) name that some callers use; a(service) is getService(service).
package com.bytedance.frameworks.b.a;

import com.bytedance.frameworks.base.service.ServiceManager;

public final class e {
    private e() {
    }

    public static <T> T a(Class<T> service) {
        return ServiceManager.getService(service);
    }
}
