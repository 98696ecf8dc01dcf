// Outside SDK (crash reporting library, served by no registry): its DeviceUtils; the device id is
// the one SettingManager keeps.
package com.bytedance.crash.device;

import android.content.Context;

import com.bytedance.crash.runtime.SettingManager;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getDeviceId(Context context) {
        return new SettingManager(context).getDeviceId();
    }
}
