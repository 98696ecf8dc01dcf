/*
 * Holds the plugin test activity for a PluginState callback; the class declares no methods of its
 * own.
 */
package com.ss.android.auto.activity;

import com.bytedance.article.common.plugin.state.PluginState;

final class PluginCallback implements PluginState.Callback {
    final PluginTestActivity activity;

    PluginCallback(PluginTestActivity activity) {
        this.activity = activity;
    }
}
