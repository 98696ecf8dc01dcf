/*
 * Registration of LifeCycleMonitor objects; BaseActivity keeps them in a container.
 */
package com.ss.android.common.performance;

public interface LifeCycleMonitored {
    void registerLifeCycleMonitor(LifeCycleMonitor monitor);

    void unregisterLifeCycleMonitor(LifeCycleMonitor monitor);
}
