/*
 * Checks for a device id on a Handler. Once the id is non-empty and not the string "0", it passes
 * the id to the setting manager. Until then it posts itself again after its interval and logs each
 * retry.
 */
package com.bytedance.crash.task;

import android.os.Handler;
import android.text.TextUtils;

import com.bytedance.crash.NpthBus;
import com.bytedance.crash.util.NpthLog;

public class DeviceIdTask extends BaseTask {

    DeviceIdTask(Handler handler, long delay, long interval) {
        super(handler, delay, interval);
    }

    @Override
    public void run() {
        String did = NpthBus.getCommonParams().getDeviceId();
        if (!TextUtils.isEmpty(did) && !"0".equals(did)) {
            NpthBus.getSettingManager().setDeviceId(did);
            NpthLog.i("[DeviceIdTask] did is " + did);
        } else {
            executeDelay(getInterval());
            NpthLog.i("[DeviceIdTask] did is null, continue check.");
        }
    }
}
