/*
 * Static facade that forwards network, duration, metric and status-rate reports to MonitorUtils,
 * and builds the JSON payloads for page-load, ANR, OOM and TFCC events. Page-load and ANR reports
 * are wrapped in Runnables. These run at once when the settings-updated flag is set; otherwise
 * they wait in a shared static list until postAllMonitorRunnable drains it. The two queuing
 * methods and the drain are synchronized on the class. The page-load, ANR, OOM and TFCC builders
 * catch their own exceptions, so a bad input drops that one report instead of reaching the caller.
 */
package com.bytedance.article.common.monitor;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.framwork.core.monitor.MonitorCommon;
import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.exposure.Md5Hasher;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.timing.StageGroup;
import com.ss.android.timing.StageInfo;
import com.ss.android.timing.StageTracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MonitorAuto {
    private static final String TAG = "MonitorAuto";
    /**
     * Decides whether monitorCarSeriesPage and monitorANR run their task immediately (true) or
     * queue it. It starts false, so reports made early in the process wait in the list.
     */
    private static boolean sIsMonitorSettingsUpdate = false;
    /**
     * Tasks queued while the flag is false; only postAllMonitorRunnable empties it.
     */
    private static List<Runnable> monitorTaskList = new ArrayList<>();

    /**
     * Runs queued tasks in insertion order on the calling thread, then clears the list. It does
     * not set the flag, so callers set it to true first, or later reports keep queuing. Because
     * the class lock is held while the tasks run, a queuing call from another thread waits until
     * the drain ends.
     */
    public static synchronized void postAllMonitorRunnable() {
        for (Runnable task : monitorTaskList) {
            Log.d(TAG, "post monitor task from task list");
            task.run();
        }
        monitorTaskList.clear();
    }

    public static void setMonitorSettingsUpdate(boolean monitorSettingsUpdate) {
        sIsMonitorSettingsUpdate = monitorSettingsUpdate;
    }

    public static void monitorApiError(long requestStartTime, long requestEndTime,
                                        String url, String requestType, String method
            , int statusCode, int innerStatusCode, JSONObject sLogTypeJsonObject) {
        MonitorUtils.monitorApiError(
                requestStartTime, requestEndTime,
                url, requestType, method, statusCode, sLogTypeJsonObject);
    }

    /**
     * The report is skipped entirely when MonitorCommon has no instance yet.
     */
    public static void monitorSLA(long requestStartTime, long requestEndTime, String url, String serviceType, String apiCategory, int code, int statuCode, JSONObject sLogTypeJsonObject) {
        if(MonitorCommon.getInstance() == null) {
            return ;
        }
        MonitorUtils.monitorSLA(requestStartTime, requestEndTime, url, serviceType, apiCategory, code, sLogTypeJsonObject);
    }

    public static boolean getFpsSwitchStatus() {
        return getMetricSwitch("fps_new_switch");
    }

    /**
     * Always true, whatever any remote setting says.
     */
    public static boolean getLogSendSwitch() {
        return true;
    }

    public static boolean getMetricSwitch(String type) {
        return MonitorUtils.getMetricsTypeSwitch(type);
    }

    public static void setAppIsBackground(boolean isBackGround) {
        MonitorUtils.setIsBackGround(isBackGround);
    }

    public static boolean getLogTypeSwitch(String logType) {
        return MonitorUtils.getLogTypeSwitch(logType);
    }

    public static void monitorCommonLog(String logType, JSONObject jsonObject) {
        MonitorUtils.monitorCommonLog(logType, jsonObject);
    }

    public static void monitorDirectOnTimer(String metricType, String errorNumKey, float value) {
        MonitorUtils.monitorDirectOnTimer(metricType, errorNumKey, value);
    }

    /**
     * Makes the same call as monitorCommonLog, but any Throwable, including Errors, is swallowed
     * so a logging failure never propagates to the caller.
     */
    public static void monitorLogSend(String logType, JSONObject jsonObject) {
        try {
            MonitorUtils.monitorCommonLog(logType, jsonObject);
        } catch (Throwable t) {
        }
    }

    public static void monitorDirectOnCount(String metricType, String counterName, float value) {
        try {
            MonitorUtils.monitorDirectOnCount(metricType, counterName, value);
        } catch (Throwable t) {
        }
    }

    public static void monitorDuration(String metricType, JSONObject category, JSONObject metric) {
        MonitorUtils.monitorDuration(metricType, category, metric);
    }

    /**
     * Only values from 0 to 10000 inclusive are reported, put under durationKey in the category
     * object with a null metric. For example, 10001 or -1 is silently dropped while 0 is sent.
     */
    public static void monitorDuration(String metricType, String durationKey, long durationValue) {
        if(durationValue >= 0 && durationValue <= 10 * 1000) {
            JSONObject metricObject = new JSONObject();
            try {
                metricObject.put(durationKey, durationValue);
                MonitorUtils.monitorDuration(metricType, metricObject, null);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Parses extra_params as a JSON object string and nests it under "extra_params". If it is not
     * valid JSON, the stack trace is printed and the report still goes out without it. A null
     * object or an empty string skips the merge.
     */
    public static void monitorStatusRate(String monitorType, int code, JSONObject sLogTypeJsonObject, String extra_params) {
        if(sLogTypeJsonObject != null && !TextUtils.isEmpty(extra_params)) {
            try {
                sLogTypeJsonObject.put("extra_params", new JSONObject(extra_params));
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        monitorStatusRate(monitorType, code, sLogTypeJsonObject);
    }

    /**
     * Every status-rate report built in this class ends here, and the payload, even when null, is
     * also echoed to the debug log.
     */
    public static void monitorStatusRate(String monitorType, int code, JSONObject logExtr) {
        MonitorUtils.monitorStatusRate(monitorType, code, logExtr);
        Log.d(TAG, "monitorStatusRate logExtr = " + logExtr);
    }

    /**
     * The task looks up the car-series stage group only when it runs. A queued task therefore
     * reports whatever duration StageTracker holds at drain time, not at call time.
     */
    public static synchronized void monitorCarSeriesPage() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    StageGroup group = StageTracker.getGroup("group_car_series");
                    // A missing group or a missing stage means nothing is reported.
                    if (group == null) {
                        return;
                    }
                    StageInfo item = group.getStageInfo(StageTracker.carSeriesSpendAllTime);
                    if(item == null) {
                        return ;
                    }
                    JSONObject logExtr = new JSONObject();
                    logExtr.put("auto_val", item.duration);
                    logExtr.put("key", "page_load_cost");
                    logExtr.put("page_id", "page_car_series");
                    // The group's stage durations travel as the extra_params string and are parsed
                    // back into JSON by the four-argument monitorStatusRate.
                    monitorStatusRate(MonitorAutoConstants.MonitorType.PAGE_LOAD_MONITOR, 0, logExtr, group.toDurationJson());
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        };
        if(sIsMonitorSettingsUpdate) {
            task.run();
        } else {
            monitorTaskList.add(task);
        }
    }

    /**
     * anrInfo is captured and processed only when the task runs. A null value makes
     * getSimpleAnrInfo throw, which is caught, so nothing is reported.
     */
    public static synchronized void monitorANR(final String anrInfo) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("key", "anr_monitor");
                    JSONObject extraParam = new JSONObject();
                    extraParam.put("process", PackageUtils.getProcessName(MainProcessApp.getApplication().getApplicationContext()));
                    extraParam.put("anr_info", anrInfo);
                    // Hashing the text with its parenthesised parts removed gives ANRs that differ
                    // only inside parentheses the same md5.
                    extraParam.put("md5", Md5Hasher.md5(getSimpleAnrInfo(anrInfo)));
                    jsonObject.put("extra_params", extraParam);
                    monitorStatusRate(MonitorAutoConstants.MonitorType.ANR_MONITOR, 0, jsonObject);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            // Drops every part enclosed in parentheses
            private String getSimpleAnrInfo(String anrInfo) {
                StringBuilder sb = new StringBuilder();
                boolean flag = true;
                // For example, "a(b)c" yields "ac". The opening bracket clears the flag before the
                // append check and the closing one sets it after, so both brackets are dropped
                // along with their contents.
                for(int i = 0; i < anrInfo.length(); i++) {
                    if("(".equals(anrInfo.charAt(i) + "")) {
                        flag  = false;
                    }

                    if(flag) {
                        sb.append(anrInfo.charAt(i));
                    }

                    if(")".equals(anrInfo.charAt(i) + "")) {
                        flag = true;
                    }
                }
                return sb.toString();
            }
        };
        if(sIsMonitorSettingsUpdate) {
            task.run();
        } else {
            monitorTaskList.add(task);
        }
    }

    /**
     * Unlike monitorANR, this runs immediately regardless of the settings flag.
     */
    public static void monitorOOM(String oomInfo) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "oom_monitor");
            JSONObject extraParam = new JSONObject();
            extraParam.put("oom_info", oomInfo);
            jsonObject.put("extra_params", extraParam);
            monitorStatusRate(MonitorAutoConstants.MonitorType.OOM_MONITOR, 0, jsonObject);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static void monitorTFCCInput(String token, String data, String tKey, int[] errCode, boolean isNewTfcc, boolean isSync) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "tfcc_input");
            JSONObject extraParam = new JSONObject();
            extraParam.put("token", token);
            extraParam.put("data", data);
            extraParam.put("tKey", tKey);
            // errCode must hold at least one element. A null or empty array throws, the exception
            // is caught, and no report is sent.
            extraParam.put("error_code", errCode[0]);
            extraParam.put("new_tfcc", isNewTfcc);
            extraParam.put("from_empty", isSync);
            extraParam.put("page_id", GlobalStatManager.getCurPageId());
            extraParam.put("pre_page_id", GlobalStatManager.getPrePageId());
            // True when called on the main thread, stored as a JSON boolean.
            extraParam.put("main_thread", Looper.getMainLooper() == Looper.myLooper());
            jsonObject.put("extra_params", extraParam);
            // The payload is logged only when the tfcc_monitor tag is enabled at debug level.
            if(Log.isLoggable("tfcc_monitor", Log.DEBUG)) {
                Log.d("tfcc_monitor", "[monitorTFCCInput]    data = " + jsonObject.toString());
            }
            monitorStatusRate("tfcc_input", 0, jsonObject);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static void monitorTFCCOutput(String token, String data, int[] errCode) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "tfcc_output");
            JSONObject extraParam = new JSONObject();
            extraParam.put("token", token);
            extraParam.put("data", data);
            extraParam.put("error_code", errCode[0]);
            extraParam.put("page_id", GlobalStatManager.getCurPageId());
            extraParam.put("pre_page_id", GlobalStatManager.getPrePageId());
            // Stored as the string "true" or "false", unlike the boolean in monitorTFCCInput.
            extraParam.put("main_thread", Looper.getMainLooper() == Looper.myLooper() ? "true" : "false");
            jsonObject.put("extra_params", extraParam);
            if(Log.isLoggable("tfcc_monitor", Log.DEBUG)) {
                // Written at error level, but still gated by the tag's debug loggability.
                Log.e("tfcc_monitor", "[monitorTFCCOutput]    data = " + jsonObject.toString());
            }
            monitorStatusRate("tfcc_output", 0, jsonObject);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
