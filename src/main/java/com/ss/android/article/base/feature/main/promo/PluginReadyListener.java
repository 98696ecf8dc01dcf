/*
 * Waits for the plugin that a publish tip's schema needs. When the loaded plugin id matches, it
 * unregisters itself and calls showTips again with the stored urls and the helper's pending model;
 * that call renders the tip if the plugin now reports ready.
 */
package com.ss.android.article.base.feature.main.promo;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.ss.android.auto.plugin.PluginManager;

final class PluginReadyListener extends PublishTipsHelper.PluginWaiter {

    private final PublishTipsHelper owner;

    PluginReadyListener(PublishTipsHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onPluginLoaded(String pluginId) {
        if (TextUtils.equals(this.pluginId, pluginId)) {
            Logger.d("MainPageTipsViewHelper", "on plugin prepared");
            PluginManager.getInstance().removeListener(this);

            if (owner.pendingModel != null) {
                owner.showTips(imageUrl, materialUrl, owner.pendingModel);
            }
        }
    }

}
