/*
 * Keeps one lazily made, process-wide TaskExecutor whose pool starts as a cached thread pool and
 * can be replaced through setConfig. The static execute and both submit methods run on whichever
 * pool is current when they are called. postMain instead queues work on a handler bound to the
 * main looper.
 */
package com.ss.android.common.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.Logger;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The app's shared background pool: work submitted here runs off the main thread, and its result
 * can be sent back to a handler.
 */
public final class TaskExecutor {
    private static final String TAG = "TaskExecutor";
    private static volatile TaskExecutor sInstance;

    /** How the pool is made. */
    public static final class ExecutorConfigBuilder {
        ExecutorService executor;

        public ExecutorConfigBuilder setExecutor(ExecutorService executor) {
            this.executor = executor;
            return this;
        }
    }

    /**
     * Volatile so that a pool set through setConfig on one thread is used by submissions made on
     * any other thread.
     */
    private volatile ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TaskExecutor() {
    }

    /**
     * Double-checked locking on the class; the volatile field keeps a half-built instance from
     * being seen.
     */
    public static TaskExecutor getInstance() {
        if (sInstance == null) {
            synchronized (TaskExecutor.class) {
                if (sInstance == null) {
                    sInstance = new TaskExecutor();
                }
            }
        }
        return sInstance;
    }

    /**
     * A null config, or one whose executor was never set, keeps the current pool.
     */
    public void setConfig(ExecutorConfigBuilder config) {
        if (config != null && config.executor != null) {
            executor = config.executor;
        }
    }

    public static void execute(Runnable task) {
        getInstance().executor.execute(task);
    }

    public <T> Future<T> submit(Callable<T> task) {
        return executor.submit(task);
    }

    /**
     * Runs task; its result (or the exception it threw) is sent to handler as message what.
     */
    public <T> Future<T> submit(final Handler handler, final Callable<T> task, final int what) {
        // A failing task does not fail the Future: the exception becomes the message's obj and the
        // Future yields null. So a handler must check whether obj is an Exception before casting
        // it to the result type.
        return executor.submit(() -> {
            Object result;
            try {
                result = task.call();
            } catch (Exception e) {
                Logger.e(TAG, "task failed: " + e);
                result = e;
            }
            if (handler != null) {
                handler.sendMessage(Message.obtain(handler, what, result));
            }
            return result instanceof Exception ? null : (T) result;
        });
    }

    public void postMain(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
