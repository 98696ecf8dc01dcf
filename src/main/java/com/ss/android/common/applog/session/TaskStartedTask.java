/*
 * Sets the running flag even when no session is open; with a current session it moves the end time
 * to the given timestamp, writes that, and reschedules the check by the session's id.
 */
package com.ss.android.common.applog.session;

/**
 * The app came to the foreground: the current session is extended and checked again.
 */
final class TaskStartedTask implements Runnable {
    final SessionManager manager;
    final long timestamp;

    TaskStartedTask(SessionManager manager, long timestamp) {
        this.manager = manager;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        manager.taskRunning = true;
        if (manager.currentSession != null) {
            manager.currentSession.setEndTime(timestamp);
            manager.sessionStorage.updateSession(manager.currentSession);
            manager.scheduleSessionCheck(manager.currentSession.getSessionId());
        }
    }
}
