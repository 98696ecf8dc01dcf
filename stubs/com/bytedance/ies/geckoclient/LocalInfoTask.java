// Outside SDK (the offline resource updater, served by no registry): loads the local package
// records of the registered channels, then tells the client.
package com.bytedance.ies.geckoclient;

import com.bytedance.ies.geckoclient.model.GeckoPackage;

import java.util.Map;

final class LocalInfoTask implements Runnable {
    private final LocalInfoHelper helper;
    private final Map<String, GeckoPackage> packages;
    private final ILocalInfoListener listener;

    LocalInfoTask(LocalInfoHelper helper, Map<String, GeckoPackage> packages, ILocalInfoListener listener) {
        this.helper = helper;
        this.packages = packages;
        this.listener = listener;
    }

    @Override
    public void run() {
        helper.loadLocalInfo(packages);
        listener.onLocalInfoUpdate();
    }
}
