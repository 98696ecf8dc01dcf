/*
 * Broadcast receiver that, when PluginManager reports it is initialised and a network is
 * available, posts a NetworkCheckTask onto the manager's handler instead of doing the work in
 * onReceive.
 */
package com.ss.android.auto.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ss.android.common.util.NetworkUtils2;

final class NetworkChangeReceiver extends BroadcastReceiver {
    final PluginManager pm;

    NetworkChangeReceiver(PluginManager pluginManager) {
        this.pm = pluginManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (this.pm.checkInit() && NetworkUtils2.isNetworkAvailable(context)) {
            this.pm.handler.post(new NetworkCheckTask(this));
        }
    }
}
