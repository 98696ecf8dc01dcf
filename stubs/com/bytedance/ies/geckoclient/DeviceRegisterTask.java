// Outside SDK (the offline resource updater, served by no registry): registers the device with
// the update server; a failure is only logged.
package com.bytedance.ies.geckoclient;

import com.bytedance.ies.geckoclient.network.Api;

final class DeviceRegisterTask extends BaseTask {
    DeviceRegisterTask(Api api) {
        super(api);
    }

    @Override
    public void run() {
        try {
            api().registerDevice();
        } catch (Exception e) {
            GLog.d("register device fail: " + e);
        }
    }
}
