/*
 * Immutable holder made through obtain, which allocates a new instance on every call.
 */
package com.bytedance.frameworks.core.logstore.internal.entity;

/**
 * One log line: its android.util.Log priority, tag and text. Written to files as
 * "P/tag: msg", as logcat's brief format shows it.
 */
public class LogData {
    /**
     * Indexed by priority: 2 gives V and 6 gives E, while 0, 1 and values out of range give '?'.
     */
    private static final String LEVELS = "??VDIWEA";

    public final int logLevel;
    public final String tag;
    public final String msg;

    private LogData(int logLevel, String tag, String msg) {
        this.logLevel = logLevel;
        this.tag = tag;
        this.msg = msg;
    }

    public static LogData obtain(int logLevel, String tag, String msg) {
        return new LogData(logLevel, tag, msg);
    }

    @Override
    public String toString() {
        char level = logLevel >= 0 && logLevel < LEVELS.length() ? LEVELS.charAt(logLevel) : '?';
        return level + "/" + tag + ": " + msg;
    }
}
