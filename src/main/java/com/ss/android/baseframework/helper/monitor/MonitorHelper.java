/*
 * Forwards the resume, pause, stop and destroy events of a LifecycleOwner to the listeners
 * registered through the LifeCycleMonitorHost methods. The constructor subscribes the helper to
 * the owner's lifecycle once, and the registered set can change between events. A listener added
 * later receives only the events that follow. Create and start events are not forwarded.
 */
package com.ss.android.baseframework.helper.monitor;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;

import com.bytedance.common.utility.collection.ObjectContainer;
import com.ss.android.common.performance.LifecycleListener;
import com.ss.android.common.performance.LifeCycleMonitorHost;

public class MonitorHelper implements LifecycleObserver, LifeCycleMonitorHost {

    /**
     * Holds the registered listeners; each event method walks it in the container's own iteration
     * order.
     */
    private ObjectContainer<LifecycleListener> monitors = new ObjectContainer<>();

    public MonitorHelper(
            @NonNull
                    LifecycleOwner lifecycleOwner) {
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // The empty check skips iteration entirely when nothing is registered.
        if (!monitors.isEmpty()) {
            for (LifecycleListener lifecycleListener : monitors) {
                // Null entries are skipped rather than dereferenced.
                if (lifecycleListener != null)
                    lifecycleListener.onResume();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (!monitors.isEmpty()) {
            for (LifecycleListener lifecycleListener : monitors) {
                if (lifecycleListener != null)
                    lifecycleListener.onPause();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        if (!monitors.isEmpty()) {
            for (LifecycleListener lifecycleListener : monitors) {
                if (lifecycleListener != null)
                    lifecycleListener.onStop();
            }
        }
    }

    /**
     * Listeners stay registered after ON_DESTROY; the helper does not clear the container itself.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (!monitors.isEmpty()) {
            for (LifecycleListener lifecycleListener : monitors) {
                if (lifecycleListener != null)
                    lifecycleListener.onDestroy();
            }
        }
    }

    @Override
    public void registerLifeCycleMonitor(LifecycleListener lifeCycleMonitor) {
        monitors.add(lifeCycleMonitor);
    }

    @Override
    public void unregisterLifeCycleMonitor(LifecycleListener lifeCycleMonitor) {
        monitors.remove(lifeCycleMonitor);
    }
}
