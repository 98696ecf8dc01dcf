/*
 * Writes push switches through PushMultiProcessSharedProvider so both processes see one set of
 * values, and reads one of them back. Each setter sends a single boolean through the provider's
 * editor. Methods without a context parameter use MainProcessApp's application context.
 */
package com.ss.android.pushmanager.client;

import android.content.Context;

import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider;

/**
 * Stores the push client switches in the preferences shared with the push process. The push
 * service itself is not available, so nothing else acts on them.
 */
public class PushClientManager {
    private static PushClientManager instance;

    public static synchronized PushClientManager getInstance() {
        if (instance == null) {
            instance = new PushClientManager();
        }
        return instance;
    }

    private static PushMultiProcessSharedProvider.MultiProcessShared shared(Context context) {
        // A null context falls back to the application context. Either way, the shared accessor
        // keeps the context it was first created with.
        return PushMultiProcessSharedProvider.getMultiprocessShared(context != null ? context : MainProcessApp.getAppContext());
    }

    /**
     * The push service would report its location with the next connection; there is none.
     */
    public static void updateLocation(String location) {
    }

    public boolean isSettingsEnabled() {
        // Defaults to true when the key is missing or the provider cannot be reached.
        return shared(null).getBoolean("allow_settings_notify_enable", true);
    }

    public void setPushEnabled(Context context, boolean enabled) {
        // PushSetting.isAllowPushService reads this same key, so this switch shows up there.
        shared(context).edit().putBoolean("allow_push_service", enabled).apply();
    }

    public void setAllowSettingsNotify(Context context, boolean allow) {
        shared(context).edit().putBoolean("allow_settings_notify_enable", allow).apply();
    }

    public void setShutPushOnStopService(boolean shut) {
        shared(null).edit().putBoolean("shut_push_on_stop_service", shut).apply();
    }

    public void setAllowPushJobService(boolean allow) {
        shared(null).edit().putBoolean("allow_push_job_service", allow).apply();
    }

    public void setAllowOffAlive(boolean allow) {
        shared(null).edit().putBoolean("allow_off_alive", allow).apply();
    }

    public void setAllowPushDaemonMonitor(boolean allow) {
        shared(null).edit().putBoolean("push_daemon_monitor", allow).apply();
    }
}
