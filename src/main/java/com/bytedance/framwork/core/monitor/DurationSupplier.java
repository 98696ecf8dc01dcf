/*
 * Adapts a MonitorManager.ParamsProvider to the DurationProvider interface: getDuration reports
 * the provider's launch time, or 0 when no provider was supplied.
 */
package com.bytedance.framwork.core.monitor;

import com.bytedance.frameworks.core.monitor.MonitorManager.DurationProvider;

final class DurationSupplier implements DurationProvider {
    final MonitorManager monitor;
    final MonitorManager.ParamsProvider provider;

    DurationSupplier(MonitorManager monitor, MonitorManager.ParamsProvider provider) {
        this.monitor = monitor;
        this.provider = provider;
    }

    @Override
    public final long getDuration() {
        if (this.provider == null) {
            return 0L;
        }
        return this.provider.getLaunchTime();
    }
}
