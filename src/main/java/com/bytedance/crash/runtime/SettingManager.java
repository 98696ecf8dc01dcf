/*
 * Keeps a device id in the private "npth" preferences as a fallback for the live one. getDeviceId
 * prefers the id from the common-params source and uses the stored value only when that id is
 * empty or "0", defaulting to "0".
 */
package com.bytedance.crash.runtime;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.crash.NpthBus;

public final class SettingManager {

    private static final String KEY_DEVICE_ID = "device_id";
    public static final String SP_NAME = "npth";

    private SharedPreferences sp;

    public SettingManager(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void setDeviceId(String deviceId) {
        // apply() commits to disk asynchronously, so the method returns before the value is
        // persisted.
        sp.edit().putString(KEY_DEVICE_ID, deviceId).apply();
    }

    public String getDeviceId() {
        String deviceId = NpthBus.getCommonParams().getDeviceId();
        if (!TextUtils.isEmpty(deviceId) && !"0".equals(deviceId)) {
            return deviceId;
        } else {
            return sp.getString(KEY_DEVICE_ID, "0");
        }
    }

}
