/*
 * Lazily created singleton that reads and writes push switches and register results through
 * MultiProcessShared, so values set in either process show up here. getDeviceId is a static
 * shortcut through the same instance.
 */
package com.ss.android.pushmanager.setting;

import com.ss.android.basicapi.application.MainProcessApp;

/**
 * Push switches and results, kept in the preferences shared with the push process. No push
 * service is available in this build, so no push SDK is ever registered.
 */
public class PushSetting {
    private static PushSetting instance;
    private final PushMultiProcessSharedProvider.MultiProcessShared shared;

    private PushSetting() {
        shared = PushMultiProcessSharedProvider.getMultiprocessShared(MainProcessApp.getAppContext());
    }

    public static synchronized PushSetting getInstance() {
        if (instance == null) {
            instance = new PushSetting();
        }
        return instance;
    }

    public static String getDeviceId() {
        // An empty string means no id is stored or the provider could not be reached.
        return getInstance().shared.getString("device_id", "");
    }

    public boolean isPushNotifyEnabled() {
        return shared.getBoolean("push_notify_enable", true);
    }

    public void setPushNotifyEnabled(boolean enabled) {
        shared.edit().putBoolean("push_notify_enable", enabled).apply();
    }

    public boolean isAllowPushService() {
        // Defaults to true. PushClientManager.setPushEnabled writes this same key.
        return shared.getBoolean("allow_push_service", true);
    }

    public boolean isSswoEnabled() {
        // Unlike the other switches, this one defaults to false.
        return shared.getBoolean("sswo_enable", false);
    }

    public String getRegisterResults() {
        return shared.getString("push_register_results", "");
    }

    public void setRegisterResults(String results) {
        shared.edit().putString("push_register_results", results).apply();
    }

    /**
     * The registered push SDKs as a JSON array; none is available.
     */
    public String getPushSdks() {
        // Always a fixed empty array, whatever is stored.
        return "[]";
    }
}
