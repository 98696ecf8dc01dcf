package com.bytedance.framwork.core.monitor;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.apm.core.ApmExecutor;
import com.bytedance.apm.core.ApmLogger;
import com.bytedance.framwork.core.util.JsonUtils;

import org.json.JSONObject;

/**
 * Static entry point for monitor events. Public report methods enrich a copy of the extra data on
 * the caller's thread, then post the logging to the APM executor.
 */
public final class MonitorReporter {
    private static volatile String abVersion;
    /**
     * Starts as true, so events before the first setBackground call are tagged as background.
     */
    private static boolean isBackground = true;
    private static volatile boolean debug;

    /**
     * Builds and dispatches a service_monitor entry. Entries go out when the service is sampled or
     * local monitoring is on, and the sampled flag travels with them.
     */
    protected static void logService(String str, int i, JSONObject jSONObject, JSONObject jSONObject2) {
        try {
            String str2;
            if (jSONObject2 == null) {
                jSONObject2 = new JSONObject();
            }
            jSONObject2.put("log_type", "service_monitor");
            jSONObject2.put("service", str);
            jSONObject2.put("status", i);
            jSONObject2.put("network_type", getNetworkType());
            jSONObject2.put("value", jSONObject);
            if (!(MonitorManager.getInstance() == null || TextUtils.isEmpty(MonitorManager.getInstance().getSessionId()))) {
                jSONObject2.put("session_id", MonitorManager.getInstance().getSessionId());
            }
            if (getReporter() != null) {
                boolean isServiceSampled = isServiceSampled(str);
                // Reaching here means getReporter returned non-null, so the instance exists for
                // this call.
                if (isServiceSampled || MonitorManager.getInstance().isLocalMonitorEnabled()) {
                    getReporter().logSend("service_monitor", jSONObject2.toString(), isServiceSampled(str));
                }
                if (debug) {
                    str2 = ApmLogger.TAG_SERVICE;
                    StringBuilder stringBuilder = new StringBuilder("service: ");
                    stringBuilder.append(str);
                    stringBuilder.append(" , sampled: ");
                    stringBuilder.append(isServiceSampled);
                    stringBuilder.append(" data: ");
                    stringBuilder.append(jSONObject2.toString());
                    ApmLogger.log(str2, stringBuilder.toString());
                }
            }
        } catch (Throwable th) {
            // Reporting failures are ignored
        }
    }

    /**
     * Builds a performance_monitor entry. Before the monitor exists the raw arguments are queued
     * instead, so nothing is lost during startup.
     */
    protected static void logPerformance(String str, String str2, JSONObject jSONObject, JSONObject jSONObject2, JSONObject jSONObject3) {
        String str3;
        try {
            if (MonitorManager.getInstance() == null) {
                // Queue the entry until the monitor is initialized
                Appear360Header.getInstance().addPending(new Appear360Header.PendingPerformance(str, str2, jSONObject, jSONObject2, jSONObject3));
                return;
            }
            if (jSONObject3 == null) {
                jSONObject3 = new JSONObject();
            }
            jSONObject3.put("service", str);
            jSONObject3.put("log_type", "performance_monitor");
            if (!(MonitorManager.getInstance() == null || TextUtils.isEmpty(MonitorManager.getInstance().getSessionId()))) {
                jSONObject3.put("session_id", MonitorManager.getInstance().getSessionId());
            }
            jSONObject3.put("extra_values", jSONObject);
            // Start mode is only attached for the "start" service when the extra marks its
            // monitor-plugin as "from".
            if (TextUtils.equals("start", str) && TextUtils.equals("from", jSONObject3.optString("monitor-plugin"))) {
                if (jSONObject2 == null) {
                    jSONObject2 = new JSONObject();
                }
                MonitorManager.getInstance();
                jSONObject2.put("start_mode", MonitorManager.getVersionChangeState());
            }
            jSONObject3.put("extra_status", jSONObject2);
            if (getReporter() != null) {
                boolean z = false;
                // A performance entry is sampled if either its service or its metric tag is
                // allowed, and it is dispatched even when neither is.
                if (isServiceSampled(str) || isTimerEnabled(str2)) {
                    z = true;
                }
                getReporter().logSend("performance_monitor", str, jSONObject3.toString(), z);
                if (debug) {
                    str3 = ApmLogger.TAG_PERF;
                    StringBuilder stringBuilder = new StringBuilder("perf: （");
                    stringBuilder.append(str);
                    stringBuilder.append(" , ");
                    stringBuilder.append(str2);
                    stringBuilder.append(") , sampled: ");
                    stringBuilder.append(z);
                    stringBuilder.append(" data: ");
                    stringBuilder.append(jSONObject3.toString());
                    ApmLogger.log(str3, stringBuilder.toString());
                }
            }
        } catch (Exception e) {
            // Reporting failures are ignored
        }
    }

