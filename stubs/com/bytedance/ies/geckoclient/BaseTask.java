// Outside SDK (the offline resource updater, served by no registry): its BaseTask, a job of the
// client's pool that talks to the update server through an Api.
package com.bytedance.ies.geckoclient;

import com.bytedance.ies.geckoclient.network.Api;

abstract class BaseTask implements Runnable {
    private final Api api;

    BaseTask(Api api) {
        this.api = api;
    }

    Api api() {
        return api;
    }
}
