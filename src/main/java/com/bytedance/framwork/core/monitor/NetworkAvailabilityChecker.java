/*
 * Plugs MonitorNetUtil's network check into the NetworkChecker interface; isAvailable hands the
 * given Context straight to MonitorNetUtil.isNetworkAvailable.
 */
package com.bytedance.framwork.core.monitor;

import android.content.Context;

import com.bytedance.frameworks.baselib.common.network.NetworkChecker;

final class NetworkAvailabilityChecker implements NetworkChecker {
    final MonitorManager monitor;

    @Override
    public final boolean isAvailable(Context context) {
        return MonitorNetUtil.isNetworkAvailable(context);
    }

    NetworkAvailabilityChecker(MonitorManager monitor) {
        this.monitor = monitor;
    }
}
