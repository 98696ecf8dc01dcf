/*
 * Listens for the connectivity-change broadcast and stores a fresh network type in the monitor's
 * networkType field, using the monitor's own context rather than the one the receiver is given.
 */
package com.bytedance.common.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the network type of a NetworkMonitor when connectivity changes.
 */
final class NetworkChangeReceiver extends BroadcastReceiver {
    final NetworkMonitor monitor;

    NetworkChangeReceiver(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action is ignored.
        if (intent != null && "android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            this.monitor.networkType = NetworkUtils.getNetworkType(this.monitor.context);
        }
    }
}
