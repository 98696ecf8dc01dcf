/*
 * Connects DeviceConfigListener to AppLog. It reports the current ids synchronously at
 * registration and reports them again on every AppLog configuration update.
 */
package com.ss.android.device.register;

import android.text.TextUtils;

import com.ss.android.common.applog.AppLog;
import com.ss.android.device.listener.DeviceConfigListener;

/**
 * Hands the device ids of AppLog to registration listeners: at once when they are already known,
 * and again each time the log configuration is refreshed.
 */
public final class DeviceRegister {
    private DeviceRegister() {
    }

    public static void addListener(final DeviceConfigListener listener) {
        // A null listener is ignored without registering anything.
        if (listener == null) {
            return;
        }
        // Registered before the synchronous report, so no update is missed between the two. The
        // AppLog listener stays registered, as nothing here removes it.
        AppLog.addConfigUpdateListener(new AppLog.ConfigUpdateListener() {
            @Override
            public void onConfigUpdate() {
                String did = AppLog.getDeviceId();
                listener.onConfigUpdated(!TextUtils.isEmpty(did), false);
                if (!TextUtils.isEmpty(did)) {
                    // Called on every update with a non-empty device id, even when the id is
                    // unchanged. The install id is not checked.
                    listener.onDeviceRegistrationInfoChanged(did, AppLog.getInstallId());
                }
            }
        });
        String did = AppLog.getDeviceId();
        // Success means only that AppLog already holds a non-empty device id.
        listener.onLocalLoaded(!TextUtils.isEmpty(did));
        if (!TextUtils.isEmpty(did)) {
            listener.onDeviceRegistrationInfoChanged(did, AppLog.getInstallId());
        }
    }
}
