/*
 * Holds the local-push settings in the multi-process shared store, so values written in one
 * process are read by LocalPushManager in another. getInstance creates the singleton lazily with
 * double-checked locking on a volatile field, and only the first caller's context is kept. Missing
 * keys read as 0 or false; LocalPushManager treats these as never sent, no server interval, and
 * local push disabled.
 */
package com.ss.android.auto.localpush;

import android.content.Context;

import com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider;

public class LocalPushPrefs {

    private static volatile LocalPushPrefs instance;

    public static LocalPushPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalPushPrefs.class) {
                if (instance == null) {
                    instance = new LocalPushPrefs(context);
                }
            }
        }
        return instance;
    }

    private LocalPushPrefs(Context context) {
        this.context = context.getApplicationContext();
        prefs = PushMultiProcessSharedProvider.getMultiprocessShared(context);
    }
    private Context context;
    private PushMultiProcessSharedProvider.MultiProcessShared prefs;

    public final void setLastSendTime(long timestamp) {
        prefs.edit().putLong("last_send_monitor_live_data_time", timestamp).apply();
    }

    /**
     * Milliseconds since the epoch of the last non-empty report response; 0 when none was
     * recorded.
     */
    public final long getLastSendTime() {
        return prefs.getLong("last_send_monitor_live_data_time", 0L);
    }

    /**
     * Seconds until the next report, as last supplied by the server; only positive values are
     * written.
     */
    public final void setSendMonitorInterval(int seconds) {
        prefs.edit().putInt("send_monitor_live_data_interval_second", seconds).apply();
    }

    public final int getSendMonitorInterval() {
        return prefs.getInt("send_monitor_live_data_interval_second", 0);
    }

    public final boolean isLocalPushEnabled() {
        return prefs.getBoolean("enable_local_push", false);
    }

    public final int getDefaultInterval() {
        return prefs.getInt("default_interval", 0);
    }

    public final boolean isUseDefaultInterval() {
        return prefs.getBoolean("use_default_interval", false);
    }

}
