/*
 * Buffers exception reports and uploads them in batches as JSON to a collector URL. enqueue may
 * first write a Java report to a registered IStoreLog. It then either parks the entry in
 * CacheExceptionLog while MonitorCommon has no instance, or adds it to a list shared under mLock.
 * The 21st buffered entry, or the periodic run callback, triggers processLogs, which drains the
 * list on an executor thread and posts it with a header. A 5xx reply pauses collection for thirty
 * minutes.
 */
package com.bytedance.article.common.monitor.stack;

import android.text.TextUtils;

import com.bytedance.article.common.monitor.entity.StackInfo;
import com.bytedance.frameworks.core.thread.TTExecutor;
import com.bytedance.frameworks.core.thread.TTRunnable;
import com.bytedance.framwork.core.monitor.ITimer;
import com.bytedance.framwork.core.monitor.MonitorCommon;
import com.bytedance.framwork.core.monitor.MonitorNetUtil;
import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExceptionMonitorManager implements ITimer{

    private static final int EXCEPTION_LOGS_LIMIT_SIZE = 20;
    private static final String CONTENT_TYPE = "application/json; charset=utf-8";

    private static volatile ExceptionMonitorManager sInstance;
    private static volatile IStoreLog sStoreLog;
    static String sUploadUrl = "https://collector.example/monitor/collect/c/exception";
    /**
     * Guards both singleton creation and mExceptionLogs together with its size mirror.
     */
    static final Object mLock = new Object();

    final LinkedList<StackInfo> mExceptionLogs = new LinkedList<>();

    /**
     * Mirrors the list size and is written under mLock, so run can test it without locking.
     */
    volatile int mExceptionLogSize = 0;
    volatile JSONObject mHeaderInfo;
    private volatile long mLastUploadTime = 0;
    private volatile boolean mForceNotUpload = false;
    private volatile long mStartStopCollectTime = 0;
    private volatile CacheExceptionLog mCacheInstance;

    /**
     * 20 * 60 * 1000 ms is twenty minutes between timed uploads; the stop interval below is thirty
     * minutes.
     */
    private static final long EXCEPTION_UPLOAD_INTERVAL = 20 * 60 * 1000;
    private static final long EXCEPTION_STOP_COLLECT_INTERVAL = 30 * 60 * 1000;
    private static final long LIMIT_UPLOAD_LOG_SIZE = 1024*1024L;
    private static final int EXCEPTION_MSG_LIMIT_SIZE = 1024*10;
    private static final String EXCEPTION_FILTER_SWITCH = "exception_filter_network";

    /**
     * Registers with MonitorCommon's timer so run is called back periodically; each singleton owns
     * one cache.
     */
    private ExceptionMonitorManager() {
        MonitorCommon.registerTimer(this);
        mCacheInstance = new CacheExceptionLog();
    }

    /**
     * Double-checked locking on the volatile field creates at most one instance.
     */
    static ExceptionMonitorManager getInstance() {
        if (sInstance == null) {
            synchronized (mLock) {
                if(sInstance == null) {
                    sInstance = new ExceptionMonitorManager();
                }
            }
        }
        return sInstance;
    }

    static void setUploadUrl(String url) {
        sUploadUrl = url;
    }

    public interface IStoreLog {
        public void writeLogToFile(String logMsg);
    }

    /**
     * Only the first non-null store is kept; later registrations are ignored.
     */
    public static void registerLogToFileModule(IStoreLog storeLog) {
        if(sStoreLog == null) {
            sStoreLog = storeLog;
        }
    }

    boolean getCollectExceptionSwitch(String scope) {
        return MonitorUtils.getLogTypeSwitch(scope);
    }

    /**
     * Returns silently on an empty scope or body. Any error, such as msgBody not being JSON when
     * isJava is true, is caught and printed.
     */
    void enqueue(String scope, String msgBody, String extraMessage, boolean isJava) {
        try {
            if (TextUtils.isEmpty(scope) || TextUtils.isEmpty(msgBody)) {
                return;
            }

            if(isJava) {
                JSONObject jsonObject = new JSONObject(msgBody);
                jsonObject.put("log_type", "log_exception");
                if(extraMessage != null) {
                    // An extraMessage longer than 10240 chars is cut to its first 10240.
                    if(extraMessage.length() > EXCEPTION_MSG_LIMIT_SIZE) {
                        jsonObject.put("extraMessage", extraMessage.substring(0,EXCEPTION_MSG_LIMIT_SIZE));
                    }else {
                        jsonObject.put("extraMessage", extraMessage);
                    }
                }
                if(sStoreLog != null) {
                    sStoreLog.writeLogToFile(jsonObject.toString());
                }
            }

            // The file write above happens even when the report is then only cached.
            if(MonitorCommon.getInstance() == null) {
                if(mCacheInstance != null) {
                    mCacheInstance.cacheLog(scope, msgBody);
                }
                return;
            }

            // Entries whose scope switch is off, or that arrive during a server-error pause, are
            // dropped rather than kept.
            if(!getCollectExceptionSwitch(scope)) {
                return;
            }
            if (mForceNotUpload) {
                return;
            }
            boolean needUpload = false;
            synchronized (mLock) {
                int size = mExceptionLogs.size();
                // The size is read before adding: with 20 entries already held, the new one makes
                // 21 and an upload is scheduled.
                if (size >= EXCEPTION_LOGS_LIMIT_SIZE) {
                    //Upload logs immediately beyond quota.
                    needUpload = true;
                }
                mExceptionLogs.add(new StackInfo(scope, msgBody));
                mExceptionLogSize = size + 1;
            }
            if (needUpload) {
                processLogs();
            }
        } catch (Throwable t) {
            ThrowableExtension.printStackTrace(t);
        }
    }

    /**
     * Timer callback that first replays cached early reports. It uploads when more than twenty
     * minutes have passed since the last scheduled upload and something is buffered, or when more
     * than 20 entries wait. It also ends a server-error pause after thirty minutes.
     */
    @Override
    public void run() {
        try {
            if(mCacheInstance != null) {
                mCacheInstance.handleCacheLog();
            }
            long curTime = System.currentTimeMillis();
            if ((curTime - mLastUploadTime > EXCEPTION_UPLOAD_INTERVAL && mExceptionLogSize > 0) || mExceptionLogSize > EXCEPTION_LOGS_LIMIT_SIZE) {
                processLogs();
            }
            if (mForceNotUpload && curTime - mStartStopCollectTime > EXCEPTION_STOP_COLLECT_INTERVAL) {
                mForceNotUpload = false;
            }
        } catch (Throwable t) {
            ThrowableExtension.printStackTrace(t);
        }
    }


    private void processLogs() {
        // The time is stamped when the task is scheduled, not when the post finishes.
        mLastUploadTime = System.currentTimeMillis();
        TTExecutor.getTTExecutor().executeApiTask(new TTRunnable() {
            @Override
            public void run() {
                try {
                    LinkedList<StackInfo> handeLogQueue = new LinkedList<>();
                    // Draining the list and resetting the counter in one locked step keeps
                    // mExceptionLogSize in step with the list.
                    synchronized (mLock) {
                        handeLogQueue.addAll(mExceptionLogs);
                        mExceptionLogs.clear();
                        mExceptionLogSize = 0;
                    }
                    if (handeLogQueue.isEmpty()) {
                        return;
                    }
                    JSONObject json = new JSONObject();
                    JSONArray array = new JSONArray();
                    while(!handeLogQueue.isEmpty()){
                        StackInfo info = handeLogQueue.poll();
                        if(info != null) {
                            // Each stored value is parsed as a JSON object; if one fails, the
                            // catch drops the whole drained batch.
                            JSONObject jsonObject = new JSONObject(info.value);
                            array.put(jsonObject);
                        }
                    }
                    json.put("data", array);
                    // The header is fetched once and reused for later batches.
                    if (mHeaderInfo == null) {
                        mHeaderInfo = MonitorCommon.getInstance().getHeaderInfo();
                    }
                    json.put("header", mHeaderInfo);
                    uploadLogs(sUploadUrl,json.toString());
                } catch (Throwable t) {
                    ThrowableExtension.printStackTrace(t);
                }
            }
        });
    }

    final void uploadLogs(String uploadUri,String content) {
        int httpCode = 200;
        try {
            if (MonitorCommon.getInstance() != null) {
                MonitorNetUtil.excutePost(LIMIT_UPLOAD_LOG_SIZE, MonitorCommon.getInstance().addParamsToURL(uploadUri), content.getBytes(),
                        MonitorNetUtil.CompressType.GZIP, CONTENT_TYPE, true);
            }
        } catch (Throwable t) {
            // Non-HTTP failures become -1, outside the server-error range, so only statuses from
            // 500 to 600 start the pause that enqueue and run check.
            if (t instanceof HttpResponseException) {
                httpCode = ((HttpResponseException) t).getStatusCode();
            } else {
                httpCode = -1;
            }
            //Server error.
            if (httpCode >= 500 && httpCode <= 600) {
                mStartStopCollectTime = System.currentTimeMillis();
                mForceNotUpload = true;
            }
        }
    }

    /**
     * True when MonitorCommon has no instance or its exception_filter_network switch is off.
     */
    boolean getExceptionFilterSwitch() {
        return MonitorCommon.getInstance() == null || !MonitorCommon.getInstance().getLogTypeSwitch(EXCEPTION_FILTER_SWITCH);
    }
}
