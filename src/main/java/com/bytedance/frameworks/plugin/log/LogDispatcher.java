/*
 * A lazily created, process-wide dispatcher that passes each log call to every registered listener
 * in the order they were added. The three public entry points differ only in what they forward:
 * log and logError pass -1 as the long value, and only logError passes a throwable. A listener
 * that throws has its stack trace printed and is skipped, so the remaining listeners still get the
 * call.
 */
package com.bytedance.frameworks.plugin.log;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LogDispatcher {

    /**
     * Copy-on-write list: adding a listener during a dispatch does not disturb
     * the iteration in progress.
     */
    private List<LogListener> listeners;
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile LogDispatcher instance = null;

    private LogDispatcher() {
        listeners = new CopyOnWriteArrayList<>();
    }

    public static LogDispatcher getInstance() {
        // The null check is repeated inside the lock, so only one instance is created.
        if (instance == null) {
            synchronized (LogDispatcher.class) {
                if (instance == null) {
                    instance = new LogDispatcher();
                }
            }
        }

        return instance;
    }

    public final void addListener(@NonNull LogListener listener) {
        listeners.add(listener);
    }

    public final void log(int level, @NonNull String category, int k, long ts) {
        // The -1 marks that no value was given. Listeners cannot tell it apart from a real -1
        // passed to logAt.
        dispatch(level, category, k, -1, null, ts);
    }

    public final void logAt(int level, @NonNull String category, int k, long v, long ts) {
        dispatch(level, category, k, v, null, ts);
    }

    public final void logError(int level, @NonNull String category, int k, @Nullable Throwable throwable, long ts) {
        dispatch(level, category, k, -1, throwable, ts);
    }

    private void dispatch(int level, @NonNull String category, int k, long v, @Nullable Throwable division, long ts) {
        for (LogListener listener : listeners) {
            try {
                listener.onLog(level, category, k, v, division, ts);
            } catch (Throwable fault) {
                ThrowableExtension.printStackTrace(fault);
            }
        }
    }
}
