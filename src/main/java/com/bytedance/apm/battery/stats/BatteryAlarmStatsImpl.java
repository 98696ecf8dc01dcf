/*
 * Counts alarm set calls seen through a hook on the alarm manager interface, split into foreground
 * and background. invoke turns each qualifying set call into start, which writes one count record
 * with the pending-intent source. compute copies the tallies from computeCount into the result.
 */
package com.bytedance.apm.battery.stats;

import android.support.v4.util.Pair;

import com.bytedance.apm.battery.hook.IHookService;
import com.bytedance.apm.battery.internal.BatteryStatsRet;
import com.bytedance.frameworks.core.monitor.model.BatteryLogEntity;
import com.bytedance.framwork.core.utils.ArrayUtils;
import com.bytedance.framwork.core.utils.ParseUtils;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 电池数据-alarm call次数统计
 */

public class BatteryAlarmStatsImpl extends AbsBatteryCountStats implements IHookService {

    public BatteryAlarmStatsImpl() {
        super("alarm");
    }

    @Override
    public void compute(BatteryStatsRet ret, List<BatteryLogEntity> entities, int startIndex, int endIndex) {
        Pair<Long, Long> pair = computeCount(entities, startIndex, endIndex);
        // pair.first is the foreground count and pair.second the background count.
        ret.setFrontAlarmCount(pair.first);
        ret.setBackAlarmCount(pair.second);
    }

    @Override
    public void invoke(Object proxy, Method method, Object[] arg) {
        try {
            if ("set".equals(method.getName())) {
                String source = ParseUtils.parsePendingIntengArgs(arg);
                // The alarm type is taken from the first Integer argument of the call.
                int index = ArrayUtils.indexOfFirst(arg, Integer.class);
                // Any exception from parsing or indexing the arguments is swallowed, so a
                // malformed call is just not counted.
                int type = (int)arg[index];
                // 只统计类型为0或2的alarm
                if(type == 2 || type == 0){
                    start(source);
                }
            }
        } catch (Exception e) {
            //do nothing
        }
    }

    @Override
    public String getInterfaceName() {
        return "android.app.IAlarmManager";
    }

    @Override
    public String getType() {
        return "alarm";
    }


}
