/*
 * Singleton that receives method-trace callbacks from the registered IProxyPatchProxy. It samples
 * them and stores TraceLog entries in two queues: a LinkedBlockingQueue for the main thread and a
 * ConcurrentQueue for all other threads, both exposed through getters. init must run first: it
 * stores the context, prepares the LogStore file name and permission, and then builds the
 * instance. Tracing runs only when isEnable is on, forseDisable is off and LogStore has
 * permission. Because forseDisable starts true, the default path is init followed by
 * setForseDisable(false), which registers the callback and starts a LogTask.
 */
package com.bytedance.article.common.monitor.dynamiclog;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

//Dynamic log client
public class DYLogClient implements IProxyMethodTrace {

    /**
     * Built by double-checked locking; volatile ensures other threads see a fully constructed
     * instance.
     */
    private static volatile DYLogClient mInstance;

    /**
     * Null until init runs.
     */
    private static Context mContext;

    //backward sampling rate
    public static final int BACKGROUND_THREAD_SAMPLE_RATE = 3;

    //forward sampling rate
    public static final int MAIN_THREAD_SAMPLE_RATE = 2;

    /**
     * Counters for the sampling in methodTrace; each is reset to 0 when it records, so it cycles
     * between 0 and the sample rate.
     */
    public int mainSampleCount = 0;
    public int backSampleCount = 0;

    private ConcurrentQueue<TraceLog> mQueue;
    private LinkedBlockingQueue<TraceLog> mMainThreadQueue;

    private static final String MAIN_THREAD_NAME = "main";

    //保存线程黑名单的变量
    private Set<String> mThreadBlackSet;
    /**
     * Calls made on threads with these exact names are never recorded.
     */
    private static String[] threadBlackList = {
                    "TestThread",
                    "DynamicLogStoreTask",
                    "monitorlib",
                    "SsHttpExecutor",
                    "LogSender",
                    "LogReaper",
                    "ActionReaper"
    };

    //保存方法黑名单的变量
    private Set mMethodBlackSet;
    @Deprecated
    private static String[] methodBlackList = {"testFunc04"};

    
    private LogTask mLogTask;

    private static IProxyPatchProxy proxyPatchProxy;

