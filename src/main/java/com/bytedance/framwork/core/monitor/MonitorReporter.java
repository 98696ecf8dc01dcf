/*
 * Collects monitoring events (API calls, service status and values, performance, UI actions,
 * common logs and counters) and delivers them to the monitor. The public report methods run on the
 * caller's thread: buildCommonData stamps the event with the background flag, a timestamp or
 * network type, and the A/B version, and then a task is posted to ApmExecutor. Those tasks call
 * back into the log methods here. A log method parks the event in PendingReports while
 * MonitorManager.getInstance() is null. Otherwise it adds log_type and session fields and sends
 * the event through the dispatcher from getReporter, or, for API events, hands it to
 * MonitorManager. The static abVersion, isBackground and debug fields are shared by all calls.
 */
package com.bytedance.framwork.core.monitor;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.apm.core.ApmExecutor;
import com.bytedance.apm.core.ApmLogger;
import com.bytedance.framwork.core.util.JsonUtils;

import org.json.JSONObject;

public final class MonitorReporter {
    /**
     * Read by attachAbVersion; while null or empty, no ab_version field is written.
     */
    private static volatile String abVersion;
    /**
     * Starts true and changes only through setBackground; buildCommonData copies it into every
     * report as is_background.
     */
    private static boolean isBackground = true;
    /**
     * Gates the ApmLogger trace written after each send; exposed through isDebug.
     */
    private static volatile boolean debug;

    /**
     * Builds the service_monitor payload in extra, creating extra when it is null. The payload is
     * sent only when the service is sampled or local monitoring is on, and the sampling result
     * travels with it as logSend's flag. This method does not queue anything: with no instance,
     * getReporter returns null and nothing is sent.
     */
    protected static void logService(String service, int status, JSONObject value, JSONObject extra) {
        try {
            String logTag;
            if (extra == null) {
                extra = new JSONObject();
            }
            extra.put("log_type", "service_monitor");
            extra.put("service", service);
            extra.put("status", status);
            extra.put("network_type", getNetworkType());
            extra.put("value", value);
            // The session id is added only when the instance exists and reports a non-empty id;
            // the other log methods repeat this check.
            if (!(MonitorManager.getInstance() == null || TextUtils.isEmpty(MonitorManager.getInstance().getSessionId()))) {
                extra.put("session_id", MonitorManager.getInstance().getSessionId());
            }
            if (getReporter() != null) {
                boolean isServiceSampled = isServiceSampled(service);
                if (isServiceSampled || MonitorManager.getInstance().isLocalMonitorEnabled()) {
                    getReporter().logSend("service_monitor", extra.toString(), isServiceSampled(service));
                }
                if (debug) {
                    logTag = ApmLogger.TAG_SERVICE;
                    StringBuilder stringBuilder = new StringBuilder("service: ");
                    stringBuilder.append(service);
                    stringBuilder.append(" , sampled: ");
                    stringBuilder.append(isServiceSampled);
                    stringBuilder.append(" data: ");
                    stringBuilder.append(extra.toString());
                    ApmLogger.log(logTag, stringBuilder.toString());
                }
            }
        } catch (Throwable th) {
            // Reporting failures are ignored
        }
    }

    /**
     * Before initialization the record is queued; afterwards it is wrapped as performance_monitor,
     * with values under extra_values and status under extra_status. Unlike logService, it is sent
     * whatever the sampling outcome: sampled is true when either the service or the tag passes its
     * check, and only that flag goes to logSend.
     */
    protected static void logPerformance(String service, String tag, JSONObject values, JSONObject status, JSONObject extra) {
        String logTag;
        try {
            if (MonitorManager.getInstance() == null) {
                // Queue the entry until the monitor is initialized
                PendingReports.getInstance().addPending(new PendingReports.PendingPerformance(service, tag, values, status, extra));
                return;
            }
            if (extra == null) {
                extra = new JSONObject();
            }
            extra.put("service", service);
            extra.put("log_type", "performance_monitor");
            if (!(MonitorManager.getInstance() == null || TextUtils.isEmpty(MonitorManager.getInstance().getSessionId()))) {
                extra.put("session_id", MonitorManager.getInstance().getSessionId());
            }
            extra.put("extra_values", values);
            // Only a "start" record whose extra has monitor-plugin equal to "from" gets start_mode
            // from getVersionChangeState; status is created if null so the field has an object to
            // go into.
            if (TextUtils.equals("start", service) && TextUtils.equals("from", extra.optString("monitor-plugin"))) {
                if (status == null) {
                    status = new JSONObject();
                }
                MonitorManager.getInstance();
                status.put("start_mode", MonitorManager.getVersionChangeState());
            }
            extra.put("extra_status", status);
            if (getReporter() != null) {
                boolean sampled = false;
                if (isServiceSampled(service) || isTimerEnabled(tag)) {
                    sampled = true;
                }
                getReporter().logSend("performance_monitor", service, extra.toString(), sampled);
                if (debug) {
                    logTag = ApmLogger.TAG_PERF;
                    StringBuilder stringBuilder = new StringBuilder("perf: （");
                    stringBuilder.append(service);
                    stringBuilder.append(" , ");
                    stringBuilder.append(tag);
                    stringBuilder.append(") , sampled: ");
                    stringBuilder.append(sampled);
                    stringBuilder.append(" data: ");
                    stringBuilder.append(extra.toString());
                    ApmLogger.log(logTag, stringBuilder.toString());
                }
            }
        } catch (Exception e) {
            // Reporting failures are ignored
        }
    }

