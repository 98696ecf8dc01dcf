/*
 * Measures how long location updates are requested, split into foreground and background time.
 * invoke runs for hooked location manager calls and maps a request for updates to start and a
 * removal to stop, passing the pending-intent source parsed from the arguments. Nested requests
 * therefore form one held interval. compute stores the durations that computeTime derives.
 */
package com.bytedance.apm.battery.stats;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.bytedance.apm.battery.hook.IHookService;
import com.bytedance.apm.battery.internal.BatteryStatsRet;
import com.bytedance.frameworks.core.monitor.model.BatteryLogEntity;
import com.bytedance.framwork.core.utils.ParseUtils;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 电池数据-location使用时长统计
 */

public class BatteryLocationStatsImpl extends AbsBatteryTimeStats implements IHookService {
    public BatteryLocationStatsImpl() {
        super("location");
    }

    @Override
    public void compute(BatteryStatsRet ret, List<BatteryLogEntity> entities, int startIndex, int endIndex) {
        Pair<Long, Long> pair = computeTime(entities, startIndex, endIndex);
        ret.setFrontLocationMs(pair.first);
        ret.setBackLocationMs(pair.second);
    }

    @Override
    public void invoke(Object proxy, Method method, Object[] arg) {
        try {
            String methodName = method.getName();
            // Other hooked methods are ignored, and exceptions are caught so none leaves invoke.
            if (TextUtils.equals(methodName, "requestLocationUpdates")) {
                String source = ParseUtils.parsePendingIntengArgs(arg);
                start(source);
            } else if (TextUtils.equals(methodName, "removeUpdates")) {
                String source = ParseUtils.parsePendingIntengArgs(arg);
                stop(source);
            }
        } catch (Exception e) {
            //do nothing
        }
    }

    @Override
    public String getInterfaceName() {
        return "android.location.ILocationManager";
    }

    @Override
    public String getType() {
        return "location";
    }
}
