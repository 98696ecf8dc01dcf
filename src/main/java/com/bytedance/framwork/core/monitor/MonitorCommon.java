/*
 * The package-private constructor builds the monitor and publishes it as the shared instance that
 * callers reach through getInstance. Every switch reads the volatile config, which starts empty,
 * so each switch falls back to its default until a new object is assigned: log_send_switch
 * defaults to on and the rest to off. API records go through sendApi, which hands a JSON record to
 * the core monitor manager only when its type is sampled or local monitoring is on. Timers are
 * static and shared.
 */
package com.bytedance.framwork.core.monitor;

import android.content.Context;
import android.net.Uri;

import com.bytedance.common.utility.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The app-side monitor: the report header, the session, the switches of the server's monitor
 * config and the sender of the records. The config keys read are "allow_log_type",
 * "allow_service_name" and "allow_metric_type" (objects of name to 1 or 0),
 * "local_monitor_switch", "debug_real_switch" and "log_send_switch" (1 is on),
 * "file_upload_url", "image_sample_interval" (seconds) and "image_allow_list" (parts of image
 * URLs that are sampled). getInstance stays null until a monitor is started; until then the
 * callers cache their reports. Registered timers run every TIMER_INTERVAL_SECONDS either way.
 */
public class MonitorCommon {
    /**
     * Serves as both the first delay and the period, so nothing runs until 30 seconds after the
     * first registration, and a timer added later waits for the next tick.
     */
    private static final long TIMER_INTERVAL_SECONDS = 30L;
    /**
     * Volatile so that a thread calling getInstance sees the instance assigned in the constructor.
     */
    private static volatile MonitorCommon sInstance;
    /**
     * Copy-on-write so the timer thread can iterate while others register. Because it is a set, a
     * timer registered twice still runs once per tick.
     */
    private static final Set<ITimer> sTimers = new CopyOnWriteArraySet<>();
    /**
     * Created lazily under the class lock on the first registration. Unregistering every timer
     * leaves it running over an empty set.
     */
    private static ScheduledExecutorService sTimerExecutor;

    final Context context;
    private final JSONObject headerInfo;
    private final String sessionId = UUID.randomUUID().toString();
    private final com.bytedance.frameworks.core.monitor.MonitorManager monitorManager;
    /**
     * Replaced as a whole rather than edited, so readers see one complete config. Until it is
     * replaced it is empty and every switch reads its default.
     */
    volatile JSONObject config = new JSONObject();
    /**
     * Starts true, so records sent before the first setBackGroundSwitch call are marked as
     * background.
     */
    private volatile boolean background = true;

    MonitorCommon(Context context, JSONObject headerInfo, String reportUrl) {
        this.context = context;
        this.headerInfo = headerInfo;
        this.monitorManager = new com.bytedance.frameworks.core.monitor.MonitorManager(reportUrl);
        sInstance = this;
    }

    public static MonitorCommon getInstance() {
        return sInstance;
    }

