/*
 * Fills a request param map with ids from AppLog, app facts from the common AppConfig, and device
 * facts from Build. Values the caller already set are kept; only rom_version is forced when asked
 * for.
 */
package com.ss.android.common.applog;

import android.os.Build;

import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.AppConfig;

import java.util.Map;

/**
 * The common params sent with every request: ids of this install, app and device.
 */
public final class AppLogParams {
    private AppLogParams() {
    }

    /**
     * Fills the params that map lacks; rom_version always takes this device's value.
     */
    public static void putCommonParams(Map<String, String> map, boolean withRom) {
        if (map == null) {
            return;
        }
        // These ids come through AppLog's getters, which load the stored ids first if they are not
        // loaded yet.
        putIfAbsent(map, "device_id", AppLog.getDeviceId());
        putIfAbsent(map, "iid", AppLog.getInstallId());
        putIfAbsent(map, "openudid", AppLog.getClientId());
        AppConfig config = null;
        try {
            // If the common config cannot be read, the app keys such as aid, channel and version
            // are simply left out.
            config = MainProcessApp.getCommonContext();
        } catch (Exception ignore) {
        }
        if (config != null) {
            putIfAbsent(map, "aid", String.valueOf(config.getAid()));
            putIfAbsent(map, "app_name", config.getAppName());
            putIfAbsent(map, "channel", config.getChannel());
            putIfAbsent(map, "version_code", String.valueOf(config.getVersionCode()));
            putIfAbsent(map, "version_name", config.getVersionName());
            putIfAbsent(map, "update_version_code", String.valueOf(config.getUpdateVersionCode()));
        }
        putIfAbsent(map, "device_platform", "android");
        putIfAbsent(map, "device_type", Build.MODEL);
        putIfAbsent(map, "device_brand", Build.BRAND);
        putIfAbsent(map, "os_api", String.valueOf(Build.VERSION.SDK_INT));
        putIfAbsent(map, "os_version", Build.VERSION.RELEASE);
        if (withRom) {
            // Build.DISPLAY replaces any rom_version the caller set; with withRom false the key is
            // left untouched.
            map.put("rom_version", Build.DISPLAY);
        }
    }

    private static void putIfAbsent(Map<String, String> map, String key, String value) {
        // A null or empty value is never written, and a key mapped to null counts as absent. For
        // example, a map with channel "x" keeps "x", while a map with channel mapped to null gets
        // the config's channel.
        if (value != null && value.length() > 0 && map.get(key) == null) {
            map.put(key, value);
        }
    }
}
