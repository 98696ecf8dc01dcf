/*
 * Listens for connectivity-change broadcasts and asks its NetworkMonitor to re-read the network
 * type. Any other action is ignored, so registering it for extra broadcasts has no effect.
 */
package com.ss.android.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Refreshes its monitor's network type whenever connectivity changes.
 */
final class NetworkChangeReceiver extends BroadcastReceiver {
    private final NetworkMonitor monitor;

    NetworkChangeReceiver(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            try {
                monitor.refreshNetworkType();
            } catch (Exception ignored) {
                // The type stays as it was when it cannot be read.
            }
        }
    }
}
