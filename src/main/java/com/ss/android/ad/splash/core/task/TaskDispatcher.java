/*
 * A process-wide dispatcher that hands every posted task to the executor the host set in
 * SplashAdSettings. The executor is looked up again on each post, so one set or changed later
 * takes effect at once.
 */
package com.ss.android.ad.splash.core.task;

import com.ss.android.ad.splash.core.SplashAdSettings;

/**
 * Runs the splash ads' background jobs (network posts) off the calling thread.
 */
public final class TaskDispatcher {

    private static final TaskDispatcher INSTANCE = new TaskDispatcher();

    public static TaskDispatcher getInstance() {
        return INSTANCE;
    }

    private TaskDispatcher() {
    }

    public void post(Runnable task) {
        SplashAdSettings.getExecutor().execute(task);
    }
}
