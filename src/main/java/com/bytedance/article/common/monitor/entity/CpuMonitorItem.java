/*
 * Accumulates CPU-rate samples over one monitoring window: the first sample's time, running
 * extremes, a running sum and a sample count, so an average is the sum divided by the count.
 */
package com.bytedance.article.common.monitor.entity;

public class CpuMonitorItem {
    public long firstMonitorTime;   // 最开始监控的时间
    public double maxCpuRate;       // 监控时间段内的最大值
    public double minCpuRate;       // 监控事件段内的最小值
    public double totalCpuRate;     // 监控事件段内的累计值
    public long totalTimes;         // 监控事件段内的总次数

    public CpuMonitorItem(long monitorTime, double maxRate, double minRate, double initRate) {
        this.firstMonitorTime = monitorTime;
        this.maxCpuRate = maxRate;
        this.minCpuRate = minRate;
        // Starts at one because the constructor's initRate is already the first sample in the sum.
        this.totalTimes = 1;
        this.totalCpuRate = initRate;
    }
}
