/*
 * Routes monitoring events (network SLA and errors, counters, timers, service status and duration,
 * performance, UI actions, common logs) either into CacheData when MonitorCommon.getInstance()
 * returns null, or onward to MonitorCommon or its MonitorManager. Most public monitor* entry
 * points first enrich the caller's ext JSON on the calling thread through preprocessExtJson, then
 * post a Runnable to AsyncEventManager that calls a matching handle* method. The counter, direct
 * counter and plain timer entry points instead run synchronously on the caller's thread. The
 * handle* methods add log_type, session_id and similar fields, pick a sampling flag from the
 * MonitorCommon switches, call logSend, optionally print through DebugLogger and finally notify
 * sMonitorContentListener. Shared static state is the background flag, debug flag, AB version and
 * listener, and every path swallows its exceptions so monitoring never throws into the caller.
 */
package com.bytedance.framwork.core.monitor;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.apm.tools.AsyncEventManager;
import com.bytedance.apm.tools.DebugLogger;
import com.bytedance.frameworks.core.monitor.MonitorManager;
import com.bytedance.framwork.core.utils.JsonUtils;

import org.json.JSONObject;

public class MonitorUtils {
    /**
     * Single optional observer, replaced by setMonitorContentListener; the handle paths call it
     * only after MonitorCommon is present, never on the CacheData path.
     */
    private static IMonitorContentListener sMonitorContentListener;
    /**
     * Starts as true until setIsBackGround is called; preprocessExtJson stamps it into each ext as
     * is_background at call time.
     */
    private static boolean sInBackgroud = true;

    /**
     * Only ever switched on by setDebugMode; no method here turns it back off. It gates the
     * DebugLogger output in the handle methods.
     */
    private static volatile boolean sDebug = false;
    //ab版本号
    private static volatile String sABTestVersion;

    /**
     * Stored value is added as ab_version by checkAddABTestVersion, but only when non-empty and
     * the ext has no ab_version of its own.
     */
    public static void setABTestVersion(String ABTestVersion) {
        MonitorUtils.sABTestVersion = ABTestVersion;
    }

    /**
     * The flag is forwarded to MonitorCommon when it exists and is always kept locally, so later
     * preprocessExtJson calls stamp the new state even before MonitorCommon is ready.
     */
    public static void setIsBackGround(boolean isBackGround) {
        if (getMonitorCommon() != null) {
            getMonitorCommon().setBackGroundSwitch(isBackGround);
        }
        sInBackgroud = isBackGround;
    }

    public static void setDebugMode() {
        sDebug = true;
    }