    /**
     * Writes into the caller's extra object, which is expected to be a fresh object built by
     * buildCommonData.
     */
    protected static void logUiAction(String str, String str2, JSONObject jSONObject, @NonNull JSONObject jSONObject2) {
        String str3;
        try {
            if (MonitorManager.getInstance() == null) {
                Appear360Header.getInstance().addPending(new Appear360Header.PendingUiAction(str, str2, jSONObject, jSONObject2));
                return;
            }
            if (jSONObject2 == null) {
                jSONObject2 = new JSONObject();
            }
            jSONObject2.put("log_type", "ui_action");
            if (!(MonitorManager.getInstance() == null || TextUtils.isEmpty(MonitorManager.getInstance().getSessionId()))) {
                jSONObject2.put("session_id", MonitorManager.getInstance().getSessionId());
            }
            jSONObject2.put("action", str);
            jSONObject2.put("page", str2);
            jSONObject2.put("context", jSONObject);
            if (getReporter() != null) {
                // UI actions are sampled by the "ui_action" log type, not by the action name.
                boolean isSampled = isSampled("ui_action");
                getReporter().logSend("ui_action", jSONObject2.toString(), isSampled);
                if (debug) {
                    str3 = ApmLogger.TAG_ACTION;
                    StringBuilder stringBuilder = new StringBuilder("action: ");
                    stringBuilder.append(str);
                    stringBuilder.append(" , sampled: ");
                    stringBuilder.append(isSampled);
                    stringBuilder.append(" data: ");
                    stringBuilder.append(jSONObject2.toString());
                    ApmLogger.log(str3, stringBuilder.toString());
                }
            }
        } catch (Exception e) {
            // Reporting failures are ignored
        }
    }

    /**
     * Before init the call is queued under the "api_all" kind so the pending queue can replay it
     * to the right method.
     */
    protected static void logApiAll(long j, long j2, String str, String str2, String str3, int i, JSONObject jSONObject) {
        try {
            if (MonitorManager.getInstance() == null) {
                Appear360Header.getInstance().addPending(new Appear360Header.AngleListener("api_all", j, j2, str, str2, str3, i, jSONObject));
            } else {
                MonitorManager.getInstance().reportApiAll(j, j2, str, str2, str3, i, jSONObject);
            }
        } catch (Throwable th) {
            // Reporting failures are ignored
        }
    }

    protected static void logApiError(long j, long j2, String str, String str2, String str3, int i, JSONObject jSONObject) {
        try {
            if (MonitorManager.getInstance() == null) {
                Appear360Header.getInstance().addPending(new Appear360Header.AngleListener("api_error", j, j2, str, str2, str3, i, jSONObject));
            } else {
                MonitorManager.getInstance().reportApiError(j, j2, str, str2, str3, i, jSONObject);
            }
        } catch (Throwable th) {
            // Reporting failures are ignored
        }
    }

    /**
     * Adds ab_version only when one is set and the object has no non-null value for it; an
     * existing value is kept.
     */
    private static JSONObject attachAbVersion(JSONObject jSONObject) {
        if (TextUtils.isEmpty(abVersion)) {
            return jSONObject;
        }
        JSONObject jSONObject2 = jSONObject == null ? new JSONObject() : jSONObject;
        if (!jSONObject2.isNull("ab_version")) {
            return jSONObject2;
        }
        try {
            jSONObject2.put("ab_version", abVersion);
            return jSONObject2;
        } catch (Exception unused) {
            return jSONObject2;
        }
    }

