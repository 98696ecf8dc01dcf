/*
 * Runs on the plugin manager's handler after connectivity returns: a pending update check takes
 * priority, and queued retries restart only when no update check is pending.
 */
package com.ss.android.auto.plugin;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.auto.log.LogHelper;

final class NetworkCheckTask implements Runnable {
    private final NetworkChangeReceiver receiver;

    NetworkCheckTask(NetworkChangeReceiver networkChangeReceiver) {
        this.receiver = networkChangeReceiver;
    }

    @Override
    public final void run() {
        if (this.receiver.pm.shouldCheckUpdate) {
            LogHelper.logDebug("AutoPluginManager", "BroadcastReceiver: checkUpdate, reason=network_change");
            this.receiver.pm.checkUpdate("network_change");
        } else if (!CollectionUtils.isEmpty(this.receiver.pm.retryList)) {
            // Removing any queued startTask before posting keeps at most one copy in the queue.
            this.receiver.pm.handler.removeCallbacks(this.receiver.pm.startTask);
            this.receiver.pm.handler.post(this.receiver.pm.startTask);
        }
    }
}
