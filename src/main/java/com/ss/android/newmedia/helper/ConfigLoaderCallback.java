/*
 * Adapts JsSdkConfigManager to its TaskExecutor: one method fetches a config for a key, and the
 * other hands the result back to the manager.
 */
package com.ss.android.newmedia.helper;

import com.ss.android.common.task.TaskExecutor;
import com.ss.android.newmedia.model.JsConfig;

/**
 * Bridges the task executor to JsSdkConfigManager: doInBackground runs the request, onPostExecute caches the
 * result.
 */
final class ConfigLoaderCallback implements TaskExecutor.TaskCallback {
    final JsSdkConfigManager owner;

    ConfigLoaderCallback(JsSdkConfigManager jsSdkConfigManager) {
        this.owner = jsSdkConfigManager;
    }

    @Override
    public final Object doInBackground(Object key, Object partnerDomain, Object clientId) {
        // Arguments arrive in the order key, partnerDomain, clientId, as passed to execute in
        // getConfig; the casts depend on that order.
        return JsSdkConfigManager.requestConfig((String) key, (String) partnerDomain, (String) clientId);
    }

    @Override
    public final void onPostExecute(Object key, Object partnerDomain, Object clientId, Object extra, Object result) {
        JsConfig jsConfig = (JsConfig) result;
        // result is null when the request failed; cacheConfig then skips caching but still
        // notifies.
        this.owner.cacheConfig((String) key, jsConfig, (String) partnerDomain);
    }
}
