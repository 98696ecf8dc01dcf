/*
 * Routes app monitoring into MonitorUtils. The typed reports for ANR, OOM, page load and tfcc
 * input/output build JSON payloads and send them as status-rate events with status 0. Thin
 * wrappers forward durations, counters, timer values, API results and switch lookups. ANR and
 * page-load tasks are held in a pending list until markReady. MonitorSwitch calls markReady and
 * then flushPending when the first settings config with the monitor switch on arrives. After that,
 * new tasks run at once on the calling thread.
 */
package com.bytedance.article.common.monitor;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.framwork.core.monitor.MonitorManager;
import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.event.GlobalStatManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class MonitorReporter {

    /**
     * Once true, the report methods run their task immediately instead of queuing it. Nothing here
     * sets it back to false.
     */
    private static boolean ready;
    /**
     * Tasks queued before the reporter is ready. The synchronized methods guard it with the class
     * lock, and flushPending empties it.
     */
    private static List<Runnable> pendingTasks = new ArrayList<Runnable>();

    /**
     * When ready, the task runs on the caller's thread while the class lock is held. Otherwise it
     * waits in the list for flushPending.
     */
    public static synchronized void reportPageLoad() {
        Runnable monitorTask = new PageLoadTask();
        if (ready) {
            monitorTask.run();
        } else {
            pendingTasks.add(monitorTask);
        }
    }

    public static synchronized void reportAnr(String anrInfo) {
        Runnable monitorTask = new AnrTask(anrInfo);
        if (ready) {
            monitorTask.run();
        } else {
            pendingTasks.add(monitorTask);
        }
    }

    public static void reportOom(String extraInfo) {
        try {
            JSONObject logJsonOOM = new JSONObject();
            logJsonOOM.put("key", "oom_monitor");
            JSONObject inner = new JSONObject();
            inner.put("oom_info", extraInfo);
            logJsonOOM.put("extra_params", inner);
            reportStatusRate("oom_monitor", 0, logJsonOOM);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Only errorCode[0] is sent. An empty or null array throws inside the try, and the report is
     * dropped after the stack trace is printed.
     */
    public static void reportTfccInput(final String channel, final String url,
                                       final String tkey, final int[] errorCode, final boolean useNewTfcc,
                                       final boolean fromRecord) {
        try {
            JSONObject logJsonTFCCInput = new JSONObject();
            logJsonTFCCInput.put("key", "tfcc_input");
            JSONObject inner = new JSONObject();
            inner.put("token", channel);
            inner.put("data", url);
            inner.put("tKey", tkey);
            inner.put("error_code", errorCode[0]);
            inner.put("new_tfcc", useNewTfcc);
            inner.put("from_empty", fromRecord);

            inner.put("page_id", GlobalStatManager.getCurPageId());
            inner.put("pre_page_id", GlobalStatManager.getPrePageId());
            // main_thread is a boolean here, while reportTfccOutput sends it as the string "true"
            // or "false".
            inner.put("main_thread", Looper.getMainLooper() == Looper.myLooper());

            logJsonTFCCInput.put("extra_params", inner);

            Log.d("dev", "[monitorTFCCInput]    data = " + logJsonTFCCInput.toString());
            reportStatusRate("tfcc_input", 0, logJsonTFCCInput);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static void reportTfccOutput(final String tfcc, final String tKey, final int[] errorCode) {
        try {
            JSONObject logJsonTFCC = new JSONObject();
            logJsonTFCC.put("key", "tfcc_output");
            JSONObject inner = new JSONObject();
            inner.put("token", tfcc);
            inner.put("data", tKey);
            inner.put("error_code", errorCode[0]);
            inner.put("page_id", GlobalStatManager.getCurPageId());
            inner.put("pre_page_id", GlobalStatManager.getPrePageId());
            inner.put("main_thread", Looper.getMainLooper() == Looper.myLooper() ? "true" : "false");
            logJsonTFCC.put("extra_params", inner);

            Log.e("dev", "[monitorTFCCOutput]    data = " + logJsonTFCC.toString());
            reportStatusRate("tfcc_output", 0, logJsonTFCC);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Runs queued tasks in insertion order on the caller's thread, then empties the list. The
     * report methods share this lock, so nothing can be queued in the middle of a flush.
     */
    public synchronized static void flushPending() {
        for (Runnable task : pendingTasks) {
            Log.d("MonitorAuto", "post monitor task from task list");
            task.run();
        }
        pendingTasks.clear();
    }

    /**
     * Must be called before flushPending, as MonitorSwitch does. Otherwise a task arriving between
     * the flush and this call would stay in the list.
     */
    public static void markReady() {
        ready = true;
    }

    /**
     * Starts the settings switch once; it marks this reporter ready and flushes the queue when the
     * first config with the monitor switch on arrives.
     */
    public static void tryInit() {
        MonitorSwitch.getInstance();
    }

    /**
     * A non-empty str must parse as a JSON object. If it does not, the stack trace is printed and
     * the event is still sent without extra_params.
     */
    public static void reportWithParams(String category, JSONObject json, String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                json.put("extra_params", new JSONObject(str));
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        reportStatusRate(category, 0, json);
    }

    /**
     * Values outside 0..10000 are dropped silently. For example, 60 is sent, but -1 or 12000 is
     * not.
     */
    public static void reportValue(String category, String key, long value) {
        if (value >= 0 && value <= 10000) {
            JSONObject logJson = new JSONObject();
            try {
                logJson.put(key, value);
                MonitorUtils.monitorDuration(category, logJson, null);
            } catch (Exception e) {
            }
        }
    }

    public static void reportStatusRate(String category, int status, JSONObject json) {
        MonitorUtils.monitorStatusRate(category, status, json);
        Log.d("MonitorAuto", "monitorStatusRate logExtr = " + json);
    }

    public static void reportFloat(String category, String key, float value) {
        MonitorUtils.monitorOnTimer(category, key, value);
    }

    public static void reportEvent(String category, JSONObject json) {
        MonitorUtils.monitorDuration(category, json, null);
    }

    public static void setMonitorEnabled(boolean enabled) {
        MonitorUtils.setIsBackGround(enabled);
    }

    public static boolean isSwitchOn(String key) {
        return MonitorUtils.getServiceNameSwitch(key);
    }

    public static void reportPerf(long serviceStart, long serviceSuccess, String serviceName, String hostname, String status, int code, JSONObject extra) {
        MonitorUtils.monitorApiError(serviceStart, serviceSuccess, serviceName, hostname, status, code, extra);
    }

    /**
     * Skips the report while MonitorManager has no instance. reportPerf has no such guard and goes
     * through monitorApiError instead of monitorSLA.
     */
    public static void reportPerfIfAvailable(long serviceStart, long serviceSuccess, String serviceName, String hostname, String status, int code, JSONObject extra) {
        if (MonitorManager.getInstance() == null) {
            return;
        }
        MonitorUtils.monitorSLA(serviceStart, serviceSuccess, serviceName, hostname, status, code, extra);
    }

    /**
     * Any Throwable from the monitor library is swallowed, so callers never see a failure.
     */
    public static void reportEventSafely(String category, JSONObject json) {
        try {
            MonitorUtils.monitorCommonLog(category, json);
        } catch (Throwable e) {
        }
    }

    /**
     * Each call adds 1 to the counter for key under service. Failures are swallowed.
     */
    public static void reportCount(String key, String service) {
        try {
            MonitorUtils.monitorOnCount(key, service, 1.0F);
        } catch (Throwable e) {
        }
    }

    public static boolean isFpsSwitchOn() {
        return MonitorUtils.getLogTypeSwitch("fps_new_switch");
    }

    /**
     * Returns true unconditionally.
     */
    public static boolean isMonitorAvailable() {
        return true;
    }
}
