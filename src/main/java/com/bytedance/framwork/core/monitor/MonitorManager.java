package com.bytedance.framwork.core.monitor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.bytedance.common.utility.NetworkUtils;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.UUID;

/**
 * The monitor of API calls, services, metrics and logs: it holds the common parameters, the
 * session and the server's monitor config, and hands the records to its dispatcher. The config
 * keys read are "allow_log_type", "allow_service_name" and "allow_metric_type" (objects of name
 * to 1 or 0), "local_monitor_switch" (1 keeps every record) and "caton_interval" (ms).
 * getInstance stays null until a monitor is started; until then reports wait in
 * Appear360Header.
 */
public class MonitorManager {
    /** Where ConfigFetchTask asks for the config, in order. */
    static String[] sSettingUrls = new String[0];
    static volatile boolean sConfigLoaded;
    private static volatile MonitorManager sInstance;

    final JSONObject commonParams;
    /** Asks for encrypted config responses. */
    boolean encryptSwitch;

    private final Context context;
    private final String sessionId = UUID.randomUUID().toString();
    private final com.bytedance.frameworks.core.monitor.MonitorManager dispatcher;
    private volatile JSONObject config = new JSONObject();
    private volatile boolean background = true;

    MonitorManager(Context context, JSONObject commonParams, String reportUrl) {
        this.context = context;
        this.commonParams = commonParams;
        this.dispatcher = new com.bytedance.frameworks.core.monitor.MonitorManager(reportUrl);
    }

    public static MonitorManager getInstance() {
        return sInstance;
    }

    /**
     * 1 on the first start after install, 2 on the first start after an update, 0 otherwise;
     * the result is kept for the rest of the process.
     */
    public static int getVersionChangeState() {
        MonitorManager monitor = sInstance;
        if (monitor == null || monitor.context == null) {
            return 0;
        }
        return monitor.versionChangeState();
    }

    private Integer versionChangeState;

    private synchronized int versionChangeState() {
        if (versionChangeState == null) {
            int state = 0;
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                SharedPreferences sp = context.getSharedPreferences("monitor_version", Context.MODE_PRIVATE);
                int last = sp.getInt("version_code", -1);
                if (last == -1) {
                    state = 1;
                } else if (last != info.versionCode) {
                    state = 2;
                }
                sp.edit().putInt("version_code", info.versionCode).apply();
            } catch (Exception ignored) {
            }
            versionChangeState = state;
        }
        return versionChangeState;
    }

    public Context getContext() {
        return context;
    }

    public String getSessionId() {
        return sessionId;
    }

    public com.bytedance.frameworks.core.monitor.MonitorManager getDispatcher() {
        return dispatcher;
    }

    public boolean isLocalMonitorEnabled() {
        return config.optInt("local_monitor_switch", 0) == 1;
    }

    public boolean isLogTypeAllowed(String logType) {
        return isAllowed("allow_log_type", logType);
    }

    public boolean isServiceAllowed(String service) {
        return isAllowed("allow_service_name", service);
    }

    public boolean isMetricTypeAllowed(String metricType) {
        return isAllowed("allow_metric_type", metricType);
    }

    private boolean isAllowed(String group, String name) {
        JSONObject allowed = config.optJSONObject(group);
        return allowed != null && name != null && allowed.optInt(name, 0) == 1;
    }

    /** Milliseconds between two stack samples of the caton monitor, 0 when not configured. */
    public long getCatonInterval() {
        return config.optLong("caton_interval", 0L);
    }

    public int getNetworkType() {
        return context == null ? 0 : NetworkUtils.getNetworkType(context).getValue();
    }

    public void applyBackgroundState(boolean isBackground) {
        background = isBackground;
    }

    /** url with every common parameter added as a query parameter. */
    public String buildUrlWithParams(String url) {
        if (url == null || commonParams == null) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        Iterator<String> keys = commonParams.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            builder.appendQueryParameter(key, commonParams.optString(key));
        }
        return builder.build().toString();
    }

    public JSONObject copyCommonJson() {
        try {
            return commonParams == null ? new JSONObject() : new JSONObject(commonParams.toString());
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public void reportApiAll(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        reportApi("api_all", duration, sendTime, url, ip, traceCode, status, extra);
    }

    public void reportApiError(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        reportApi("api_error", duration, sendTime, url, ip, traceCode, status, extra);
    }

    private void reportApi(String logType, long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        JSONObject record = new JSONObject();
        try {
            record.put("log_type", logType);
            record.put("duration", duration);
            record.put("timestamp", sendTime);
            record.put("uri", url);
            record.put("ip", ip);
            record.put("trace_code", traceCode);
            record.put("status", status);
            record.put("network_type", getNetworkType());
            record.put("session_id", sessionId);
            record.put("is_background", background);
            if (extra != null) {
                record.put("extra", extra);
            }
        } catch (Exception ignored) {
        }
        boolean sampled = isLogTypeAllowed(logType);
        if (sampled || isLocalMonitorEnabled()) {
            dispatcher.logSend(logType, record.toString(), sampled);
        }
    }

    /** Takes the server's monitor config and replays what waited for it. */
    void applyConfig(JSONObject newConfig) {
        if (newConfig == null) {
            return;
        }
        JSONObject data = newConfig.optJSONObject("data");
        config = data != null ? data : newConfig;
        sConfigLoaded = true;
        Appear360Header.getInstance().flush();
    }

    /** Goes on with the default config (nothing sampled) when none could be fetched. */
    static void useDefaultConfig() {
        sConfigLoaded = true;
    }

    /** Supplies when the app was launched. */
    public interface ParamsProvider {
        long getLaunchTime();
    }
}
