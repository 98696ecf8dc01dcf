/*
 * Content observer on the stored monitor port that forwards every change notification to
 * HttpMonitorServer.restartServer, ignoring selfChange.
 */
package com.ss.android.http;

import android.database.ContentObserver;
import android.os.Handler;

import com.bytedance.common.utility.Logger;

final class PortObserver extends ContentObserver {
    final HttpMonitorServer monitor;

    PortObserver(HttpMonitorServer monitor, Handler handler) {
        super(handler);
        this.monitor = monitor;
    }

    @Override
    public final void onChange(boolean selfChange) {
        if (Logger.debug()) {
            Logger.d("PushService", "BUNDLE_FROM_ALLOW_HTTP_MONITOR_CHANGE");
        }
        // Repeated notifications are cheap, since restartServer returns early when the stored port
        // equals the last applied one.
        this.monitor.restartServer();
    }
}
