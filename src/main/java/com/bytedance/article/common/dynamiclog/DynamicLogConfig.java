/*
 * Holds process-wide switches and queues for dynamic logging and manages the DynamicLogWriter
 * thread that drains them. init records the application context, sets the log file name and the
 * storage flag in DynamicLogManager, then creates the singleton. The singleton's constructor
 * starts a writer only if enabled is true, paused is false and storage is granted. paused starts
 * true, so the first writer starts only after setPaused(false). setPaused and setEnabled later
 * start or stop the writer. The writer polls taskQueue and pendingQueue.
 */
package com.bytedance.article.common.dynamiclog;

import android.content.Context;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

public class DynamicLogConfig {

    /**
     * Starts true, so nothing is written until setPaused(false) is called.
     */
    private static volatile boolean paused = true;

    private static volatile boolean enabled = true;// 默认就是开启的
    /**
     * Set by getInstance once the singleton exists. Before that, setEnabled does nothing and
     * setPaused only records the flag.
     */
    private static volatile boolean initialized = false;
    private static DynamicLogSink sink;

    private static volatile DynamicLogConfig instance;
    private static Context appContext;

    @SuppressWarnings("RedundantFieldInitialization")
    private DynamicLogWriter writerThread = null;

    /**
     * Loaded into ignoredThreads. The list includes "DynamicLogStoreTask", the name
     * DynamicLogWriter gives its own thread.
     */
    private static String[] ignoredThreadNames = new String[]{
            "TestThread",
            "DynamicLogStoreTask",
            "monitorlib",
            "SsHttpExecutor",
            "LogSender",
            "LogReaper",
            "ActionReaper"
    };

    @Deprecated
    private static String[] testFunctionNames = new String[]{
            "testFunc04"
    };

    public int pendingCount = 0;
    public int failedCount = 0;
    private CountedQueue<LogEntry> pendingQueue = new CountedQueue<>();
    private LinkedBlockingQueue<LogEntry> taskQueue = new LinkedBlockingQueue<>();

    private Set<String> ignoredThreads = new HashSet<>(Arrays.asList(ignoredThreadNames));
    private Set testFunctions = new HashSet<>(Arrays.asList(testFunctionNames));

    public static Context getAppContext() {
        return appContext;
    }

    public static void init(Context context, JSONObject config) {
        // Only the application context is kept, so no shorter-lived context is held for the life
        // of the process.
        appContext = context.getApplicationContext();
        // The file name and the permission flag must be set before getInstance, because the
        // constructor and DynamicLogManager read them.
        DynamicLogManager.updateFileName(config);
        DynamicLogManager.checkPermission(appContext);
        // create and start a log writer thread
        getInstance();
    }

    public static DynamicLogConfig getInstance() {
        if (instance == null) {
            synchronized (DynamicLogConfig.class) {
                if (instance == null) {
                    instance = new DynamicLogConfig();
                    initialized = true;
                }
            }
        }
        return instance;
    }

    /**
     * Returns early before initialization and while paused, so a change made during a pause is not
     * remembered. A later setPaused(false) uses the old enabled value.
     */
    public static void setEnabled(boolean enabled) {
        if (!initialized) {
            return;
        }
        if (paused) {
            return;
        }
        if (DynamicLogConfig.enabled == enabled) {
            return;
        }
        DynamicLogConfig.enabled = enabled;
        if (sink != null && enabled) {
            getInstance();
        }

        if (DynamicLogConfig.enabled) {
            // A writer that is still running is reused rather than a second one started.
            if (getInstance().writerThread != null && getInstance().writerThread.isRunning()) {
                return;
            }
            getInstance().writerThread = new DynamicLogWriter();
            getInstance().writerThread.start();
        } else {
            if (getInstance().writerThread != null) {
                // Stopping only clears the writer's running flag. The thread finishes its current
                // pass before it exits.
                getInstance().writerThread.stopThread();
            }
        }
    }

    public static void setPaused(boolean paused) {
        if (DynamicLogConfig.paused == paused) {
            return;
        }
        DynamicLogConfig.paused = paused;

        if (initialized && DynamicLogConfig.paused) {//DynamicLogConfig 初始化并且需要暂停，停止当前线程
            if (getInstance().writerThread != null && getInstance().writerThread.isRunning()) {
                getInstance().writerThread.stopThread();
            }
        } else if (initialized && !DynamicLogConfig.paused) { // DynamicLogConfig 初始化并且需要重新启动
            if (!enabled) {
                return;
            }
            if (paused) {
                return;
            }
            // Without storage permission no writer is started. Permission is re-checked only
            // inside a running writer or on a later init.
            if (!DynamicLogManager.isStorageGranted()) {
                return;
            }

            DynamicLogManager.getInstance();
            // create and start a log writer thread
            if (sink != null) {
                getInstance();
            }
            if (getInstance().writerThread != null && getInstance().writerThread.isRunning()) {
                return;
            }
            getInstance().writerThread = new DynamicLogWriter();
            getInstance().writerThread.start();
        }
    }

    public final LinkedBlockingQueue<LogEntry> getTaskQueue() {
        return taskQueue;
    }

    public final CountedQueue<LogEntry> getPendingQueue() {
        return pendingQueue;
    }

    /**
     * Runs once, under getInstance's lock. If enabled, unpaused and granted at that moment,
     * draining starts right away.
     */
    private DynamicLogConfig() {
        if (!enabled || paused || !DynamicLogManager.isStorageGranted()) {
            return;
        }

        DynamicLogManager manager = DynamicLogManager.getInstance();

        this.writerThread = new DynamicLogWriter();
        this.writerThread.start();
    }
}
