/*
 * Keeps a count of caught errors for the whole process and logs each one with the frame of its
 * caller.
 */
package com.ss.android.auto.monitor;

import com.bytedance.common.utility.Logger;

/**
 * Counts the data errors that pages catch and go on from, so that they show up in the log.
 */
public final class ExceptionMonitor {
    private static final String TAG = "ExceptionMonitor";
    private static int sCount;

    private ExceptionMonitor() {
    }

    /**
     * Synchronized so the count stays exact when pages report from several threads.
     */
    public static synchronized void onException() {
        sCount++;
        // Frame 0 is onException itself, so frame 1 is the line that called it.
        Logger.w(TAG, "caught exception #" + sCount + " at " + new Throwable().getStackTrace()[1]);
    }
}
