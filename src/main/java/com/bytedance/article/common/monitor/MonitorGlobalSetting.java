/*
 * Keeps one process-wide monitor settings object that reads the app settings JSON a single time
 * and, unless the monitor switch is off, runs a registered config hook and starts the monitor
 * runnables. The constructor registers the object as a settings listener and pulls the current
 * settings right away.
 */
package com.bytedance.article.common.monitor;

import android.content.SharedPreferences;

import com.bytedance.frameworks.registry.ProviderRegistry;
import com.bytedance.frameworks.registry.WeakListRegistry;
import com.ss.android.AppSettingsProvider;
import com.ss.android.SettingsListener;

import org.json.JSONObject;

public class MonitorGlobalSetting implements  SettingsListener {
    /**
     * Read from the settings JSON; a missing key counts as on, since the default is true.
     */
    static final String KEY_MONITOR_SWITCH = "monitor_switch";

    public interface IUpdateMonitorConfig {
        void updateMonitorConfig();
    }

    private static MonitorGlobalSetting instance;
    public  boolean mHasInit;
    private IUpdateMonitorConfig sIUpdateMonitorConfig;

    public static synchronized MonitorGlobalSetting getIns() {
        if (instance == null) {
            instance = new MonitorGlobalSetting();
        }
        return instance;
    }

    private MonitorGlobalSetting() {
        WeakListRegistry.register(SettingsListener.class, this);
        // The hook field is still null here, so a hook set through getIns() later is only run if
        // settings were unavailable at construction.
        onLogConfigUpdate();
    }


    public void checkSettingChanges(boolean isImmediately) {
        ;
    }

    @Override
    public void onSettingsUpdated() {

    }

    @Override
    public void loadSettings(SharedPreferences sp) {

    }

    @Override
    public void saveSettings(SharedPreferences.Editor editor) {

    }

    ///////////////////////////////////////////// DATA //////////////////////////////////////////
    public void onLogConfigUpdate() {
        AppSettingsProvider gSetting = ProviderRegistry.getInstance(AppSettingsProvider.class);
        if (gSetting != null) {
            parseSettings(gSetting.getSettingsJson());
        }
    }

    public void onGetUserData(JSONObject data) {

    }


    @Override
    public boolean parseSettings(final JSONObject data) {

        if (data == null) {
            return false;
        }

        // One-shot: the flag is set even when the switch is off, so a later true switch never
        // starts monitoring.
        if (!mHasInit) {

            mHasInit = true;

            if (data.optBoolean(KEY_MONITOR_SWITCH, true)) {
                if (sIUpdateMonitorConfig != null) {
                    sIUpdateMonitorConfig.updateMonitorConfig();
                }
                MonitorAuto.setMonitorSettingsUpdate(true);
                MonitorAuto.postAllMonitorRunnable();
            }
            // Returns false on every path.
            return false;
        }

        return false;

    }

    public void setUpdateMonitorConfigHook(IUpdateMonitorConfig callback) {
        // The first callback wins; later calls are ignored.
        if (sIUpdateMonitorConfig == null) {
            sIUpdateMonitorConfig = callback;
        }
    }
}
