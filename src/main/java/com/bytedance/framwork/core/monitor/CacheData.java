/*
 * Buffers monitoring events that arrive before the monitor is ready and replays them later in one
 * background pass. Each of the six insert methods appends to its own LinkedList under that list's
 * monitor and drops the oldest entry once the list passes the limit. Once MonitorCommon has an
 * instance, handleCacheData posts a single task to AsyncEventManager. That task drains every
 * buffer and passes each entry to the matching handle method, which forwards its fields to
 * MonitorUtils. The nested classes are plain holders whose fields those handle methods read.
 */
package com.bytedance.framwork.core.monitor;

import android.text.TextUtils;

import com.bytedance.apm.tools.AsyncEventManager;
import com.bytedance.article.common.monitor.stack.ExceptionMonitor;

import java.util.LinkedList;

import org.json.JSONObject;

public class CacheData {
    private final static String TAG = "CacheData";
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile CacheData sInstance;
    public final static String TIMER_CONSTANT = "timer";
    public final static String COUNTER_CONSTANT = "counter";

    /**
     *  api_error: 交给 handleApiError 统计错误。
     *  api_all:   交给 handleMonitorSLA 统计所有请求。
     */
    public final static String API_ERROR = "api_error";
    public final static String API_ALL = "api_all";

    /**
     * Each buffer is also its own lock, so inserts into different buffers never block each other.
     */
    final LinkedList<MetricsData> mMetricsDatas = new LinkedList<>();
    final LinkedList<SerViceMonitorData> mServiceMonitorData = new LinkedList<>();
    final LinkedList<LogTypeData> mLogTypeData = new LinkedList<>();
    final LinkedList<ApiData> mApiData = new LinkedList<>();
    final LinkedList<UIActionData> mUIActionData = new LinkedList<>();
    final LinkedList<PerformanceData> mPerformanceData = new LinkedList<>();

    /**
     * Because the check is size > limit, a buffer grows to 301 entries: at 300 nothing is dropped
     * and the add makes 301; at 301 one is polled and one added, so it stays at 301.
     */
    private int MAX_LIMIT_SIZE = 300;
    /**
     * Makes handleCacheData a one-shot: after the first successful call, later calls return at
     * once.
     */
    private boolean mHasHandleCache;

    public static CacheData getInstance() {
        if (sInstance == null) {
            synchronized (CacheData.class) {
                if (sInstance == null) {
                    sInstance = new CacheData();
                }
            }
        }
        return sInstance;
    }

    public void insertMetricData(MetricsData dada) {
        if (dada == null) {
            return;
        }
        synchronized (mMetricsDatas) {
            if (mMetricsDatas.size() > MAX_LIMIT_SIZE) {
                // poll removes the head, so the oldest buffered event is the one dropped.
                mMetricsDatas.poll();
                uploadExceptionIfFullButStillNotInited("metrics");
            }
            mMetricsDatas.add(dada);
        }
    }

    public void insertServiceMonitorData(SerViceMonitorData data) {
        if (data == null) {
            return;
        }
        synchronized (mServiceMonitorData) {
            if (mServiceMonitorData.size() > MAX_LIMIT_SIZE) {
                mServiceMonitorData.poll();
                uploadExceptionIfFullButStillNotInited("servicemonitor");
            }
            mServiceMonitorData.add(data);
        }
    }

    public void insertLogTypeData(LogTypeData data) {
        if (data == null) {
            return;
        }
        synchronized (mLogTypeData) {
            if (mLogTypeData.size() > MAX_LIMIT_SIZE) {
                mLogTypeData.poll();
                uploadExceptionIfFullButStillNotInited("logTypeData");
            }
            mLogTypeData.add(data);
        }
    }

    public void insertUIActionData(UIActionData data) {
        // This tests the buffer, not the argument, so a null UIActionData is stored; handleUIData
        // skips it during the drain.
        if (mUIActionData == null) {
            return;
        }
        synchronized (mUIActionData) {
            if (mUIActionData.size() > MAX_LIMIT_SIZE) {
                mUIActionData.poll();
                uploadExceptionIfFullButStillNotInited("uiActionData");
            }
            mUIActionData.add(data);
        }
    }

    public void insertPerformanceData(PerformanceData data) {
        // As with UI data, a null PerformanceData can be buffered; the drain loop filters it out.
        if (mPerformanceData == null) {
            return;
        }
        synchronized (mPerformanceData) {
            if (mPerformanceData.size() > MAX_LIMIT_SIZE) {
                mPerformanceData.poll();
                uploadExceptionIfFullButStillNotInited("performance");
            }
            mPerformanceData.add(data);
        }
    }