    /**
     * Queues the action before initialization. Afterwards it wraps action, page and context under
     * log_type ui_action and always sends it, flagged with the sampling result for the ui_action
     * log type, which does not depend on action or page.
     */
    protected static void logUiAction(String action, String page, JSONObject context, @NonNull JSONObject extra) {
        String logTag;
        try {
            if (MonitorManager.getInstance() == null) {
                PendingReports.getInstance().addPending(new PendingReports.PendingUiAction(action, page, context, extra));
                return;
            }
            if (extra == null) {
                extra = new JSONObject();
            }
            extra.put("log_type", "ui_action");
            if (!(MonitorManager.getInstance() == null || TextUtils.isEmpty(MonitorManager.getInstance().getSessionId()))) {
                extra.put("session_id", MonitorManager.getInstance().getSessionId());
            }
            extra.put("action", action);
            extra.put("page", page);
            extra.put("context", context);
            if (getReporter() != null) {
                boolean isSampled = isSampled("ui_action");
                getReporter().logSend("ui_action", extra.toString(), isSampled);
                if (debug) {
                    logTag = ApmLogger.TAG_ACTION;
                    StringBuilder stringBuilder = new StringBuilder("action: ");
                    stringBuilder.append(action);
                    stringBuilder.append(" , sampled: ");
                    stringBuilder.append(isSampled);
                    stringBuilder.append(" data: ");
                    stringBuilder.append(extra.toString());
                    ApmLogger.log(logTag, stringBuilder.toString());
                }
            }
        } catch (Exception e) {
            // Reporting failures are ignored
        }
    }

    /**
     * Once the instance exists, hands the record to MonitorManager.reportApiAll; before that,
     * queues it as a PendingApiLog tagged "api_all".
     */
    protected static void logApiAll(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        try {
            if (MonitorManager.getInstance() == null) {
                PendingReports.getInstance().addPending(new PendingReports.PendingApiLog("api_all", duration, sendTime, url, ip, traceCode, status, extra));
            } else {
                MonitorManager.getInstance().reportApiAll(duration, sendTime, url, ip, traceCode, status, extra);
            }
        } catch (Throwable th) {
            // Reporting failures are ignored
        }
    }

    /**
     * Same routing as logApiAll, but pending entries are tagged "api_error" and live ones go to
     * reportApiError.
     */
    protected static void logApiError(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        try {
            if (MonitorManager.getInstance() == null) {
                PendingReports.getInstance().addPending(new PendingReports.PendingApiLog("api_error", duration, sendTime, url, ip, traceCode, status, extra));
            } else {
                MonitorManager.getInstance().reportApiError(duration, sendTime, url, ip, traceCode, status, extra);
            }
        } catch (Throwable th) {
            // Reporting failures are ignored
        }
    }

    /**
     * Writes abVersion into data as ab_version unless abVersion is empty or data already has a
     * non-null ab_version. Example: with abVersion "v2", {} becomes {"ab_version":"v2"}, while
     * {"ab_version":"v1"} stays unchanged. A null data gets a fresh object, except when abVersion
     * is empty, in which case null comes back.
     */
    private static JSONObject attachAbVersion(JSONObject data) {
        if (TextUtils.isEmpty(abVersion)) {
            return data;
        }
        JSONObject result = data == null ? new JSONObject() : data;
        if (!result.isNull("ab_version")) {
            return result;
        }
        try {
            result.put("ab_version", abVersion);
            return result;
        } catch (Exception unused) {
            return result;
        }
    }

