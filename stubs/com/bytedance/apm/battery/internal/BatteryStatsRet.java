// Outside SDK (performance monitoring library, served by no registry): its BatteryStatsRet, the
// battery figures of one period, in the foreground and in the background.
package com.bytedance.apm.battery.internal;

public class BatteryStatsRet {
    private long frontAlarmCount;
    private long backAlarmCount;
    private long frontCpuMs;
    private long backCpuMs;
    private long frontLocationMs;
    private long backLocationMs;
    private long frontTrafficBytes;
    private long backTrafficBytes;
    private long frontWakeLockMs;
    private long backWakeLockMs;

    public void setFrontAlarmCount(long value) {
        frontAlarmCount = value;
    }

    public void setBackAlarmCount(long value) {
        backAlarmCount = value;
    }

    public void setFrontCpuMs(long value) {
        frontCpuMs = value;
    }

    public void setBackCpuMs(long value) {
        backCpuMs = value;
    }

    public void setFrontLocationMs(long value) {
        frontLocationMs = value;
    }

    public void setBackLocationMs(long value) {
        backLocationMs = value;
    }

    public void setFrontTrafficBytes(long value) {
        frontTrafficBytes = value;
    }

    public void setBackTrafficBytes(long value) {
        backTrafficBytes = value;
    }

    public void setFrontWakeLockMs(long value) {
        frontWakeLockMs = value;
    }

    public void setBackWakeLockMs(long value) {
        backWakeLockMs = value;
    }
}