    /**
     * The ext is built on the caller's thread with net_type but no timestamp (flags false, true),
     * so is_background and the network type reflect the moment of the call, not the moment the
     * async task runs.
     */
    public static void monitorSLA(final long duration, final long sendTime, final String sendUrl, final String sendIp, final String traceCode, final int status, final JSONObject extJson) {
        final JSONObject ext = preprocessExtJson(extJson, false, true);

        AsyncEventManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                MonitorUtils.handleMonitorSLA(duration, sendTime, sendUrl, sendIp, traceCode, status, ext);
            }
        });
    }

    /**
     * Same preparation as monitorSLA; the difference is the handler, which caches under
     * "api_error" instead of "api_all" and calls handleApiError instead of handleNetSLA.
     */
    public static void monitorApiError(final long duration, final long sendTime, final String sendUrl, final String sendIp, final String traceCode, final int status, final JSONObject extJson) {
        final JSONObject ext = preprocessExtJson(extJson, false, true);

        AsyncEventManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                MonitorUtils.handleApiError(duration, sendTime, sendUrl, sendIp, traceCode, status, ext);
            }
        });
    }

    /**
     * Runs synchronously. With MonitorCommon present it sends when either the metric-type switch
     * or the local monitor switch is on, and passes the metric-type switch as the last argument.
     * For example, switch false and local switch true still calls onCount, with false.
     */
    @Deprecated
    public static void monitorOnCount(final String metricsType, final String key, final float value) {
        try {
            if (getMonitorCommon() == null) {
                CacheData.getInstance().insertMetricData(new CacheData.MetricsData(metricsType, key, value, false, "counter"));
            } else {
                if (getMonitorManager() == null) {
                    return;
                }
                if (getMetricsTypeSwitch(metricsType) || getMonitorCommon().isLocalMonitorSwitch()) {
                    getMonitorManager().onCount(metricsType, "service_monitor", key, value, getMetricsTypeSwitch(metricsType));
                }
            }
        } catch (Throwable ignored) {

        }
    }

    /**
     * Same gating as the value overload; the cached record uses an implicit count of 1.
     */
    @Deprecated
    public static void monitorOnCount(final String metricsType, final String key) {
        try {
            if (getMonitorCommon() == null) {
                CacheData.getInstance().insertMetricData(new CacheData.MetricsData(metricsType, key, 1, false, "counter"));
            } else {
                if (getMonitorManager() == null) {
                    return;
                }
                if (getMetricsTypeSwitch(metricsType) || getMonitorCommon().isLocalMonitorSwitch()) {
                    getMonitorManager().onCount(metricsType, "service_monitor", key, getMetricsTypeSwitch(metricsType));
                }
            }
        } catch (Throwable ignored) {

        }
    }

    /**
     * Unlike monitorOnCount, only the metric-type switch gates sending, the local monitor switch
     * is ignored, and the cached record is marked direct with true.
     */
    @Deprecated
    public static void monitorDirectOnCount(final String metricsType, final String key, final float value) {
        try {
            if (getMonitorCommon() == null) {
                CacheData.getInstance().insertMetricData(new CacheData.MetricsData(metricsType, key, value, true, "counter"));
            } else {
                if (getMonitorManager() == null) {
                    return;
                }
                if (getMetricsTypeSwitch(metricsType)) {
                    getMonitorManager().directOnCount(metricsType, "service_monitor", key, value, true);
                }
            }
        } catch (Throwable ignored) {

        }
    }

    @Deprecated
    public static void monitorOnStore(final String serviceName, final String key, final float value) {
    }

    /**
     * Runs on AsyncEventManager, and calls directOnTimer even when the metric switch is off,
     * passing that switch along. The protected four-argument overload below also emits a derived
     * service record and notifies the listener.
     */
    @Deprecated
    public static void monitorDirectOnTimer(final String serviceName, final String key, final float value) {
        AsyncEventManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getMonitorCommon() == null) {
                        CacheData.getInstance().insertMetricData(new CacheData.MetricsData(serviceName, key, value, true, "timer"));
                    } else {
                        if (getMonitorManager() == null) {
                            return;
                        }
                        boolean metricSwitch = getMetricsTypeSwitch(serviceName);
                        getMonitorManager().directOnTimer(serviceName, key, value, metricSwitch);
                    }
                } catch (Throwable e) {

                }
            }
        });
    }

    /**
     * Synchronous timer: onTimer is called only when the metric switch is on, but the listener is
     * notified whenever MonitorManager exists, whatever the switch.
     */
    @Deprecated
    public static void monitorOnTimer(final String serviceName, final String key, final float value) {
        try {
            if (getMonitorCommon() == null) {
                CacheData.getInstance().insertMetricData(new CacheData.MetricsData(serviceName, key, value, false, "timer"));
            } else {
                if (getMonitorManager() == null) {
                    return;
                }
                boolean metricsTypeSwitch = getMetricsTypeSwitch(serviceName);
                if (metricsTypeSwitch) {
                    getMonitorManager().onTimer(serviceName, "service_monitor", key, value, metricsTypeSwitch);
                }
                if (sMonitorContentListener != null) {
                    sMonitorContentListener.onTimer(serviceName, key, value);
                }
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Flags true, false give the ext a timestamp but no net_type; handleMonitorCommonLog adds
     * network_type later.
     */
    public static void monitorCommonLog(final String type, final JSONObject extJson) {
        final JSONObject ext = preprocessExtJson(extJson, true, false);
        AsyncEventManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                MonitorUtils.handleMonitorCommonLog(type, ext);
            }
        });
    }

    /**
     * Status-only record: durationData is null, so handleMonitorService ends up with no value
     * field.
     */
    public static void monitorStatusRate(final String serviceName, final int status, final JSONObject extJson) {
        final JSONObject ext = preprocessExtJson(extJson, true, false);

        AsyncEventManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getMonitorCommon() == null) {
                        CacheData.getInstance().insertServiceMonitorData(new CacheData.SerViceMonitorData(serviceName, status, null, ext));
                    } else {
                        handleMonitorService(serviceName, status, null, ext);
                    }
                } catch (Throwable ignored) {

                }
            }
        });
    }

    /**
     * Status is fixed at 0. With MonitorCommon present, a null or empty durationData drops the
     * event, while without it the record is still cached.
     */
    public static void monitorDuration(final String serviceName, final JSONObject durationData, final JSONObject extJson) {
        final JSONObject ext = preprocessExtJson(extJson, true, false);

        AsyncEventManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getMonitorCommon() == null) {
                        CacheData.getInstance().insertServiceMonitorData(new CacheData.SerViceMonitorData(serviceName, 0, durationData, ext));
                    } else {
                        if (durationData != null && durationData.length() > 0) {
                            handleMonitorService(serviceName, 0, durationData, ext);
                        }
                    }
                } catch (Throwable ignored) {

                }
            }
        });
    }

    /**
     * Carries both status and durationData, with no empty-data check, unlike monitorDuration.
     */
    public static void monitorStatusAndDuration(final String serviceName, final int status, final JSONObject durationData, final JSONObject extJson) {
        final JSONObject ext = preprocessExtJson(extJson, true, false);

        AsyncEventManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getMonitorCommon() == null) {
                        CacheData.getInstance().insertServiceMonitorData(new CacheData.SerViceMonitorData(serviceName, status, durationData, ext));
                    } else {
                        handleMonitorService(serviceName, status, durationData, ext);
                    }
                } catch (Throwable ignored) {

                }
            }
        });
    }

    /**
     * Wraps one number as extra_values under service "start" with the type as subType. For
     * example, ("cold", 1200) gives extra_values {"cold":1200} and subType "cold", so sampling can
     * come from the metric switch for "cold".
     */
    public static void monitorStartTime(String type, float value) {
        try {
            JSONObject extraValues = new JSONObject();
            extraValues.put(type, value);
            monitorPerformance("start", type, extraValues, null, null);
        } catch (Exception ignored) {

        }
    }

    /**
     * Like monitorStartTime under service "page_load", and also sets extra_status {"scene":
     * statusName}.
     */
    public static void monitorPageLoad(String type, float value, String statusName) {
        try {
            JSONObject extraValues = new JSONObject();
            extraValues.put(type, value);
            JSONObject extLog = new JSONObject();
            extLog.put("scene", statusName);
            monitorPerformance("page_load", type, extraValues, extLog, null);
        } catch (Exception ignored) {

        }
    }

    /**
     * Uses "page_load" as both type and subType, so the sample decision in handlePerformance
     * checks the service switch and the metric switch for the same name.
     */
    public static void monitorPageLoad(final JSONObject extraValues, final JSONObject extraStatus) {
        try {
            monitorPerformance("page_load", "page_load", extraValues, extraStatus, null);
        } catch (Exception ignored) {

        }
    }

    /**
     * An empty subType makes getMetricsTypeSwitch return false, so sampling then depends only on
     * the service switch for type.
     */
    public static void monitorPerformance(final String type, final JSONObject extraValues, final JSONObject extraStatus, final JSONObject extJson) {
        monitorPerformance(type, "", extraValues, extraStatus, extJson);
    }

    /**
     * A null extraValues drops the event before anything is posted; nothing is cached or sent.
     */
    public static void monitorPerformance(final String type, final String subType, final JSONObject extraValues, final JSONObject extraStatus, final JSONObject extJson) {
        if (extraValues == null) {
            return;
        }
        // Both objects go through JsonUtils.copyJson on the caller's thread; the posted task works
        // only with these results.
        final JSONObject extraStatus2 = JsonUtils.copyJson(extraStatus);
        final JSONObject extraValues2 = JsonUtils.copyJson(extraValues);
        final JSONObject ext = preprocessExtJson(extJson, true, false);

        AsyncEventManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                handlePerformance(type, subType, extraValues2, extraStatus2, ext);
            }
        });
    }

    public static void monitorUIAction(String action, String page, JSONObject context) {
        monitorUIAction(action, page, context, null);
    }

    /**
     * context goes through copyJson while log_extra is preprocessed with a timestamp; the page
     * argument becomes the "page" field in handleMonitorUIAction.
     */
    public static void monitorUIAction(final String action, final String page, final JSONObject context, final JSONObject log_extra) {
        final JSONObject context2 = JsonUtils.copyJson(context);
        final JSONObject log_extra2 = preprocessExtJson(log_extra, true, false);

        AsyncEventManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                handleMonitorUIAction(action, page, context2, log_extra2);
            }
        });
    }

    public static boolean isDebugMode() {
        return sDebug;
    }

    /**
     * 从 metric 中生成 service
     */
    protected static void monitorServiceFromMetric(final String type, final String status, final String statusName, final float value) {
        // Builds a service_monitor record named status + "_" + type, for example status
        // "page_load" and type "home" give service "page_load_home" with value {statusName: value}
        // and status 0.
        try {
            JSONObject serviceMonitor = new JSONObject();
            serviceMonitor.put("log_type", "service_monitor");
            serviceMonitor.put("service", status + "_" + type);
            serviceMonitor.put("status", 0);
            serviceMonitor.put("network_type", getNetWorkType());
            JSONObject extValue = new JSONObject();
            extValue.put(statusName, value);
            serviceMonitor.put("value", extValue);
            serviceMonitor.put("timestamp", System.currentTimeMillis());

            // session_id is added only when MonitorCommon exists and its session id is non-empty;
            // the same check recurs in each handle method.
            if (MonitorCommon.getInstance() != null && !TextUtils.isEmpty(MonitorCommon.getInstance().getSessionId())) {
                serviceMonitor.put("session_id", MonitorCommon.getInstance().getSessionId());
            }

            if (getMonitorManager() == null) {
                return;
            }

            // Sent only when the local monitor switch is on, and always with sampled false,
            // whatever the service switch says.
            if (getMonitorCommon().isLocalMonitorSwitch()) {
                //通过 metric 发送的 service 不做抽样处理
                getMonitorManager().logSend("service_monitor", status, serviceMonitor.toString(), false);
            }
        } catch (Throwable ignored) {

        }
    }

    /**
     * Writes the fields into the ext it receives, which on the monitor* paths is the object built
     * by preprocessExtJson. With org.json, putting a null durationData removes the "value" key, so
     * status-only records carry no value.
     */
    protected static void handleMonitorService(String serviceName, int status, JSONObject durationData, JSONObject ext) {
        try {
            if (ext == null) {
                ext = new JSONObject();
            }
            ext.put("log_type", "service_monitor");
            ext.put("service", serviceName);
            ext.put("status", status);
            ext.put("network_type", getNetWorkType());
            ext.put("value", durationData);

            if (MonitorCommon.getInstance() != null && !TextUtils.isEmpty(MonitorCommon.getInstance().getSessionId())) {
                ext.put("session_id", MonitorCommon.getInstance().getSessionId());
            }

            // Sends when the service switch or the local monitor switch is on, passing the service
            // switch as the sampled flag. The debug line is printed only when MonitorManager
            // exists.
            if (getMonitorManager() != null) {
                boolean sampled = getServiceNameSwitch(serviceName);
                if (sampled || getMonitorCommon().isLocalMonitorSwitch()) {
                    getMonitorManager().logSend("service_monitor", ext.toString(), getServiceNameSwitch(serviceName));
                }
                if (isDebugMode()) {
                    DebugLogger.i(DebugLogger.TAG_EVENT, "service: " + serviceName + " , sampled: " + sampled + " data: " + ext.toString());
                }
            }

            // The listener receives the same mutable ext whose string form was just sent.
            if (sMonitorContentListener != null) {
                sMonitorContentListener.onMonitor("service", ext);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Besides the optional directOnTimer call, it always derives a service record through
     * monitorServiceFromMetric with status "page_load". For example, serviceName "home" and key
     * "first_draw" give service "page_load_home", still subject to the local switch there.
     */
    protected static void monitorDirectOnTimer(final String serviceName, final String key, final float value, boolean metricSwitch) {
        try {
            if (getMonitorCommon() == null) {
                CacheData.getInstance().insertMetricData(new CacheData.MetricsData(serviceName, key, value, true, "timer"));
            } else {
                if (getMonitorManager() == null) {
                    return;
                }
                if (metricSwitch) {
                    getMonitorManager().directOnTimer(serviceName, key, value, metricSwitch);
                }
                monitorServiceFromMetric(serviceName, "page_load", key, value);
                if (sMonitorContentListener != null) {
                    sMonitorContentListener.onDirectOnTimer(serviceName, key, value);
                }
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Cached under the tag "api_error"; otherwise MonitorCommon handles the error first and only
     * then is the listener told.
     */
    protected static void handleApiError(long duration, long sendTime, String sendUrl, String sendIp, String traceCode, int status, JSONObject extJson) {
        try {
            if (getMonitorCommon() == null) {
                CacheData.getInstance().insertApiData(new CacheData.ApiData("api_error", duration, sendTime, sendUrl, sendIp, traceCode, status, extJson));
            } else {
                getMonitorCommon().handleApiError(duration, sendTime, sendUrl, sendIp, traceCode, status, extJson);
                if (sMonitorContentListener != null) {
                    sMonitorContentListener.onNetError(duration, sendTime, sendUrl, sendIp, traceCode, status, extJson);
                }
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Cached under the tag "api_all"; otherwise MonitorCommon.handleNetSLA runs before the
     * listener.
     */
    protected static void handleMonitorSLA(long duration, long sendTime, String sendUrl, String sendIp, String traceCode, int status, JSONObject extJson) {
        try {
            if (getMonitorCommon() == null) {
                CacheData.getInstance().insertApiData(new CacheData.ApiData("api_all", duration, sendTime, sendUrl, sendIp, traceCode, status, extJson));
            } else {
                getMonitorCommon().handleNetSLA(duration, sendTime, sendUrl, sendIp, traceCode, status, extJson);
                if (sMonitorContentListener != null) {
                    sMonitorContentListener.onNetSLA(duration, sendTime, sendUrl, sendIp, traceCode, status, extJson);
                }
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Builds a performance_monitor record from service, session_id, extra_values and extra_status.
     * Unlike the service and common-log paths, logSend is called whenever MonitorManager exists,
     * with no local-switch gate; the switches only set the sampled flag.
     */
    protected static void handlePerformance(String type, String subType, JSONObject extraValues, JSONObject extraStatus, JSONObject extJson) {
        try {
            if (getMonitorCommon() == null) {
                CacheData.getInstance().insertPerformanceData(new CacheData.PerformanceData(type, subType, extraValues, extraStatus, extJson));
            } else {
                if (extJson == null) {
                    extJson = new JSONObject();
                }
                extJson.put("service", type);
                extJson.put("log_type", "performance_monitor");
                if (MonitorCommon.getInstance() != null && !TextUtils.isEmpty(MonitorCommon.getInstance().getSessionId())) {
                    extJson.put("session_id", MonitorCommon.getInstance().getSessionId());
                }
                extJson.put("extra_values", extraValues);

                // optString returns "" when monitor-plugin is absent, so start_mode is added only
                // for type "start" whose ext carries monitor-plugin equal to "from".
                if (TextUtils.equals("start", type) && TextUtils.equals("from", extJson.optString("monitor-plugin"))) {
                    if (extraStatus == null) {
                        extraStatus = new JSONObject();
                    }
                    extraStatus.put("start_mode", getMonitorCommon().getStartMode());
                }
                // Placed after the start_mode step so the sent record includes it; a null
                // extraStatus removes the key.
                extJson.put("extra_status", extraStatus);

                if (getMonitorManager() != null) {
                    // For example, type "page_load" with subType "" reduces to the service switch
                    // for "page_load", because the empty subType yields false.
                    boolean sampled = getServiceNameSwitch(type) || getMetricsTypeSwitch(subType);
                    getMonitorManager().logSend("performance_monitor", type, extJson.toString(), sampled);
                    if (isDebugMode()) {
                        DebugLogger.i(DebugLogger.TAG_PERF, "perf: （" + type + " , " + subType + ") , sampled: " + sampled + " data: " + extJson.toString());
                    }
                }

                // The listener sees extraStatus after any start_mode was added.
                if (sMonitorContentListener != null) {
                    sMonitorContentListener.onPerformance(type, subType, extraValues, extraStatus, extJson);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * A null ext is dropped when MonitorCommon exists. The channel is "block_monitor" only for
     * that exact type and "common_log" otherwise, while the record's log_type keeps the original
     * type. For example, type "memory" is sent on "common_log" with log_type "memory", gated by
     * the log-type switch for "memory" or the local switch.
     */
    protected static void handleMonitorCommonLog(String type, JSONObject extJson) {
        try {
            if (getMonitorCommon() == null) {
                CacheData.getInstance().insertLogTypeData(new CacheData.LogTypeData(type, extJson));
            } else {
                if (extJson != null) {
                    extJson.put("log_type", type);
                    extJson.put("network_type", MonitorUtils.getNetWorkType());
                    if (MonitorCommon.getInstance() != null && !TextUtils.isEmpty(MonitorCommon.getInstance().getSessionId())) {
                        extJson.put("session_id", MonitorCommon.getInstance().getSessionId());
                    }

                    if (MonitorUtils.getMonitorManager() != null) {
                        String logType = "common_log";
                        if (TextUtils.equals(type, "block_monitor")) {
                            logType = "block_monitor";
                        }

                        if (getLogTypeSwitch(type) || getMonitorCommon().isLocalMonitorSwitch()) {
                            getMonitorManager().logSend(logType, logType, extJson.toString(), getLogTypeSwitch(type));
                        }
                    }

                    if (sMonitorContentListener != null) {
                        sMonitorContentListener.onMonitor("common_log", extJson);
                    }
                }
            }
        } catch (Throwable e) {

        }
    }

    /**
     * The page argument arrives as action_type and is stored as "page". The record is sent
     * whenever MonitorManager exists, with sampled taken from the "ui_action" log-type switch.
     */
    protected static void handleMonitorUIAction(String action, String action_type, JSONObject context, @NonNull JSONObject log_extra) {
        try {
            if (getMonitorCommon() == null) {
                CacheData.getInstance().insertUIActionData(new CacheData.UIActionData(action, action_type, context, log_extra));
            } else {
                if (log_extra == null) {
                    log_extra = new JSONObject();
                }
                log_extra.put("log_type", "ui_action");
                if (MonitorCommon.getInstance() != null && !TextUtils.isEmpty(MonitorCommon.getInstance().getSessionId())) {
                    log_extra.put("session_id", MonitorCommon.getInstance().getSessionId());
                }
                log_extra.put("action", action);
                log_extra.put("page", action_type);
                log_extra.put("context", context);

                if (getMonitorManager() != null) {
                    boolean sampled = getLogTypeSwitch("ui_action");
                    getMonitorManager().logSend("ui_action", log_extra.toString(), sampled);
                    if (isDebugMode()) {
                        DebugLogger.i(DebugLogger.TAG_UI_ACTION, "action: " + action + " , sampled: " + sampled + " data: " + log_extra.toString());
                    }
                }

                if (sMonitorContentListener != null) {
                    sMonitorContentListener.onMonitor("ui_action", log_extra);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns false for a null or empty name or when MonitorCommon is absent; otherwise
     * MonitorCommon decides.
     */
    public static boolean getLogTypeSwitch(String logType) {
        if (!TextUtils.isEmpty(logType) && getMonitorCommon() != null) {
            return getMonitorCommon().getLogTypeSwitch(logType);
        }
        return false;
    }

    /**
     * Same fallback to false as getLogTypeSwitch, but it asks MonitorCommon for the per-service
     * switch.
     */
    public static boolean getServiceNameSwitch(String service) {
        if (!TextUtils.isEmpty(service) && getMonitorCommon() != null) {
            return getMonitorCommon().getServiceSwitch(service);
        }
        return false;
    }

    /**
     * Same fallback to false, consulting the metric-type switch; an empty subType therefore always
     * yields false.
     */
    public static boolean getMetricsTypeSwitch(String type) {
        if (!TextUtils.isEmpty(type) && getMonitorCommon() != null) {
            return getMonitorCommon().getMetricTypeSwitch(type);
        }
        return false;
    }

    static MonitorCommon getMonitorCommon() {
        return MonitorCommon.getInstance();
    }

    /**
     * Returns null when MonitorCommon is absent; the send paths check this before calling logSend.
     */
    static MonitorManager getMonitorManager() {
        if (getMonitorCommon() != null) {
            return getMonitorCommon().getMonitorManager();
        } else {
            return null;
        }
    }

    /**
     * Both MonitorCommon and its log-send switch must hold; only monitorDebugReal reads this.
     */
    private static boolean getLogSendSwitch() {
        return getMonitorCommon() != null && getMonitorCommon().getLogSendSwitch();
    }

    /**
     * Falls back to 0 when MonitorCommon is absent, so records built before setup carry network
     * type 0.
     */
    private static int getNetWorkType() {
        if (getMonitorCommon() != null) {
            return getMonitorCommon().getNetWorkType();
        }
        return 0;
    }

    /**
     * Adds is_background always, net_type only when hasNetworkType and timestamp only when
     * hasTimestamp, then the AB version. For example, monitorSLA's (false, true) gives
     * is_background and net_type, and monitorCommonLog's (true, false) gives is_background and
     * timestamp. If any step throws, the caller's original extJson is returned as is, possibly
     * null.
     */
    private static JSONObject preprocessExtJson(JSONObject extJson, boolean hasTimestamp, boolean hasNetworkType) {
        try {
            JSONObject ext = JsonUtils.copyJson(extJson);
            if (ext == null) {
                ext = new JSONObject();
            }
            ext.put("is_background", sInBackgroud);
            if (hasNetworkType) {
                ext.put("net_type", getNetWorkType());
            }

            if (hasTimestamp) {
                ext.put("timestamp", System.currentTimeMillis());
            }
            return checkAddABTestVersion(ext);
        } catch (Exception e) {
            return extJson;
        }
    }

    /**
     * Does nothing when no version is set. isNull is true both for a missing key and for an
     * explicit JSON null, so a caller-supplied ab_version always wins.
     */
    private static JSONObject checkAddABTestVersion(JSONObject ext) {
        if (TextUtils.isEmpty(sABTestVersion)) {
            return ext;
        }
        if (ext == null) {
            ext = new JSONObject();
        }
        if (ext.isNull("ab_version")) {
            try {
                ext.put("ab_version", sABTestVersion);
            } catch (Exception ignore) {

            }
        }
        return ext;
    }

    /**
     * Only one listener is held; a later call replaces the earlier one, and null turns
     * notification off.
     */
    public static void setMonitorContentListener(IMonitorContentListener listener) {
        sMonitorContentListener = listener;
    }

    /**
     * Runs synchronously and forwards only when MonitorCommon, MonitorManager, the debug-real
     * switch and the log-send switch are all present and on.
     */
    public static void monitorDebugReal(final String logType, final String log_str) {
        try {
            if (getMonitorCommon() == null || getMonitorManager() == null || !getMonitorCommon().getDebugRealSwitch() || !getLogSendSwitch()) {
                return;
            }
            getMonitorManager().onDebug(logType, log_str);
        } catch (Throwable e) {

        }
    }

    /**
     * Same four conditions as the two-argument form, forwarding the string without a log type.
     */
    public static void monitorDebugReal(final String log_str) {
        try {
            if (getMonitorCommon() == null || getMonitorManager() == null || !getMonitorCommon().getDebugRealSwitch() || !getLogSendSwitch()) {
                return;
            }
            getMonitorManager().onDebug(log_str);
        } catch (Throwable e) {

        }
    }

    /**
     * Callbacks run on whichever thread reached the handle path: the AsyncEventManager task for
     * posted entry points, the caller's thread for monitorOnTimer. The onMonitor type is
     * "service", "common_log" or "ui_action".
     */
    public interface IMonitorContentListener {
        //打点数据的内容
        void onMonitor(String type, JSONObject extJson);

        /**
         * Called only from monitorOnTimer, regardless of the metric switch.
         */
        void onTimer(String serviceName, String key, float value);

        /**
         * Called after MonitorCommon.handleNetSLA, with the preprocessed ext.
         */
        void onNetSLA(final long duration, final long sendTime, final String sendUrl, final String sendIp, final String traceCode, final int status, final JSONObject extJson);

        /**
         * Called after MonitorCommon.handleApiError, with the preprocessed ext.
         */
        void onNetError(final long duration, final long sendTime, final String sendUrl, final String sendIp, final String traceCode, final int status, final JSONObject extJson);

        /**
         * Called only from the protected four-argument monitorDirectOnTimer, after the derived
         * service record.
         */
        void onDirectOnTimer(String serviceName, String key, float value);

        /**
         * Receives the same objects that were written into the sent record, including the finished
         * extJson.
         */
        void onPerformance(String type, String subType, JSONObject extraValues, JSONObject extraStatus, JSONObject extJson);
    }
}