    /**
     * Works on a copy so the caller's object is never mutated. If anything fails, the original is
     * returned without the common fields.
     */
    private static JSONObject buildCommonData(JSONObject jSONObject, boolean z, boolean z2) {
        try {
            JSONObject jSONObject2 = JsonUtils.copy(jSONObject);
            if (jSONObject2 == null) {
                jSONObject2 = new JSONObject();
            }
            jSONObject2.put("is_background", isBackground);
            if (z2) {
                jSONObject2.put("net_type", getNetworkType());
            }
            if (z) {
                jSONObject2.put("timestamp", System.currentTimeMillis());
            }
            return attachAbVersion(jSONObject2);
        } catch (Exception unused) {
            return jSONObject;
        }
    }

    public static boolean isSampled(String str) {
        return (TextUtils.isEmpty(str) || MonitorManager.getInstance() == null) ? false : MonitorManager.getInstance().isLogTypeAllowed(str);
    }

    /**
     * Empty names and a missing instance always count as not sampled; the same rule applies to the
     * sibling checks.
     */
    private static boolean isServiceSampled(String str) {
        return (TextUtils.isEmpty(str) || MonitorManager.getInstance() == null) ? false : MonitorManager.getInstance().isServiceAllowed(str);
    }

    public static boolean isTimerEnabled(String str) {
        return (TextUtils.isEmpty(str) || MonitorManager.getInstance() == null) ? false : MonitorManager.getInstance().isMetricTypeAllowed(str);
    }

    static com.bytedance.frameworks.core.monitor.MonitorManager getReporter() {
        return MonitorManager.getInstance() != null ? MonitorManager.getInstance().getDispatcher() : null;
    }

    private static int getNetworkType() {
        return MonitorManager.getInstance() != null ? MonitorManager.getInstance().getNetworkType() : 0;
    }

    /**
     * Queues the entry before init. With a null object after init, nothing is logged.
     */
    protected static void logCommon(String str, JSONObject jSONObject) {
        try {
            if (MonitorManager.getInstance() == null) {
                Appear360Header.getInstance().addPending(new Appear360Header.PendingCommonLog(str, jSONObject));
                return;
            }
        } catch (Throwable th) {
            return;
        }
        try {
            if (jSONObject != null) {
                jSONObject.put("log_type", str);
                jSONObject.put("network_type", getNetworkType());
                if (!(MonitorManager.getInstance() == null || TextUtils.isEmpty(MonitorManager.getInstance().getSessionId()))) {
                    jSONObject.put("session_id", MonitorManager.getInstance().getSessionId());
                }
                String str2;
                if (getReporter() != null) {
                    // Only block_monitor keeps its own channel; every other log type is dispatched
                    // as common_log.
                    str2 = TextUtils.equals(str, "block_monitor") ? "block_monitor" : "common_log";
                    if (isSampled(str) || MonitorManager.getInstance().isLocalMonitorEnabled()) {
                        getReporter().logSend(str2, str, jSONObject.toString(), isSampled(str));
                    }
                }
            }
        } catch (Throwable th2) {
            // Reporting failures are ignored
        }
    }

    /**
     * The background state is forwarded to the instance when one exists and is always stored
     * locally for future events.
     */
    public static void setBackground(boolean z) {
        if (MonitorManager.getInstance() != null) {
            MonitorManager.getInstance().applyBackgroundState(z);
        }
        isBackground = z;
    }

    public static void reportApiAll(long j, long j2, String str, String str2, String str3, int i, JSONObject jSONObject) {
        JSONObject buildCommonData = buildCommonData(jSONObject, false, true);
        ApmExecutor.getInstance().post(new ApiAllTask(j, j2, str, str2, str3, i, buildCommonData));
    }

    public static void reportApiError(long j, long j2, String str, String str2, String str3, int i, JSONObject jSONObject) {
        JSONObject buildCommonData = buildCommonData(jSONObject, false, true);
        ApmExecutor.getInstance().post(new ApiErrorTask(j, j2, str, str2, str3, i, buildCommonData));
    }

