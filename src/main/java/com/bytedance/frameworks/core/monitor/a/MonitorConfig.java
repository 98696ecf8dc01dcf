/*
 * Per-module monitoring settings: event and batch limits, retry and timing values, keyed lists,
 * extra fields, and an on switch.
 */
package com.bytedance.frameworks.core.monitor.a;

import java.util.List;

import org.json.JSONObject;

/**
 * 监控配置的公共接口
 */
public interface MonitorConfig {
    List<String> getWhiteList(String key);

    int getMaxEventCount();

    List<String> getBlackList(String key);

    int getMaxBatchSize();

    String getExtraValue(String key);

    List<String> getEventNames();

    long getUploadTimeoutMillis();

    JSONObject getExtraJson();

    int getRetryCount();

    /**
     * This one is in seconds; the other durations are in milliseconds.
     */
    int getIntervalSeconds();

    long getExpireMillis();

    boolean isEnabled();
}
