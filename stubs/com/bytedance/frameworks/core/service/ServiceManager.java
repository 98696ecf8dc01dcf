// Outside SDK (the app framework's service lookup, served by no registry): the callers' other name
// for com.bytedance.frameworks.base.service.ServiceManager.
package com.bytedance.frameworks.core.service;

public class ServiceManager extends com.bytedance.frameworks.base.service.ServiceManager {
    protected ServiceManager() {
    }
}