    public void insertApiData(ApiData data) {
        if (data == null) {
            return;
        }
        synchronized (mApiData) {
            if (mApiData.size() > MAX_LIMIT_SIZE) {
                mApiData.poll();
                uploadExceptionIfFullButStillNotInited("apidata");
            }
            mApiData.add(data);
        }
    }

    /**
     * Reports the overflow only while MonitorCommon has no instance, i.e. while events are still
     * being held for a monitor that does not exist yet.
     */
    private void uploadExceptionIfFullButStillNotInited(String reason) {
        if (MonitorCommon.getInstance() == null) {
            ExceptionMonitor.ensureNotReachHere("cache_full_still_not_inited_" + reason);
        }
    }

    public void handleCacheData() {
        // Without a MonitorCommon instance nothing is drained and the flag stays unset, so a later
        // call can still start the replay.
        if (MonitorCommon.getInstance() == null) {
            return;
        }
        if (mHasHandleCache) {
            return;
        }
        mHasHandleCache = true;

        AsyncEventManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Buffers are drained in a fixed order: metrics, service monitor, log type, API,
                // UI, then performance.
                try {
                    //metrics
                    LinkedList<MetricsData> copyMetricsData;
                    synchronized (mMetricsDatas) {
                        // Each buffer is copied and cleared while its lock is held, then processed
                        // outside it, so inserts are not blocked while MonitorUtils runs.
                        copyMetricsData = new LinkedList<MetricsData>(mMetricsDatas);
                        mMetricsDatas.clear();
                    }
                    for (MetricsData data : copyMetricsData) {
                        handleMetricData(data);
                    }

                    //service monitor data
                    LinkedList<SerViceMonitorData> copyServiceMonitorDatas = null;
                    synchronized (mServiceMonitorData) {
                        copyServiceMonitorDatas = new LinkedList<>(mServiceMonitorData);
                        mServiceMonitorData.clear();
                    }
                    for (SerViceMonitorData serViceMonitorData : copyServiceMonitorDatas) {
                        handleServiceMonitorData(serViceMonitorData);
                    }

                    //log type data
                    LinkedList<LogTypeData> copyLogTypeData = null;
                    synchronized (mLogTypeData) {
                        copyLogTypeData = new LinkedList<>(mLogTypeData);
                        mLogTypeData.clear();
                    }
                    for (LogTypeData logTypeData : copyLogTypeData) {
                        handleLogTypeData(logTypeData);
                    }

                    //api data
                    LinkedList<ApiData> copyApiData = null;
                    synchronized (mApiData) {
                        copyApiData = new LinkedList<>(mApiData);
                        mApiData.clear();
                    }
                    for (ApiData apiData : copyApiData) {
                        handleApiData(apiData);
                    }

                    //ui
                    LinkedList<UIActionData> copyUIActionData = null;
                    synchronized (mUIActionData) {
                        copyUIActionData = new LinkedList<>(mUIActionData);
                        mUIActionData.clear();
                    }
                    for (UIActionData uiActionData : copyUIActionData) {
                        handleUIData(uiActionData);
                    }

                    LinkedList<PerformanceData> copydata = null;
                    synchronized (mPerformanceData) {
                        copydata = new LinkedList<>(mPerformanceData);
                        mPerformanceData.clear();
                    }
                    for (PerformanceData data : copydata) {
                        // A null entry stored by insertPerformanceData is skipped here.
                        if (data != null) {
                            MonitorUtils.handlePerformance(data.serviceName, data.switchName, data.extraValues, data.extraStatus, data.logExtr);
                        }
                    }
                } catch (Throwable e) {

                }
            }
        });
    }

    final void handleUIData(UIActionData data) {
        if (data != null) {
            MonitorUtils.handleMonitorUIAction(data.action, data.page, data.context, data.logExtra);
        }
    }

    final void handleApiData(ApiData data) {
        // Entries with a null or empty api_type are dropped.
        if (data == null || TextUtils.isEmpty(data.api_type)) {
            return;
        }
        // api_type is matched exactly and case-sensitively; any value other than API_ERROR or
        // API_ALL is ignored.
        if (data.api_type.equals(API_ERROR)) {
            MonitorUtils.handleApiError(data.duration, data.sendTime, data.sendUrl, data.sendIp, data.traceCode, data.status, data.extJson);
        } else if (data.api_type.equals(API_ALL)) {
            MonitorUtils.handleMonitorSLA(data.duration, data.sendTime, data.sendUrl, data.sendIp, data.traceCode, data.status, data.extJson);
        }
    }

    final void handleLogTypeData(LogTypeData data) {
        if (data == null || TextUtils.isEmpty(data.loyType)) {
            return;
        }
        MonitorUtils.handleMonitorCommonLog(data.loyType, data.logJson);
    }

    final void handleServiceMonitorData(SerViceMonitorData data) {
        if (data == null || TextUtils.isEmpty(data.serviceName)) {
            return;
        }
        MonitorUtils.handleMonitorService(data.serviceName, data.status, data.value, data.extrJson);
    }

    final void handleMetricData(MetricsData data) {
        // type, key and metricType must all be non-empty, or the entry is dropped.
        if (data == null || TextUtils.isEmpty(data.type) || TextUtils.isEmpty(data.key) ||
                TextUtils.isEmpty(data.metricType)) {
            return;
        }
        // "timer" is matched ignoring case, but "counter" is not, so "TIMER" is handled and
        // "Counter" is ignored.
        if (data.metricType.equalsIgnoreCase(TIMER_CONSTANT)) {
            // isDirect picks the Direct variant of the MonitorUtils call for both metric kinds.
            if (data.isDirect) {
                MonitorUtils.monitorDirectOnTimer(data.type, data.key, data.value);
            } else {
                MonitorUtils.monitorOnTimer(data.type, data.key, data.value);
            }
        } else if (data.metricType.equals(COUNTER_CONSTANT)) {
            if (data.isDirect) {
                MonitorUtils.monitorDirectOnCount(data.type, data.key, data.value);
            } else {
                MonitorUtils.monitorOnCount(data.type, data.key, data.value);
            }
        }
    }

    /**
     * Holds one timer or counter sample; metricType chooses which kind it is, and isDirect chooses
     * the direct call.
     */
    static class MetricsData {
        String type;
        String key;
        float value;
        boolean isDirect;
        String metricType;

        public MetricsData(String type, String key, float value, boolean isDirect, String metricType) {
            super();
            this.type = type;
            this.key = key;
            this.value = value;
            this.isDirect = isDirect;
            this.metricType = metricType;
        }
    }

    /**
     * Holds one service status event; handleServiceMonitorData drops it when serviceName is empty.
     */
    static class SerViceMonitorData {
        String serviceName;
        int status;
        JSONObject value;
        JSONObject extrJson;

        public SerViceMonitorData(String serviceName, int status, JSONObject value, JSONObject extrJson) {
            super();
            this.serviceName = serviceName;
            this.status = status;
            this.value = value;
            this.extrJson = extrJson;
        }
    }

    /**
     * Holds one common log entry keyed by loyType, which must be non-empty to be forwarded.
     */
    static class LogTypeData {
        String loyType;
        JSONObject logJson;

        public LogTypeData(String loyType, JSONObject logJson) {
            super();
            this.loyType = loyType;
            this.logJson = logJson;
        }
    }

    /**
     * Holds one network request record; api_type decides whether it goes to the error handler or
     * the SLA handler.
     */
    static class ApiData {
        String api_type;
        long duration;
        long sendTime;
        String sendUrl;
        String sendIp;
        String traceCode;
        int status;
        JSONObject extJson;


        public ApiData(String api_type, long duration, long sendTime, String sendUrl, String sendIp,
                       String traceCode, int status, JSONObject extJson) {
            super();
            this.api_type = api_type;
            this.duration = duration;
            this.sendTime = sendTime;
            this.sendUrl = sendUrl;
            this.sendIp = sendIp;
            this.traceCode = traceCode;
            this.status = status;
            this.extJson = extJson;
        }
    }

    /**
     * Holds one UI action event, forwarded unchanged to handleMonitorUIAction.
     */
    static class UIActionData {
        String action;
        String page;
        JSONObject context;
        JSONObject logExtra;

        public UIActionData(String action, String page, JSONObject context, JSONObject logExtra) {
            super();
            this.action = action;
            this.page = page;
            this.context = context;
            this.logExtra = logExtra;
        }
    }

    /**
     * Holds one performance event, forwarded unchanged to MonitorUtils.handlePerformance.
     */
    static class PerformanceData {
        String serviceName;
        String switchName;
        JSONObject extraValues;
        JSONObject extraStatus;
        JSONObject logExtr;

        public PerformanceData(String serviceName, String switchName, JSONObject extraValues, JSONObject extraStatus, JSONObject logExtra) {
            super();
            this.serviceName = serviceName;
            this.switchName = switchName;
            this.extraValues = extraValues;
            this.extraStatus = extraStatus;
            // The constructor parameter logExtra is stored in the field logExtr, which the drain
            // task reads.
            this.logExtr = logExtra;
        }
    }
}