    /**
     * If set before the first getInstance, the constructor registers with it; otherwise only the
     * later toggles do.
     */
    public static void setProxyPatchProxy(IProxyPatchProxy proxyPatchProxy) {
        DYLogClient.proxyPatchProxy = proxyPatchProxy;
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * The context is stored first because checkPermission needs it. getInstance runs last so the
     * constructor sees the permission result. A null context throws a NullPointerException here.
     */
    public static void init(Context context, JSONObject config) {
        mContext = context.getApplicationContext();
        LogStore.generateOutputFileName(config);
        LogStore.checkPermission(mContext);
        getInstance();
    }

    private static volatile boolean isInit = false;
    private static volatile boolean forseDisable = true;
    private static volatile boolean isEnable = true;

    private DYLogClient() {
        mQueue = new ConcurrentQueue<>();
        mMainThreadQueue = new LinkedBlockingQueue<>();
        mThreadBlackSet = new HashSet<>(Arrays.asList(threadBlackList));
        mMethodBlackSet = new HashSet<>(Arrays.asList(methodBlackList));

        // With the default flags this block is skipped, and tracing waits for
        // setForseDisable(false).
        if (isEnable && !forseDisable && LogStore.isGetPermission()) {
            LogStore.getInstance();
            if (proxyPatchProxy != null) {
                proxyPatchProxy.setMethodTraceCallback(this);
            }
            mLogTask = new LogTask();
            mLogTask.start();
        }
    }

    public static DYLogClient getInstance() {
        if (mInstance == null) {
            synchronized (DYLogClient.class) {
                if (mInstance == null) {
                    mInstance = new DYLogClient();
                    // Set only after construction, so both toggles do nothing until the first
                    // getInstance.
                    isInit = true;
                }
            }
        }
        return mInstance;
    }

    /**
     * Acts only on a real change, after init, and while not force-disabled. Enabling registers
     * this instance and starts a new LogTask if none is running; disabling unregisters it and
     * stops the task.
     */
    public static void enableMethodTrace(boolean enable) {
        if (!isInit || forseDisable) {
            return;
        }
        if (isEnable != enable) {
            isEnable = enable;
            if (proxyPatchProxy != null) {
                proxyPatchProxy.setMethodTraceCallback(isEnable ? getInstance() : null);
            }
            if (isEnable) {
                if (getInstance().mLogTask == null || !getInstance().mLogTask.isTaskRunning()) {
                    getInstance().mLogTask = new LogTask();
                    getInstance().mLogTask.start();
                }
            } else {
                if (getInstance().mLogTask != null) {
                    getInstance().mLogTask.stopTask();
                }
            }
        }
    }

    /**
     * Forcing off unregisters the callback and stops a running task. Lifting the force after init
     * restarts tracing only if isEnable is on and permission was granted; otherwise only the flag
     * changes.
     */
    public static void setForseDisable(boolean disable) {
        if (forseDisable != disable) {
            forseDisable = disable;
            if (isInit && forseDisable) {
                if (proxyPatchProxy != null) {
                    proxyPatchProxy.setMethodTraceCallback(null);
                }
                if (getInstance().mLogTask != null && getInstance().mLogTask.isTaskRunning()) {
                    getInstance().mLogTask.stopTask();
                }
            } else if (isInit && !forseDisable && isEnable && !forseDisable && LogStore.isGetPermission()) {
                LogStore.getInstance();
                if (proxyPatchProxy != null) {
                    proxyPatchProxy.setMethodTraceCallback(getInstance());
                }
                if (getInstance().mLogTask == null || !getInstance().mLogTask.isTaskRunning()) {
                    getInstance().mLogTask = new LogTask();
                    getInstance().mLogTask.start();
                }
            }
        }
    }

    public LinkedBlockingQueue<TraceLog> getmMainThreadQueue() {
        return mMainThreadQueue;
    }

    public ConcurrentQueue<TraceLog> getmQueue() {
        return mQueue;
    }

    @Deprecated
    private String buildMethodInfo(Class<?> source, String funcName, Class[] paramsType, Object[] paramValue) {
        StringBuilder strValue = new StringBuilder();
        if (paramsType != null) {
            for (int index = 0; index < paramValue.length; index++) {
                if (index > 0) {
                    strValue.append(", ");
                }
                strValue.append(paramsType[index].getSimpleName()).append('=');
                strValue.append(String.valueOf(paramValue[index]));
            }
        }

        return String.format("%s.%s(%s)", source.getName(), funcName, strValue.toString());
    }

    /**
     * True means drop the call. An empty or blacklisted thread name drops it. Otherwise the call
     * is dropped only when the method id is empty or in the method blacklist. Example: thread
     * "LogSender" is dropped; thread "pool-1" with id "42" is traced.
     */
    private boolean checkFilter(String threadName, String methodId) {
        if (!TextUtils.isEmpty(threadName) && !mThreadBlackSet.contains(threadName)) {
            return TextUtils.isEmpty(methodId) || mMethodBlackSet.contains(methodId);
        }
        return true;
    }

    @Override
    public void methodTrace(boolean entry, Object source, int methodId, Class[] paramsType, Object[] paramValue) {

        // Any thread that runs the main Looper is labelled "main", whatever its real name.
        String threadName = Looper.myLooper() == Looper.getMainLooper() ? MAIN_THREAD_NAME : Thread.currentThread()
                        .getName();

        if (checkFilter(threadName, "" + methodId)) {
            return;
        }

        //假如是主线程，前向采样
        if (threadName.equals(MAIN_THREAD_NAME)) {
            mainSampleCount++;
            if (mainSampleCount % MAIN_THREAD_SAMPLE_RATE == 0) {
                mainSampleCount = 0;
                traceMainThread(methodId);
            }
        } else {
            //后向采样
            backSampleCount++;
            if (backSampleCount % BACKGROUND_THREAD_SAMPLE_RATE == 0) {
                backSampleCount = 0;
                traceBackThread(threadName, methodId);
            }
        }
    }

    private void traceMainThread(int methodId) {
        TraceLog traceLog = null;
        try {
            // Beyond 5000 queued entries, the oldest one is taken out and reused, so the queue
            // stops growing. Otherwise a recycled entry is tried before allocating, and any error
            // there falls through to new TraceLog().
            if (mMainThreadQueue.size() > 5000) {
                traceLog = mMainThreadQueue.poll();
            }
            if (!LogTask.getMainThreadRecycledQueue().isEmpty() && traceLog == null) {
                traceLog = LogTask.getMainThreadRecycledQueue().poll();
            }
        } catch (Exception e) {
            // ignore
        }
        if (traceLog == null) {
            traceLog = new TraceLog();
        }
        // All three fields are overwritten, so a reused entry carries no old data.
        traceLog.setmTs(System.currentTimeMillis());
        traceLog.setmThreadName("main");
        traceLog.setmMethodInfo(methodId);
        mMainThreadQueue.offer(traceLog);
    }
    
    private void traceBackThread(String threadName, int methodId) {
        TraceLog traceLog = null;
        // Same 5000 cap as the main queue. Below it, a new entry comes from TraceLog.obtain with
        // its fields already filled.
        if (mQueue.size() > 5000) {
            traceLog = mQueue.poll();
        }
        if (traceLog != null) {
            traceLog.setmThreadName(threadName);
            traceLog.setmTs(System.currentTimeMillis());
            traceLog.setmMethodInfo(methodId);
        } else {
            traceLog = TraceLog.obtain(System.currentTimeMillis(), threadName, methodId);
        }
        mQueue.offer(traceLog);
    }
}