    public static void reportCommonLog(String str, JSONObject jSONObject) {
        JSONObject buildCommonData = buildCommonData(jSONObject, true, false);
        ApmExecutor.getInstance().post(new CommonLogTask(str, buildCommonData));
    }

    public static void reportServiceStatus(String str, int i, JSONObject jSONObject) {
        JSONObject buildCommonData = buildCommonData(jSONObject, true, false);
        ApmExecutor.getInstance().post(new ServiceStatusTask(str, i, buildCommonData));
    }

    /**
     * The value object is passed as given, not copied; only the extra fields are freshly built.
     */
    public static void reportServiceValue(String str, JSONObject jSONObject) {
        JSONObject buildCommonData = buildCommonData(null, true, false);
        ApmExecutor.getInstance().post(new ServiceValueTask(str, jSONObject, buildCommonData));
    }

    public static void reportPerformance(String str, JSONObject jSONObject, JSONObject jSONObject2, JSONObject jSONObject3) {
        reportPerformanceTagged(str, "", jSONObject, jSONObject2, jSONObject3);
    }

    /**
     * Performance entries with null values are dropped. Status and values are copied because
     * logging runs later on the executor.
     */
    public static void reportPerformanceTagged(String str, String str2, JSONObject jSONObject, JSONObject jSONObject2, JSONObject jSONObject3) {
        if (jSONObject != null) {
            JSONObject statusCopy = JsonUtils.copy(jSONObject2);
            JSONObject valuesCopy = JsonUtils.copy(jSONObject);
            jSONObject3 = buildCommonData(jSONObject3, true, false);
            ApmExecutor.getInstance().post(new PerformanceTask(str, str2, valuesCopy, statusCopy, jSONObject3));
        }
    }

    public static void reportUiAction(String str, String str2, JSONObject jSONObject) {
        jSONObject = JsonUtils.copy(jSONObject);
        JSONObject buildCommonData = buildCommonData(null, true, false);
        ApmExecutor.getInstance().post(new UiActionTask(str, str2, jSONObject, buildCommonData));
    }

    /**
     * Accumulates into a counter rather than adding a single sample, and is dropped unless the
     * metric tag is enabled.
     */
    @Deprecated
    public static void logCounter(String str, String str2, float f) {
        try {
            if (MonitorManager.getInstance() == null) {
                Appear360Header.getInstance().addPending(new Appear360Header.PendingMetric(str, str2, f, true, "counter"));
                return;
            }
            if (getReporter() != null) {
                if (isTimerEnabled(str)) {
                    getReporter().onCount(str, "service_monitor", str2, f, true);
                }
            }
        } catch (Throwable th) {
            // Reporting failures are ignored
        }
    }

    @Deprecated
    public static void reportCounter(String str, String str2, float f) {
        try {
            if (MonitorManager.getInstance() == null) {
                Appear360Header.getInstance().addPending(new Appear360Header.PendingMetric(str, str2, f, false, "counter"));
                return;
            }
            // Sends when the tag is enabled or local monitoring is on, and tells the dispatcher
            // whether the value was sampled.
            if (getReporter() != null) {
                if (!isTimerEnabled(str)) {
                    if (!MonitorManager.getInstance().isLocalMonitorEnabled()) {
                        return;
                    }
                }
                getReporter().directOnCount(str, "service_monitor", str2, f, isTimerEnabled(str));
            }
        } catch (Throwable th) {
            // Reporting failures are ignored
        }
    }

    /**
     * Timer recording is deferred to the executor; queueing before init happens inside the task.
     */
    @Deprecated
    public static void reportTimer(String str, String str2, float f) {
        ApmExecutor.getInstance().post(new ReportTimerTask(str, str2, f));
    }

    @Deprecated
    public static void logTimer(String str, String str2, float f) {
        try {
            if (MonitorManager.getInstance() == null) {
                Appear360Header.getInstance().addPending(new Appear360Header.PendingMetric(str, str2, f, false, "timer"));
                return;
            }
            if (getReporter() != null) {
                if (isTimerEnabled(str)) {
                    getReporter().onTimer(str, "service_monitor", str2, f, true);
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
