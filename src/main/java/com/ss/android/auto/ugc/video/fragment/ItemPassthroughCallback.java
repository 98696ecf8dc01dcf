/*
 * Item factory for PluginUgcActivityFragment that ignores the type string and returns each
 * ServerBean unchanged, so the server beans themselves serve as the list items.
 */
package com.ss.android.auto.ugc.video.fragment;

import com.ss.android.basicapi.ui.datarefresh.api.ItemFactory;
import com.ss.android.basicapi.ui.simpleadapter.recycler.ServerBean;

final class ItemPassthroughCallback implements ItemFactory {
    final PluginUgcActivityFragment fragment;

    ItemPassthroughCallback(PluginUgcActivityFragment pluginugcactivityfragment) {
        fragment = pluginugcactivityfragment;
    }

    @Override
    public final Object createItem(String s, ServerBean serverbean) {
        return serverbean;
    }
}
