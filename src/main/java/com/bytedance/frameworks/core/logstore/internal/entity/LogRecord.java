/*
 * Mutable log entry (level, tag, message) with a static free list for reuse and a toString that
 * renders one timestamped line. recycle clears the three fields, then, under poolLock, pushes the
 * record onto a linked pool that holds at most 50 records.
 */
package com.bytedance.frameworks.core.logstore.internal.entity;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class LogRecord {
    private static final Object poolLock = new Object();
    private static LogRecord pool;
    private static int poolSize = 0;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    public int level;
    public String tag;
    public String message;

    private LogRecord next;

    public final void recycle() {
        level = 0;
        tag = null;
        message = null;
        synchronized (poolLock) {
            // Once 50 records are pooled, any further recycled record is not kept.
            if (poolSize < 50) {
                next = pool;
                pool = this;
                poolSize++;
            }
        }
    }

    @Override
    public final String toString() {
        String levelHead = "";
        switch (level) {
            case Log.VERBOSE:
                levelHead = "V/";
                break;
            case Log.DEBUG:
                levelHead = "D/";
                break;
            case Log.INFO:
                levelHead = "I/";
                break;
            case Log.WARN:
                levelHead = "W/";
                break;
            case Log.ERROR:
                levelHead = "E/";
                break;
            case Log.ASSERT:
                levelHead = "A/";
                break;
        }
        // The time is taken when the line is formatted, not when the record is created. A WARN
        // record with tag "Net" and message "timeout" gives the current time, three spaces, then
        // "W/Net: timeout". An unknown level gives no prefix.
        return dateFormat.format(new Date(System.currentTimeMillis())) + "   " + levelHead + tag + ": " + message;
    }
}
