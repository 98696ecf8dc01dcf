/*
 * Lazily created singleton. The static setAllowNetwork writes the allow_network switch through the
 * shared provider with the application context, so it needs no instance.
 */
package com.ss.android.pushmanager.client;

import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider;

/**
 * Whether the push process may use the network; kept in the shared push preferences.
 */
public class PushSettingsManager {
    private static PushSettingsManager instance;

    public static synchronized PushSettingsManager getInstance() {
        if (instance == null) {
            instance = new PushSettingsManager();
        }
        return instance;
    }

    public static void setAllowNetwork(boolean allow) {
        // The write is one provider update. If the provider cannot be reached, the change is
        // dropped without notice.
        PushMultiProcessSharedProvider.getMultiprocessShared(MainProcessApp.getAppContext()).edit().putBoolean("allow_network", allow).apply();
    }
}
