/*
 * Each call prints to logcat at once on the caller's thread. It then builds a line with timestamp,
 * level, tag and thread, and queues it on a single-thread executor. Only that thread touches
 * writer and LogCounter, so lines are written in call order without locking. write opens a file
 * lazily and starts a new one when LogCounter reports the limit. After an IO error it drops the
 * writer, so the next line reopens a file.
 */
package com.ss.android.agilelogger;

import android.content.Context;
import android.util.Log;

import com.ss.android.agilelogger.utils.FormatUtils;
import com.ss.android.agilelogger.utils.LineSeparatorConstants;
import com.ss.android.agilelogger.utils.LogCounter;
import com.ss.android.agilelogger.utils.LogFileNameBuilder;
import com.ss.android.basicapi.application.MainProcessApp;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Logs to logcat and to files under the app's files/agilelogger folder. Lines are written on one
 * background thread; a new file is started once the current one reaches the size limit.
 */
public final class AgileLogger {
    /**
     * One worker thread keeps file lines in the order log was called.
     */
    private static final ExecutorService WRITER_THREAD = Executors.newSingleThreadExecutor();
    private static Writer writer;

    public static void verbose(String tag, String msg) {
        log(Log.VERBOSE, "V", tag, msg);
    }

    public static void debug(String tag, String msg) {
        log(Log.DEBUG, "D", tag, msg);
    }

    public static void info(String tag, String msg) {
        log(Log.INFO, "I", tag, msg);
    }

    public static void error(String tag, String msg) {
        log(Log.ERROR, "E", tag, msg);
    }

    private static void log(int priority, String level, final String tag, String msg) {
        // A null message becomes the text "null", both in logcat and in the file.
        final String message = msg != null ? msg : "null";
        Log.println(priority, tag, message);
        // A new SimpleDateFormat on every call, because that class is not thread-safe and log can
        // be called from any thread.
        final String line = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + " " + level + "/" + tag + " "
                + FormatUtils.getInstance().formatThread(FormatUtils.TYPE.THREAD, Thread.currentThread())
                + ": " + message + LineSeparatorConstants.LINE_SEPARATOR;
        WRITER_THREAD.execute(new Runnable() {
            @Override
            public void run() {
                write(line);
            }
        });
    }

    private static void write(String line) {
        Context context;
        try {
            context = MainProcessApp.getAppContext();
        } catch (NullPointerException e) {
            // the application is not created yet; the line stays in logcat only
            return;
        }
        try {
            // A file is opened for the first line and whenever the limit is reached; the old file
            // is closed first and the counter restarts.
            if (writer == null || LogCounter.isLimitReached()) {
                if (writer != null) {
                    writer.close();
                }
                File dir = new File(context.getFilesDir(), "agilelogger");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Opened in append mode, so a file name that already exists is continued, not
                // overwritten.
                writer = new FileWriter(new File(dir, LogFileNameBuilder.buildLogFileName(context)), true);
                LogCounter.reset();
            }
            writer.write(line);
            writer.flush();
            // Counts the line's chars, not bytes, and only after the write succeeded.
            LogCounter.add(line.length());
        } catch (IOException e) {
            // The failing line is lost, and the next line tries to open a file again.
            writer = null;
        }
    }

    /**
     * Settings of the logger.
     */
    public static final class Config {
        /**
         * 2 * 1024 * 1024 = 2097152.
         */
        private static long logSizeLimit = 2 * 1024 * 1024;

        public static long getLogSizeLimit() {
            return logSizeLimit;
        }
    }
}
