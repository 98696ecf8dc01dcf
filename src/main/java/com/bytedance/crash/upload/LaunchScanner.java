/*
 * Scans once after launch on the NPTH handler thread. run collects pending crash files, telling
 * the collector whether the network is up, then starts the device-id and common-params polling
 * tasks. It finally saves a RuntimeContext from the current params even when those steps throw.
 * start posts the scan after an optional delay in milliseconds, only when the current process name
 * equals the package name.
 */
package com.bytedance.crash.upload;

import android.content.Context;

import com.bytedance.crash.NpthBus;
import com.bytedance.crash.runtime.CrashFileCollector;
import com.bytedance.crash.runtime.NpthHandlerThread;
import com.bytedance.crash.runtime.RuntimeContext;
import com.bytedance.crash.task.ScheduleTaskManager;
import com.bytedance.crash.util.Net;
import com.bytedance.crash.util.NpthLog;

public final class LaunchScanner implements Runnable {

    private Context mContext;

    private LaunchScanner(Context context) {
        mContext = context;
    }

    public static void start(Context context, int delay) {
        // If reading the process name throws, the check is skipped and the scan is still posted.
        try {
            String pName = NpthBus.getCommonParams().getProcessName();
            if (!pName.equals(context.getPackageName())) {
                return;
            }
        } catch (Exception e) {

        }
        NpthHandlerThread.getDefaultHandler()
                .postDelayed(new LaunchScanner(context), delay);
    }

    public static void start(Context context) {
        start(context, 0);
    }

    @Override
    public void run() {
        try {
            CrashFileCollector collector = new CrashFileCollector(mContext);
            boolean isNetAvailable = Net.isNetworkAvailable(mContext);
            collector.collect(isNetAvailable);
            ScheduleTaskManager
                    .create(NpthHandlerThread.getDefaultHandler(), mContext)
                    .execute();

        } catch (Throwable e) {
            NpthLog.w(e);
        } finally {
            RuntimeContext runtimeContext = RuntimeContext.create(mContext, NpthBus.getCommonParams().getParamsMap());
            runtimeContext.save();
        }
    }
}
