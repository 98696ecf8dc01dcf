/*
 * Lets listeners be added to and removed from a page's lifecycle notifications.
 */
package com.ss.android.common.performance;

/**
 * A page that tells registered listeners about its lifecycle.
 */
public interface LifeCycleMonitorHost {
    void registerLifeCycleMonitor(LifecycleListener listener);

    void unregisterLifeCycleMonitor(LifecycleListener listener);
}