    /** Runs timer at every tick until it is unregistered. */
    public static void registerTimer(ITimer timer) {
        if (timer == null) {
            return;
        }
        // Added before the executor check so the timer is already in the set when the first
        // scheduled tick runs.
        sTimers.add(timer);
        // The class lock keeps two concurrent first registrations from each creating an executor.
        synchronized (MonitorCommon.class) {
            if (sTimerExecutor == null) {
                sTimerExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable runnable) {
                        Thread thread = new Thread(runnable, "monitor-timer");
                        thread.setDaemon(true);
                        return thread;
                    }
                });
                sTimerExecutor.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        // Iterates a snapshot, so a timer unregistered during a tick may still run
                        // once in that tick.
                        for (ITimer registered : sTimers) {
                            try {
                                registered.run();
                            } catch (Throwable ignored) {
                                // One failing timer does not stop the others.
                            }
                        }
                    }
                }, TIMER_INTERVAL_SECONDS, TIMER_INTERVAL_SECONDS, TimeUnit.SECONDS);
            }
        }
    }

    public static void unRegisterTimer(ITimer timer) {
        sTimers.remove(timer);
    }

    /** A CDN request's timing, reported as an API call. */
    public static void monitorNetSLAForCDN(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        MonitorUtils.monitorSLA(duration, sendTime, url, ip, traceCode, status, extra);
    }

    public String getSessionId() {
        return sessionId;
    }

    public JSONObject getHeaderInfo() {
        return headerInfo;
    }

    public com.bytedance.frameworks.core.monitor.MonitorManager getMonitorManager() {
        return monitorManager;
    }

    /** url with every header field added as a query parameter. */
    public String addParamsToURL(String url) {
        if (url == null || headerInfo == null) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        Iterator<String> keys = headerInfo.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = headerInfo.opt(key);
            // Only scalar values become parameters, so nested objects, arrays and JSON null are
            // skipped. For example, header {"aid":13,"os":"android","x":{}} adds aid=13 and
            // os=android.
            if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                builder.appendQueryParameter(key, String.valueOf(value));
            }
        }
        return builder.build().toString();
    }

    public String getFileUploadUrl() {
        return config.optString("file_upload_url", "");
    }

    public boolean getLogTypeSwitch(String logType) {
        return isAllowed("allow_log_type", logType);
    }

    public boolean getServiceSwitch(String service) {
        return isAllowed("allow_service_name", service);
    }

    public boolean getMetricTypeSwitch(String metricType) {
        return isAllowed("allow_metric_type", metricType);
    }

    private boolean isAllowed(String group, String name) {
        JSONObject allowed = config.optJSONObject(group);
        // A name is allowed only when its entry is exactly 1, and a missing group, missing name,
        // null name or other value denies it. For example,
        // {"allow_log_type":{"api_all":1,"api_error":0}} allows api_all only.
        return allowed != null && name != null && allowed.optInt(name, 0) == 1;
    }

    public boolean isLocalMonitorSwitch() {
        return config.optInt("local_monitor_switch", 0) == 1;
    }

    public boolean getDebugRealSwitch() {
        return config.optInt("debug_real_switch", 0) == 1;
    }

    public boolean getLogSendSwitch() {
        // Unlike the other switches this one defaults to 1, so sending is on while the config is
        // empty.
        return config.optInt("log_send_switch", 1) == 1;
    }

    /** Seconds between two image samples, 0 when not configured. */
    public int getImageInterval() {
        return config.optInt("image_sample_interval", 0);
    }

    /** True when the image URL holds one of the configured parts. */
    public boolean matchImagePattern(String uri) {
        JSONArray patterns = config.optJSONArray("image_allow_list");
        if (patterns == null || uri == null) {
            return false;
        }
        for (int i = 0; i < patterns.length(); i++) {
            String pattern = patterns.optString(i);
            // Empty patterns are skipped because every string contains the empty string and would
            // match all URLs.
            if (pattern.length() > 0 && uri.contains(pattern)) {
                return true;
            }
        }
        return false;
    }

    /** 1 on the first start after install, 2 on the first after an update, 0 otherwise. */
    public int getStartMode() {
        return MonitorManager.getVersionChangeState();
    }

    public int getNetWorkType() {
        return context == null ? 0 : NetworkUtils.getNetworkType(context).getValue();
    }

    public void setBackGroundSwitch(boolean isBackground) {
        background = isBackground;
    }

    public void sendImageMonitor(String data) {
        // The log type's own switch is passed as the sampled flag, and the record is handed over
        // even when that switch is off.
        monitorManager.logSend("image_monitor", data, getLogTypeSwitch("image_monitor"));
    }

    public void handleNetSLA(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        sendApi("api_all", duration, sendTime, url, ip, traceCode, status, extra);
    }

    public void handleApiError(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        sendApi("api_error", duration, sendTime, url, ip, traceCode, status, extra);
    }

    /**
     * Shared by the api_all and api_error paths. logType is both the record's log_type field and
     * the config key checked for sampling.
     */
    private void sendApi(String logType, long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        JSONObject record = new JSONObject();
        try {
            record.put("log_type", logType);
            record.put("duration", duration);
            record.put("timestamp", sendTime);
            record.put("uri", url);
            record.put("ip", ip);
            record.put("trace_code", traceCode);
            record.put("status", status);
            record.put("network_type", getNetWorkType());
            record.put("session_id", sessionId);
            record.put("is_background", background);
            if (extra != null) {
                record.put("extra", extra);
            }
        } catch (Exception ignored) {
        }
        // A failed put leaves a partial record that is still sent. The record goes out when its
        // type is sampled or local monitoring is on, and with both off it is dropped. The sampled
        // flag travels with it.
        boolean sampled = getLogTypeSwitch(logType);
        if (sampled || isLocalMonitorSwitch()) {
            monitorManager.logSend(logType, record.toString(), sampled);
        }
    }
}
