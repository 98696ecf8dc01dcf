/*
 * Background thread that moves LogEntry items from DynamicLogConfig's queues into the log store's
 * entity cache. Each outer pass runs up to batchSize steps while storage is granted. A step takes
 * at most one task-queue entry and then empties the pending queue, appending each entry's text and
 * recycling it. Between passes the thread sleeps 2 ms, and every 1001 passes it re-reads the
 * storage permission. stopThread only clears the flag, so the thread exits after its current pass.
 */
package com.bytedance.article.common.dynamiclog;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class DynamicLogWriter extends Thread {

    public static final String TAG = "i";

    private final int batchSize;
    private int flushCounter = 0;

    private volatile boolean running = true;

    public DynamicLogWriter() {
        // This name also appears in DynamicLogConfig's list of ignored thread names.
        super("DynamicLogStoreTask");
        batchSize = 7000;
        if (DynamicLogConfig.getAppContext() != null) {
            DynamicLogManager.checkPermission(DynamicLogConfig.getAppContext());
        }
    }

    public final boolean isRunning() {
        return this.running;
    }

    public final void stopThread() {
        this.running = false;
    }

    @Override
    public void run() {
        while (running) {
            // When storage is not granted the inner loop does no work, and the thread only sleeps
            // and re-checks periodically.
            for (int exec = 0; DynamicLogManager.isStorageGranted() && exec < batchSize; exec++) {
                // Any exception for a task entry is swallowed, so one bad entry does not end the
                // thread.
                try {
                    LogEntry data;
                    if (DynamicLogConfig.getInstance().getTaskQueue().isEmpty()) {
                        data = null;
                    } else {
                        data = DynamicLogConfig.getInstance().getTaskQueue().poll();
                    }

                    if (data != null) {
                        DynamicLogManager.getInstance();
                        DynamicLogManager.getEntityCache().append(data.toString());
                        // Task entries are recycled once written, like pending entries below.
                        data.recycle();
                    }
                } catch (Exception e) {

                }

                // maintain the pending queue
                while (!DynamicLogConfig.getInstance().getPendingQueue().isEmpty()) {
                    // This drain is outside the try above, so an exception here propagates out of
                    // run and ends the thread.
                    LogEntry data = DynamicLogConfig.getInstance().getPendingQueue().poll();
                    if (data != null) {
                        DynamicLogManager.getInstance();
                        DynamicLogManager.getEntityCache().append(data.toString());
                        data.recycle();
                    }
                }
            }

            try {
                flushCounter++;
                // The counter passes 1000 on the 1001st pass. With at least 2 ms of sleep per
                // pass, that is at least about 2 s between permission re-reads.
                if (flushCounter > 1000 && DynamicLogConfig.getAppContext() != null) {
                    flushCounter = 0;
                    DynamicLogManager.checkPermission(DynamicLogConfig.getAppContext());
                }
                sleep(2);
            } catch (InterruptedException e) {
                // An interrupt is printed and the loop continues. Only the running flag stops it.
                ThrowableExtension.printStackTrace(e);
            }
        }
    }
}
