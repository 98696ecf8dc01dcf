/*
 * Lazily created singleton over the multi-process shared preferences, reading the HTTP monitor
 * port and a deep-link host list, each with a default when unset.
 */
package com.ss.android.http;

import android.content.Context;

import com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider;

public class MonitorSettings {
    private static volatile MonitorSettings instance;
    private PushMultiProcessSharedProvider.MultiProcessShared prefs;
    private Context context;

    /**
     * Double-checked locking on the volatile field; only the first caller's context is used,
     * reduced to its application context, and later context arguments are ignored.
     */
    public static MonitorSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (MonitorSettings.class) {
                if (instance == null) {
                    instance = new MonitorSettings(context);
                }
            }
        }
        return instance;
    }

    private MonitorSettings(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = PushMultiProcessSharedProvider.getMultiprocessShared(this.context);
    }

    /**
     * @return 监听端口，返回0时监听服务不会启动。
     */
    public final int getMonitorPort() {
        // The default 0 is not above 1024, so with no stored value HttpMonitorServer starts
        // nothing.
        return prefs.getInt("http_monitor_port", 0);
    }

    /**
     * Returns a single comma-separated string, left unsplit here; the default holds ten hosts.
     */
    public final String getDeepLinkHosts() {
        return prefs.getString("deep_link_host", "m.videoapp.example," +
                "va6.mediahost.example," +
                "va3.mediahost.example," +
                "m.mediahost.example," +
                "m.newsapp.example," +
                "adshare.newsapp.example," +
                "m.statichost.example," +
                "m.newsorg.example," +
                "m.shortlink.example," +
                "10.6.131.79");
    }
}
