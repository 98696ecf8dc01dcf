/*
 * Hands plugin work to the TaskExecutor instance, either as a Callable with an optional Handler
 * and task level or as a Runnable posted to the main thread.
 */
package com.ss.android.plugins.common.task;

import android.os.Handler;

import com.ss.android.common.util.TaskExecutor;

import java.util.concurrent.Callable;

public class PluginTaskManager {
    public static void commit(final Handler handler,
        final Callable runnable, final int taskLevel) {
      // handler and taskLevel are passed through unchanged, and TaskExecutor decides how to use
      // them.
      TaskExecutor.getInstance().submit(handler, runnable, taskLevel);
    }

    public static void commit(final Callable runnable) {
      TaskExecutor.getInstance().submit(runnable);
    }

    public static void postMain(Runnable r) {
      TaskExecutor.getInstance().postMain(r);
    }
}
