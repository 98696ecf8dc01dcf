/*
 * Clears the running flag, then runs a SessionEndTask directly on this thread with the same
 * timestamp, so the session is closed before run returns.
 */
package com.ss.android.common.applog.session;

/**
 * The app left the foreground: the current session ends at that time.
 */
final class TaskStoppedTask implements Runnable {
    final SessionManager manager;
    final long timestamp;

    TaskStoppedTask(SessionManager manager, long timestamp) {
        this.manager = manager;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        manager.taskRunning = false;
        new SessionEndTask(manager, timestamp, null).run();
    }
}
