package com.bytedance.article.common.task;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.article.common.lifecycle.AppLifecycleCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds start-up work back until the first screen has been drawn. Tasks added before
 * runDelayTasks wait for it; tasks added after it start at once. Tasks start on the main thread.
 */
public final class DelayTaskRunner {
    private static volatile DelayTaskRunner sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AppLifecycleCallback> pendingTasks = new ArrayList<>();
    private boolean ran;

    private DelayTaskRunner() {
    }

    public static DelayTaskRunner getInstance() {
        if (sInstance == null) {
            synchronized (DelayTaskRunner.class) {
                if (sInstance == null) {
                    sInstance = new DelayTaskRunner();
                }
            }
        }
        return sInstance;
    }

    public void addTask(AppLifecycleCallback task) {
        if (task == null) {
            return;
        }
        synchronized (this) {
            if (!ran) {
                pendingTasks.add(task);
                return;
            }
        }
        start(task);
    }

    /** Starts the tasks that wait; later calls find none. */
    public void runDelayTasks() {
        List<AppLifecycleCallback> tasks;
        synchronized (this) {
            ran = true;
            tasks = new ArrayList<>(pendingTasks);
            pendingTasks.clear();
        }
        for (AppLifecycleCallback task : tasks) {
            start(task);
        }
    }

    private void start(final AppLifecycleCallback task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.onCreate();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    task.onCreate();
                }
            });
        }
    }
}
