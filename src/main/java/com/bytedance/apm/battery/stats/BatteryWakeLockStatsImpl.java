/*
 * Measures how long wake locks are held, split into foreground and background time, under the
 * "power" type. invoke maps acquireWakeLock to start and releaseWakeLock to stop with an empty
 * source, so only the count of unreleased acquires decides when the held interval begins and ends.
 * compute stores the durations that computeTime derives.
 */
package com.bytedance.apm.battery.stats;

import android.support.v4.util.Pair;

import com.bytedance.apm.battery.hook.IHookService;
import com.bytedance.apm.battery.internal.BatteryStatsRet;
import com.bytedance.frameworks.core.monitor.model.BatteryLogEntity;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 电池数据-wakeLock使用时长统计
 */

public class BatteryWakeLockStatsImpl extends AbsBatteryTimeStats implements IHookService {

    public BatteryWakeLockStatsImpl() {
        super("power");
    }

    @Override
    public void compute(BatteryStatsRet ret, List<BatteryLogEntity> entities, int startIndex, int endIndex) {
        Pair<Long, Long> pair = computeTime(entities, startIndex, endIndex);
        ret.setFrontWakeLockMs(pair.first);
        ret.setBackWakeLockMs(pair.second);
    }

    @Override
    public void invoke(Object proxy, Method method, Object[] arg) {
        try {
            String methodName = method.getName();
            if ("acquireWakeLock".equals(methodName)) {
                // With an empty source nothing enters the source set, so different locks are not
                // told apart; only the nesting count matters.
                start("");
            } else if ("releaseWakeLock".equals(methodName)) {
                stop("");
            }
        } catch (Exception e) {

        }
    }

    @Override
    public String getInterfaceName() {
        return "android.os.IPowerManager";
    }

    @Override
    public String getType() {
        return "power";
    }
}
