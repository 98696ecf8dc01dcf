// Outside SDK (the network library's helpers, served by no registry): its MonitorUtils, where the
// app registers the listener that the network library reports its events to.
package com.bytedance.ttnet.utils;

import org.json.JSONObject;

public final class MonitorUtils {
    private static volatile EventListener sEventListener;

    private MonitorUtils() {
    }

    public interface EventListener {
        void onEvent(String category, String label, int value, boolean verified, JSONObject extraJson);
    }

    public static void setEventListener(EventListener listener) {
        sEventListener = listener;
    }
}
