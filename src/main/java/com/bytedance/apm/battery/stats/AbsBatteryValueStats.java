/*
 * Samples a value that a subclass supplies through getCurrentValue and logs it with the current
 * foreground flag. A sample is written on every switch to foreground or background, after the flag
 * is updated, and on each timer tick only while in the background. start and stop do nothing.
 */
package com.bytedance.apm.battery.stats;

import com.bytedance.apm.battery.internal.BatteryDataManager;
import com.bytedance.frameworks.core.monitor.model.BatteryLogEntity;

/**
 * 电池数据-数值统计类
 */

public abstract class AbsBatteryValueStats implements IBatteryStats {
    String type;
    boolean isFront;

    public AbsBatteryValueStats(String type) {
        this.type = type;
    }

    @Override
    public void start(String actionSource) {
    }

    @Override
    public void stop(String actionSource) {

    }

    @Override
    public void onBack() {
        this.isFront = false;
        // Setting the flag first makes this sample carry the new state.
        report();
    }

    @Override
    public void onFront() {
        this.isFront = true;
        report();
    }

    @Override
    public void onTimer() {
        // 如果在前台，时间会在切换前台的时候上报了，无需再上报
        if (!isFront) {
            report();
        }
    }

    private void report() {
        // getCurrentValue is called on every report, so it runs on the thread that delivers these
        // callbacks.
        BatteryLogEntity logEntity = new BatteryLogEntity(isFront, System.currentTimeMillis(), type, getCurrentValue());
        BatteryDataManager.record(logEntity);
    }

    protected abstract long getCurrentValue();
}
