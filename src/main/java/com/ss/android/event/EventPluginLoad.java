/*
 * Event named "plugin_load". Each setter stores one field under a fixed key, and doReport sends
 * the event with whatever fields were set before it.
 */
package com.ss.android.event;

public class EventPluginLoad extends EventBase {

    public static final String SP_PLUGIN_LOAD = "sp_plugin_load_";

    /**
     * Values meant for setShowWay.
     */
    public static final int SHOW_WAY_FRAGMENT = 1;
    public static final int SHOW_WAY_ACTIVITY = 2;

    /**
     * Values meant for setStatus.
     */
    public static final int STATUS_PV = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAIL = 2;

    public EventPluginLoad() {
        super("plugin_load");
    }

    public void setShowWay(int showWay) {
        set("show_way", showWay);
    }

    public void setDuration(long duration) {
        set("duration", duration);
    }

    public void setPluginName(String pluginName) {
        set("plugin_name", pluginName);
    }

    public void setIsFirst(boolean isFirst) {
        set("is_first", isFirst);
    }

    public void setStatus(int status) {
        set("status", status);
    }

    /**
     * Sends the event, so all setters must be called before this.
     */
    public void doReport() {
        report();
    }
}
