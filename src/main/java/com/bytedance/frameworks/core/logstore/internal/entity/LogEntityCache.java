/*
 * A process-wide singleton that forwards each non-null line to the root logger at trace level;
 * null lines are dropped.
 */
package com.bytedance.frameworks.core.logstore.internal.entity;

/**
 * Takes log lines from any thread and hands them to the root logger, whose appenders store them.
 */
public final class LogEntityCache {
    private static final LogEntityCache INSTANCE = new LogEntityCache();

    private LogEntityCache() {
    }

    public static LogEntityCache getInstance() {
        return INSTANCE;
    }

    public void append(String line) {
        if (line != null) {
            Logger.getRootLogger().trace(line);
        }
    }
}
