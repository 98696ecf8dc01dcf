/*
 * Registers a NetworkChangeReceiver for connectivity-change broadcasts on construction and records
 * the initial network type from NetworkUtils, holding MOBILE until that call returns.
 * getNetworkType returns the stored field rather than querying again.
 */
package com.bytedance.common.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class NetworkMonitor {
    BroadcastReceiver receiver;
    final Context context;
    boolean registered;
    NetworkUtils.NetworkType networkType;

    public NetworkMonitor(Context context) {
        this.registered = false;
        this.networkType = NetworkUtils.NetworkType.MOBILE;
        this.context = context;
        if (!this.registered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            this.receiver = new NetworkChangeReceiver(this);
            this.registered = true;
            try {
                context.registerReceiver(this.receiver, intentFilter);
            } catch (Throwable ignored) {
            }
        }
        this.networkType = NetworkUtils.getNetworkType(this.context);
    }

    public NetworkUtils.NetworkType getNetworkType() {
        return this.networkType;
    }

    /**
     * Unregisters once; later calls find registered false and do nothing.
     */
    public void unregister() {
        if (this.registered) {
            this.registered = false;
            this.context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }
    }
}
