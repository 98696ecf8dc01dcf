/*
 * Extends MonitorCommon with the version-change check, applying the config, and renamed methods
 * that forward to MonitorCommon's own. applyConfig swaps in the new config, marks the config
 * loaded and then flushes the waiting reports. useDefaultConfig only marks the config loaded and
 * keeps the empty config.
 */
package com.bytedance.framwork.core.monitor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import org.json.JSONObject;

/**
 * The app-side monitor of MonitorCommon under the names its other callers use, with the fetch of
 * the server's monitor config ("data", or the whole answer) and the caton monitor's
 * "caton_interval" (ms). The started monitor is a MonitorManager, so getInstance and
 * MonitorCommon.getInstance reach the same one; both stay null until it is started, and until
 * then reports wait in PendingReports.
 */
public class MonitorManager extends MonitorCommon {
    /** Where ConfigFetchTask asks for the config, in order. */
    static String[] sSettingUrls = new String[0];
    /**
     * Set once a config is applied or given up on, and nothing here clears it again.
     */
    static volatile boolean sConfigLoaded;

    final JSONObject commonParams;
    /** Asks for encrypted config responses. */
    boolean encryptSwitch;

    MonitorManager(Context context, JSONObject commonParams, String reportUrl) {
        super(context, commonParams, reportUrl);
        this.commonParams = commonParams;
    }

    public static MonitorManager getInstance() {
        return (MonitorManager) MonitorCommon.getInstance();
    }

    /**
     * 1 on the first start after install, 2 on the first start after an update, 0 otherwise;
     * the result is kept for the rest of the process.
     */
    public static int getVersionChangeState() {
        MonitorManager monitor = getInstance();
        // Without a started monitor or context the answer is 0 and nothing is cached, so a call
        // made after start still checks.
        if (monitor == null || monitor.context == null) {
            return 0;
        }
        return monitor.versionChangeState();
    }

    /**
     * Null until first computed, and guarded by the instance lock of versionChangeState().
     */
    private Integer versionChangeState;

    private synchronized int versionChangeState() {
        if (versionChangeState == null) {
            int state = 0;
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                SharedPreferences sp = context.getSharedPreferences("monitor_version", Context.MODE_PRIVATE);
                // -1 marks a device that has never stored a version, which means a first start
                // after install.
                int last = sp.getInt("version_code", -1);
                if (last == -1) {
                    state = 1;
                } else if (last != info.versionCode) {
                    state = 2;
                }
                // The current version is stored at once, so only the first call per version sees 1
                // or 2, and the cached field keeps that answer for this process. For example,
                // stored 41 with current 42 gives 2 and stores 42.
                sp.edit().putInt("version_code", info.versionCode).apply();
            } catch (Exception ignored) {
            }
            // If the package lookup or preferences fail, the state stays 0 and is still cached.
            versionChangeState = state;
        }
        return versionChangeState;
    }

    public com.bytedance.frameworks.core.monitor.MonitorManager getDispatcher() {
        return getMonitorManager();
    }

    public boolean isLocalMonitorEnabled() {
        return isLocalMonitorSwitch();
    }

    public boolean isLogTypeAllowed(String logType) {
        return getLogTypeSwitch(logType);
    }

    public boolean isServiceAllowed(String service) {
        return getServiceSwitch(service);
    }

    public boolean isMetricTypeAllowed(String metricType) {
        return getMetricTypeSwitch(metricType);
    }

    /** Milliseconds between two stack samples of the caton monitor, 0 when not configured. */
    public long getCatonInterval() {
        return config.optLong("caton_interval", 0L);
    }

    public int getNetworkType() {
        return getNetWorkType();
    }

    public void applyBackgroundState(boolean isBackground) {
        setBackGroundSwitch(isBackground);
    }

    /** url with every common parameter added as a query parameter. */
    public String buildUrlWithParams(String url) {
        return addParamsToURL(url);
    }

    public JSONObject copyCommonJson() {
        try {
            // Copies through a string round trip, so changes to the result do not reach the shared
            // common parameters. A parse failure gives an empty object.
            return commonParams == null ? new JSONObject() : new JSONObject(commonParams.toString());
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public void reportApiAll(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        handleNetSLA(duration, sendTime, url, ip, traceCode, status, extra);
    }

    public void reportApiError(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        handleApiError(duration, sendTime, url, ip, traceCode, status, extra);
    }

    /** Takes the server's monitor config and replays what waited for it. */
    void applyConfig(JSONObject newConfig) {
        if (newConfig == null) {
            return;
        }
        JSONObject data = newConfig.optJSONObject("data");
        // A wrapped answer {"data":{...}} is unwrapped, and any answer without an object under
        // data is used whole.
        config = data != null ? data : newConfig;
        sConfigLoaded = true;
        PendingReports.getInstance().flush();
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
