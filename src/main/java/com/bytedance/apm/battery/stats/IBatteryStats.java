/*
 * Contract each battery statistic implements: start and stop are fed by hooked calls, onFront,
 * onBack and onTimer by state and timer callbacks, and compute fills a result from a stored range
 * of log entities.
 */
package com.bytedance.apm.battery.stats;

import com.bytedance.apm.battery.internal.BatteryStatsRet;
import com.bytedance.frameworks.core.monitor.model.BatteryLogEntity;

import java.util.List;

/**
 * 电池数据采集接口
 */

public interface IBatteryStats {

    /**
     * 时间类开启钩子
     * 计数类采集数据
     */
    void start(String actionSource);

    /**
     * 时间类停止钩子
     */

    void stop(String actionSource);

    /**
     * In every implementation shown, both range bounds are inclusive and the front and back totals
     * are written into ret.
     */
    void compute(BatteryStatsRet ret, List<BatteryLogEntity> entities, int startIndex, int endIndex);

    /**
     * 获取类型
     */
    String getType();

    /**
     * 进入后台回调
     */
    void onBack();

    /**
     * 进入前台回调
     */
    void onFront();

    /**
     * 定时回调
     */
    void onTimer();
}
