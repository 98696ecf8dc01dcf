/*
 * A background thread drains DYLogClient's two queues into the LogStore root logger. Each loop
 * pass runs up to 7000 rounds, and each round writes at most one main-thread entry plus every
 * pending background entry. After a pass the thread sleeps 2 ms, and it rechecks storage
 * permission periodically. Main-thread entries are then placed on a static recycled queue, while
 * background entries are recycled here. stopTask ends the loop after the current pass.
 */
package com.bytedance.article.common.monitor.dynamiclog;

import java.util.concurrent.LinkedBlockingQueue;

public class LogTask extends Thread {

    public static final String TAG = "LogTask";
    public static final String TASK_NAME = "DynamicLogStoreTask";

    private volatile boolean mIsStart = true;
    /**
     * Static, so it is shared by every LogTask; it holds main-thread entries after they are
     * written.
     */
    private static LinkedBlockingQueue<TraceLog> mainThreadRecycledQueue = new LinkedBlockingQueue<TraceLog>();
    private final int mMaxConsumeSize = 7000;
    private int mCheckCount = 0;

    public static LinkedBlockingQueue<TraceLog> getMainThreadRecycledQueue() {
        return mainThreadRecycledQueue;
    }

    /**
     * Checks permission at construction so the first pass can already write.
     */
    public LogTask() {
        super(TASK_NAME);

        if (DYLogClient.getContext() != null) {
            LogStore.checkPermission(DYLogClient.getContext());
        }
    }

    public boolean isTaskRunning() {
        return mIsStart;
    }

    public void stopTask() {
        mIsStart = false;
    }

    @Override
    public void run() {
        while (mIsStart) {
            {
                // Breaks out of the batch while permission is missing; the thread still sleeps and
                // rechecks.
                for (int i = 0; i < mMaxConsumeSize; i++) {
                    if (!LogStore.isGetPermission()) {
                        break;
                    }
                    storeMainThreadTrace();
                    storeBackThreadTrace();
                }
                try {
                    // A permission granted later is picked up after at most 1001 passes of at
                    // least 2 ms each, since the counter resets only once it exceeds 1000.
                    mCheckCount ++;
                    if (mCheckCount > 1000 && DYLogClient.getContext() != null) {
                        mCheckCount = 0;
                        LogStore.checkPermission(DYLogClient.getContext());
                    }

                    // An interrupt is printed and the loop continues; only mIsStart ends it.
                    sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Takes at most one entry per call; any exception, including from a null getInstance, is
     * swallowed so the loop keeps running.
     */
    private void storeMainThreadTrace() {
        try {
            TraceLog pushLog = null;
            if (DYLogClient.getInstance().getmMainThreadQueue().isEmpty()) {
                pushLog = null;
            } else {
                pushLog = DYLogClient.getInstance().getmMainThreadQueue().poll();
            }

            if (pushLog != null) {
                LogStore.getInstance().getgLogger().trace(pushLog.toString());
                // Main thread logs are handed back through the recycled queue instead of recycled here
                mainThreadRecycledQueue.offer(pushLog);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Drains this queue until it is empty, writing each entry and then recycling it, since these
     * entries are not handed back.
     */
    private void storeBackThreadTrace() {
        while (!DYLogClient.getInstance().getmQueue().isEmpty()) {
            TraceLog pushLog = DYLogClient.getInstance().getmQueue().poll();

            if (pushLog != null) {
                LogStore.getInstance().getgLogger().trace(pushLog.toString());
                pushLog.recycle();
            }
        }
    }
}
