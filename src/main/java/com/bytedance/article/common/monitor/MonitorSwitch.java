/*
 * Gates MonitorReporter on remote settings. The singleton is created on first request, registers
 * itself as a settings listener, and reads the current settings JSON during construction. Only the
 * first non-null config is acted on. If that config's monitor_switch is true or absent, the switch
 * marks itself ready, notifies its callback, then marks MonitorReporter ready and flushes its
 * queue. A callback set afterwards still gets onReady if readiness came first.
 */
package com.bytedance.article.common.monitor;

import android.content.SharedPreferences;

import com.bytedance.frameworks.registry.ProviderRegistry;
import com.bytedance.frameworks.registry.WeakListRegistry;
import com.ss.android.SettingsListener;
import com.ss.android.AppSettingsProvider;

import org.json.JSONObject;

public final class MonitorSwitch implements SettingsListener {

    private static MonitorSwitch instance;
    public boolean configLoaded;
    private MonitorCallback listener;
    private boolean monitorReady;

    public static synchronized MonitorSwitch getInstance() {
        if (instance == null) {
            instance = new MonitorSwitch();
        }
        return instance;
    }

    private MonitorSwitch() {
        WeakListRegistry.register(SettingsListener.class, this);
        loadSettings();
    }

    @Override
    public final void saveSettings(SharedPreferences.Editor localEditor) {
    }

    @Override
    public final void loadSettings(SharedPreferences prefs) {
    }

    @Override
    public final boolean parseSettings(JSONObject config) {
        if (config == null) {
            return false;
        }
        // This makes the switch one-shot. After the first non-null config, even one with the
        // switch off, later configs are ignored, so an off switch stays off and the queue is never
        // flushed.
        if (configLoaded) {
            return false;
        }
        configLoaded = true;
        boolean monitorSwitch = config.optBoolean("monitor_switch", true);
        if (monitorSwitch) {
            monitorReady = true;
            if (listener != null) {
                listener.onReady();
            }
            MonitorReporter.markReady();
            MonitorReporter.flushPending();
        }
        return false;
    }

    public final void loadSettings() {
        AppSettingsProvider provider = ProviderRegistry.getInstance(AppSettingsProvider.class);
        if (provider != null) {
            parseSettings(provider.getSettingsJson());
        }
    }

    public final void onClear() {
    }

    /**
     * Only the first non-null listener is kept, and later calls are ignored. A null argument
     * leaves the slot open.
     */
    public final void setListener(MonitorCallback listener) {
        if (this.listener == null) {
            this.listener = listener;
            if (monitorReady && listener != null) {
                listener.onReady();
            }
        }
    }

    public interface MonitorCallback {
        void onReady();
    }

}
