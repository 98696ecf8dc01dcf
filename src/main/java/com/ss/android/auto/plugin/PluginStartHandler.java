/*
 * Handles timeouts of pending plugin starts on the looper it is given: message 1000 carries, in
 * obj, the key of an entry in PluginManager.pendingStarts. The entry is removed first, so each
 * pending start times out at most once, and a start that already finished leaves nothing to fail.
 */
package com.ss.android.auto.plugin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ss.adnroid.event.ShowEvent;

final class PluginStartHandler extends Handler {
    final PluginManager pm;

    PluginStartHandler(PluginManager pluginManager, Looper looper) {
        super(looper);
        this.pm = pluginManager;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1000) {
            String host = (String) msg.obj;
            PluginManager.PendingStart pendingStart = this.pm.pendingStarts.remove(host);
            if (pendingStart != null) {
                PluginManager.PluginStartListener listener = pendingStart.listener.get();
                if (listener != null) {
                    PluginManager.PluginInfo pluginInfo = this.pm.plugins.get(pendingStart.packageName);
                    // A live listener that was not cancelled gets onFailure and a timeout failure
                    // event; a cancelled one gets a cancel event. Either event needs PluginInfo
                    // for the package, and a cleared listener gets neither.
                    if (!listener.isCancelled()) {
                        listener.onFailure();
                        if (pluginInfo != null) {
                            new ShowEvent().obj_id("fail_start_plugin").demand_id("102517").addSingleParam("plugin_id", pluginInfo.packageName).addSingleParam("plugin_name", pluginInfo.packageName).addSingleParam("failure_reason", "timeout").addSingleParam("plugin_status", PluginManager.statusText(pluginInfo.status)).report();
                            return;
                        }
                        return;
                    }
                    if (pluginInfo != null) {
                        new ShowEvent().obj_id("cancel_start_plugin").demand_id("102517").addSingleParam("plugin_id", pluginInfo.packageName).addSingleParam("plugin_name", pluginInfo.packageName).report();
                    }
                }
            }
        }
    }
}
