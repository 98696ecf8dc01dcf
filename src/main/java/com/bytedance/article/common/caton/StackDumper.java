/*
 * Owns a background HandlerThread on which StackDumpTask is scheduled. MainLooperPrinter calls
 * scheduleDump at each message start and cancelDump at its end, so the task runs only if a message
 * takes longer than the interval. The captured stack is then reported as a lag event.
 */
package com.bytedance.article.common.caton;

import android.os.Handler;
import android.os.HandlerThread;

import com.bytedance.framwork.core.monitor.MonitorManager;
import com.bytedance.framwork.core.monitor.MonitorReporter;

import org.json.JSONObject;

public class StackDumper {

    private HandlerThread dumpThread = new HandlerThread("caton_dump_stack"); //dump 堆栈线程
    /**
     * One shared Runnable instance is posted each time, which is what lets removeCallbacks find
     * and drop the pending post.
     */
    private Runnable dumpTask = new StackDumpTask(this); // dump 堆栈线程任务
    private Handler handler;
    private StackDumper() {
        dumpThread.start();
        handler = new Handler(dumpThread.getLooper());

    }

    private static volatile StackDumper instance;
    public static StackDumper getInstance() {
        if (instance == null) {
            synchronized (StackDumper.class) {
                if (instance == null) {
                    instance = new StackDumper();
                }
            }
        }
        return instance;
    }

    public final void scheduleDump() {
        long interval = 500L;//默认500ms
        // Intervals below 20 ms from MonitorManager are ignored. For example, 10 keeps the 500 ms
        // default and 300 is used as is.
        if (MonitorManager.getInstance() != null
                && MonitorManager.getInstance().getCatonInterval() >= 20L) {
            interval = MonitorManager.getInstance().getCatonInterval();
        }
        this.handler.postDelayed(this.dumpTask, interval);
    }

    public final void cancelDump() {
        this.handler.removeCallbacks(this.dumpTask);
    }

    static void reportStack(String stack) {
        try {
            JSONObject json = new JSONObject();
            json.put("stack", stack);
            json.put("event_type", "lag");

            // Errors from building or reporting the JSON are dropped silently.
            MonitorReporter.reportCommonLog("block_monitor", json);
        } catch (Exception e) {
        }
    }
}
