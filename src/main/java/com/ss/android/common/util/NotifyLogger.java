/*
 * Holds static logging state. shutdownExecutor stops the shared executor only when one exists and
 * swallows any exception. It is synchronized on the class, so calls never overlap.
 */
package com.ss.android.common.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.concurrent.ExecutorService;

public final class NotifyLogger {

    private static String logFileName = "notify.log";
    private static String currentLogPath;
    private static ExecutorService executor;
    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public synchronized static void shutdownExecutor() {
        try {
            if (executor != null)
                executor.shutdown();
        } catch (Exception e) {
        }
    }
}
