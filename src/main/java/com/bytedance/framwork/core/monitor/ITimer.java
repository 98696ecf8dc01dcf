package com.bytedance.framwork.core.monitor;

/**
 * Work that MonitorCommon's timer runs at every tick while it is registered.
 */
public interface ITimer {
    void run();
}
