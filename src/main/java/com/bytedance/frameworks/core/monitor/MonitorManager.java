package com.bytedance.frameworks.core.monitor;

import com.bytedance.frameworks.core.monitor.model.UploadLogLegacyCommand;
import com.bytedance.framwork.core.monitor.MonitorNetUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects monitor records and sends them in batches as gzipped JSON to the report URL. Logs go
 * out as they come; counters and timers are summed per service and key until the next batch.
 * Only sampled records are kept.
 */
public class MonitorManager {
    private static final int MAX_BATCH_SIZE = 50;

    private final String reportUrl;
    private final List<JSONObject> pending = new ArrayList<>();
    private final Map<String, float[]> counters = new HashMap<>();
    private final Map<String, float[]> timers = new HashMap<>();

    public MonitorManager(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void logSend(String type, String data, boolean sampled) {
        logSend(type, type, data, sampled);
    }

    public void logSend(String type, String subType, String data, boolean sampled) {
        if (!sampled || data == null) {
            return;
        }
        JSONObject record = new JSONObject();
        try {
            record.put("log_type", type);
            record.put("sub_type", subType);
            record.put("data", data);
        } catch (Exception ignored) {
        }
        add(record);
    }

    /** Adds value to the counter of service and key. */
    public void onCount(String service, String logType, String key, float value, boolean sampled) {
        if (sampled) {
            aggregate(counters, service + "\u0000" + logType + "\u0000" + key, value);
        }
    }

    public void onCount(String service, String logType, String key, boolean sampled) {
        onCount(service, logType, key, 1f, sampled);
    }

    /** Sends one counter value at once, not summed with others. */
    public void directOnCount(String service, String logType, String key, float value, boolean sampled) {
        if (sampled) {
            add(metric("counter", service, logType, key, value, 1));
        }
    }

    public void onTimer(String service, String logType, String key, float value, boolean sampled) {
        if (sampled) {
            aggregate(timers, service + "\u0000" + logType + "\u0000" + key, value);
        }
    }

    /** Sends one timer value at once. */
    public void directOnTimer(String service, String key, float value, boolean sampled) {
        if (sampled) {
            add(metric("timer", service, "service_monitor", key, value, 1));
        }
    }

    public void onDebug(String type, String log) {
        logSend("debug_real", type, log, true);
    }

    public void onDebug(String log) {
        onDebug("debug_real", log);
    }

    /** Asks for the local logs of the command's types and time range to be uploaded. */
    public void uploadLegacyLog(UploadLogLegacyCommand command) {
        if (command == null) {
            return;
        }
        JSONObject record = new JSONObject();
        try {
            record.put("log_type", "legacy_log_command");
            record.put("fetch_start_time", command.from);
            record.put("fetch_end_time", command.to);
            record.put("upload_type", command.types == null ? new JSONArray() : new JSONArray(command.types));
        } catch (Exception ignored) {
        }
        add(record);
    }

    /** Sends everything that waits: the logs and the summed counters and timers. */
    public void flush() {
        List<JSONObject> batch;
        synchronized (this) {
            batch = new ArrayList<>(pending);
            pending.clear();
            drainMetrics(counters, "counter", batch);
            drainMetrics(timers, "timer", batch);
        }
        if (batch.isEmpty() || reportUrl == null) {
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("data", new JSONArray(batch));
            MonitorNetUtil.executePost(reportUrl, body.toString().getBytes("UTF-8"), MonitorNetUtil.CompressType.GZIP,
                    "application/json; charset=utf-8", false);
        } catch (Exception ignored) {
            // A failed batch is dropped; monitoring never disturbs the app.
        }
    }

    private void add(JSONObject record) {
        boolean full;
        synchronized (this) {
            pending.add(record);
            full = pending.size() >= MAX_BATCH_SIZE;
        }
        if (full) {
            flush();
        }
    }

    private synchronized void aggregate(Map<String, float[]> map, String key, float value) {
        float[] sumAndCount = map.get(key);
        if (sumAndCount == null) {
            sumAndCount = new float[2];
            map.put(key, sumAndCount);
        }
        sumAndCount[0] += value;
        sumAndCount[1] += 1;
    }

    private static void drainMetrics(Map<String, float[]> map, String type, List<JSONObject> batch) {
        for (Map.Entry<String, float[]> entry : map.entrySet()) {
            String[] parts = entry.getKey().split("\u0000", 3);
            batch.add(metric(type, parts[0], parts[1], parts[2], entry.getValue()[0], (int) entry.getValue()[1]));
        }
        map.clear();
    }

    private static JSONObject metric(String type, String service, String logType, String key, float value, int count) {
        JSONObject record = new JSONObject();
        try {
            record.put("log_type", logType);
            record.put("metric_type", type);
            record.put("service", service);
            record.put("key", key);
            record.put("value", value);
            record.put("count", count);
        } catch (Exception ignored) {
        }
        return record;
    }

    /** Supplies how long the app has been running. */
    public interface DurationProvider {
        long getDuration();
    }
}