    /**
     * Runs data through JsonUtils.copy, using a new object when that yields null. It then adds
     * is_background, plus net_type and timestamp as requested, and finally ab_version. API reports
     * ask for net_type only; the others ask for timestamp only. Example: reportCommonLog with
     * {"k":1} while in background yields {"k":1,"is_background":true,"timestamp":now}. If any step
     * throws, the caller's data is returned without the common fields.
     */
    private static JSONObject buildCommonData(JSONObject data, boolean withTimestamp, boolean withNetType) {
        try {
            JSONObject result = JsonUtils.copy(data);
            if (result == null) {
                result = new JSONObject();
            }
            result.put("is_background", isBackground);
            if (withNetType) {
                result.put("net_type", getNetworkType());
            }
            if (withTimestamp) {
                result.put("timestamp", System.currentTimeMillis());
            }
            return attachAbVersion(result);
        } catch (Exception unused) {
            return data;
        }
    }

    /**
     * False for an empty log type or before initialization; otherwise the manager's
     * isLogTypeAllowed decides.
     */
    public static boolean isSampled(String logType) {
        return (TextUtils.isEmpty(logType) || MonitorManager.getInstance() == null) ? false : MonitorManager.getInstance().isLogTypeAllowed(logType);
    }

    /**
     * Same guard as isSampled, but the manager's isServiceAllowed decides.
     */
    private static boolean isServiceSampled(String service) {
        return (TextUtils.isEmpty(service) || MonitorManager.getInstance() == null) ? false : MonitorManager.getInstance().isServiceAllowed(service);
    }

    /**
     * Asks the manager's isMetricTypeAllowed; logPerformance passes its tag here, and the counter
     * and timer methods pass their service name.
     */
    public static boolean isTimerEnabled(String metricType) {
        return (TextUtils.isEmpty(metricType) || MonitorManager.getInstance() == null) ? false : MonitorManager.getInstance().isMetricTypeAllowed(metricType);
    }

    /**
     * Returns the instance's dispatcher, typed as the frameworks.core.monitor MonitorManager
     * rather than this package's class, or null before initialization; every send path checks for
     * null first.
     */
    static com.bytedance.frameworks.core.monitor.MonitorManager getReporter() {
        return MonitorManager.getInstance() != null ? MonitorManager.getInstance().getDispatcher() : null;
    }

    /**
     * Falls back to 0 before initialization.
     */
    private static int getNetworkType() {
        return MonitorManager.getInstance() != null ? MonitorManager.getInstance().getNetworkType() : 0;
    }

    /**
     * Queues the log before initialization, and returns quietly if even that throws. Afterwards, a
     * null log is dropped. Otherwise log_type, network_type and session_id are written into log
     * itself, and it is sent when its type is sampled or local monitoring is enabled.
     */
    protected static void logCommon(String logType, JSONObject log) {
        try {
            if (MonitorManager.getInstance() == null) {
                PendingReports.getInstance().addPending(new PendingReports.PendingCommonLog(logType, log));
                return;
            }
        } catch (Throwable th) {
            return;
        }
        try {
            if (log != null) {
                log.put("log_type", logType);
                log.put("network_type", getNetworkType());
                if (!(MonitorManager.getInstance() == null || TextUtils.isEmpty(MonitorManager.getInstance().getSessionId()))) {
                    log.put("session_id", MonitorManager.getInstance().getSessionId());
                }
                String channel;
                if (getReporter() != null) {
                    // Example: logType "block_monitor" goes out on the block_monitor channel,
                    // while any other type goes on common_log; the type is still passed as the
                    // second argument.
                    channel = TextUtils.equals(logType, "block_monitor") ? "block_monitor" : "common_log";
                    if (isSampled(logType) || MonitorManager.getInstance().isLocalMonitorEnabled()) {
                        getReporter().logSend(channel, logType, log.toString(), isSampled(logType));
                    }
                }
            }
        } catch (Throwable th2) {
            // Reporting failures are ignored
        }
    }

    /**
     * The manager is told first, and the static flag is stored even when no manager exists, so
     * later buildCommonData calls still pick up the new state.
     */
    public static void setBackground(boolean background) {
        if (MonitorManager.getInstance() != null) {
            MonitorManager.getInstance().applyBackgroundState(background);
        }
        isBackground = background;
    }

    /**
     * Stamps extra with net_type but no timestamp on the caller thread, then posts an ApiAllTask
     * so the logging work runs on the ApmExecutor thread.
     */
    public static void reportApiAll(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        JSONObject commonData = buildCommonData(extra, false, true);
        ApmExecutor.getInstance().post(new ApiAllTask(duration, sendTime, url, ip, traceCode, status, commonData));
    }

    /**
     * Same preparation as reportApiAll; only the posted task differs.
     */
    public static void reportApiError(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        JSONObject commonData = buildCommonData(extra, false, true);
        ApmExecutor.getInstance().post(new ApiErrorTask(duration, sendTime, url, ip, traceCode, status, commonData));
    }

