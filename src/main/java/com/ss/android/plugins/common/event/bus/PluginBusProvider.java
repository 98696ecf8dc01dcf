/*
 * Posts plugin events on the host EventBus. A per-plugin-type adapter turns a params map and an
 * action code into the event object. Adapters are created on first use and cached by plugin type.
 */
package com.ss.android.plugins.common.event.bus;

import android.util.SparseArray;

import com.ss.android.messagebus.EventBus;
import com.ss.android.plugins.common.constant.PluginConstant.Plugin;
import com.ss.android.plugins.ugcmedia.MediaBusAdapter;

import java.util.Map;

/**
 * 插件内可以使用此类发送EventBus事件；
 * 注意：需要区分对待插件内，和插件间的EventBus；
 * 插件间需要定制具体EventBus，【每个插件内独立】，类似MediaBusAdapter
 */
public class PluginBusProvider {

    private static final SparseArray<IPluginEventAdapter> sAdapterCache = new SparseArray<>(2);

    public static void post(Map<String, Object> params, int pluginType, int action) {
        // A cache hit skips the switch, so each plugin type builds its adapter once.
        IPluginEventAdapter adapter = sAdapterCache.get(pluginType);

        if (adapter == null) {
            switch (pluginType) {
                case Plugin.UGC_MEDIA:
                    adapter = new MediaBusAdapter();
                default:
                    break;
            }
            // An unknown plugin type stores null. Later posts for that type therefore re-run the
            // switch and post nothing.
            sAdapterCache.put(pluginType, adapter);
        }

        if (adapter != null) {
            // Posts whatever object the adapter returns, so the adapter alone decides the event's
            // class.
            EventBus.post(adapter.getEvent(params, action));
        }
    }


}
