// Outside SDK (the offline resource updater, served by no registry): asks the update server what
// the channels have to update and tells the client.
package com.bytedance.ies.geckoclient;

import com.bytedance.ies.geckoclient.model.GeckoPackage;
import com.bytedance.ies.geckoclient.network.Api;

import java.util.List;

final class CheckUpdateTask extends BaseTask {
    private final List<GeckoPackage> packages;
    private final ICheckListener listener;

    CheckUpdateTask(Api api, List<GeckoPackage> packages, ICheckListener listener) {
        super(api);
        this.packages = packages;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            listener.onCheckUpdateSuccess(api().checkUpdate(packages));
        } catch (Exception e) {
            listener.onCheckUpdateFail(e);
        }
    }
}