    /**
     * Adds a timestamp but no network type here, because logCommon later writes network_type
     * itself.
     */
    public static void reportCommonLog(String logType, JSONObject log) {
        JSONObject commonData = buildCommonData(log, true, false);
        ApmExecutor.getInstance().post(new CommonLogTask(logType, commonData));
    }

    /**
     * The status travels as a separate field; logService adds it to the payload as "status".
     */
    public static void reportServiceStatus(String service, int status, JSONObject extra) {
        JSONObject commonData = buildCommonData(extra, true, false);
        ApmExecutor.getInstance().post(new ServiceStatusTask(service, status, commonData));
    }

    /**
     * Builds common data from nothing; the value object travels separately and is attached as
     * "value" only in logService.
     */
    public static void reportServiceValue(String service, JSONObject value) {
        JSONObject commonData = buildCommonData(null, true, false);
        ApmExecutor.getInstance().post(new ServiceValueTask(service, value, commonData));
    }

    /**
     * Passes an empty tag, which isTimerEnabled treats as not enabled, so sampling then rests on
     * the service alone.
     */
    public static void reportPerformance(String service, JSONObject values, JSONObject status, JSONObject extra) {
        reportPerformanceTagged(service, "", values, status, extra);
    }

    /**
     * A null values object drops the whole report before anything is posted. status and values go
     * through JsonUtils.copy on the caller thread, and extra goes through buildCommonData.
     */
    public static void reportPerformanceTagged(String service, String tag, JSONObject values, JSONObject status, JSONObject extra) {
        if (values != null) {
            JSONObject statusCopy = JsonUtils.copy(status);
            JSONObject valuesCopy = JsonUtils.copy(values);
            extra = buildCommonData(extra, true, false);
            ApmExecutor.getInstance().post(new PerformanceTask(service, tag, valuesCopy, statusCopy, extra));
        }
    }

    /**
     * context goes through JsonUtils.copy, and extra is built from nothing with a timestamp.
     */
    public static void reportUiAction(String action, String page, JSONObject context) {
        context = JsonUtils.copy(context);
        JSONObject commonData = buildCommonData(null, true, false);
        ApmExecutor.getInstance().post(new UiActionTask(action, page, context, commonData));
    }

    /**
     * Queued as a pending counter with flag true before initialization. Afterwards it is sent
     * through onCount only when the service passes isTimerEnabled; otherwise it is dropped.
     */
    @Deprecated
    public static void logCounter(String service, String key, float value) {
        try {
            if (MonitorManager.getInstance() == null) {
                PendingReports.getInstance().addPending(new PendingReports.PendingMetric(service, key, value, true, "counter"));
                return;
            }
            if (getReporter() != null) {
                if (isTimerEnabled(service)) {
                    getReporter().onCount(service, "service_monitor", key, value, true);
                }
            }
        } catch (Throwable th) {
            // Reporting failures are ignored
        }
    }

    /**
     * Differs from logCounter: it also sends when only local monitoring is on, goes through
     * directOnCount, and passes the real isTimerEnabled result; pending entries carry false.
     */
    @Deprecated
    public static void reportCounter(String service, String key, float value) {
        try {
            if (MonitorManager.getInstance() == null) {
                PendingReports.getInstance().addPending(new PendingReports.PendingMetric(service, key, value, false, "counter"));
                return;
            }
            if (getReporter() != null) {
                if (!isTimerEnabled(service)) {
                    // Example: service not enabled and local monitoring on, so the counter is sent
                    // with flag false; with both off, it is dropped here.
                    if (!MonitorManager.getInstance().isLocalMonitorEnabled()) {
                        return;
                    }
                }
                getReporter().directOnCount(service, "service_monitor", key, value, isTimerEnabled(service));
            }
        } catch (Throwable th) {
            // Reporting failures are ignored
        }
    }

    /**
     * Only posts a ReportTimerTask; the timer is recorded when that task runs on ApmExecutor.
     */
    @Deprecated
    public static void reportTimer(String service, String key, float value) {
        ApmExecutor.getInstance().post(new ReportTimerTask(service, key, value));
    }

    /**
     * Queued as a pending timer before initialization; afterwards passed to onTimer with flag
     * true, and only for an enabled service.
     */
    @Deprecated
    public static void logTimer(String service, String key, float value) {
        try {
            if (MonitorManager.getInstance() == null) {
                PendingReports.getInstance().addPending(new PendingReports.PendingMetric(service, key, value, false, "timer"));
                return;
            }
            if (getReporter() != null) {
                if (isTimerEnabled(service)) {
                    getReporter().onTimer(service, "service_monitor", key, value, true);
                }
            }
        } catch (Throwable th) {
            // Reporting failures are ignored
        }
    }

    public static boolean isDebug() {
        return debug;
    }
}
