/*
 * Built-in fallback monitoring settings: fixed limits and timings, with monitoring switched off.
 * Every list, the extra JSON and the extra value are null whatever the key.
 */
package com.bytedance.frameworks.core.monitor.a;

import java.util.List;

import org.json.JSONObject;

public final class DefaultMonitorConfig implements MonitorConfig {
    @Override
    public final int getMaxEventCount() {
        return 120;
    }

    @Override
    public final int getMaxBatchSize() {
        return 100;
    }

    @Override
    public final List<String> getWhiteList(String key) {
        return null;
    }

    @Override
    public final JSONObject getExtraJson() {
        return null;
    }

    @Override
    public final int getRetryCount() {
        return 4;
    }

    @Override
    public final int getIntervalSeconds() {
        // This value is in seconds; MonitorUtil turns 15 into 15000 milliseconds.
        return 15;
    }

    @Override
    public final long getExpireMillis() {
        // 10 * 60 * 1000 = 600000 ms, ten minutes.
        return 10 * 60 * 1000;
    }

    @Override
    public final boolean isEnabled() {
        // Monitoring stays off unless an app registers its own config.
        return false;
    }

    @Override
    public final List<String> getEventNames() {
        return null;
    }

    @Override
    public final List<String> getBlackList(String key) {
        return null;
    }

    @Override
    public final String getExtraValue(String key) {
        return null;
    }

    @Override
    public final long getUploadTimeoutMillis() {
        // 40 * 1000 = 40000 ms.
        return 40 * 1000;
    }
}
