/*
 * Closes the manager's current session: stamps the end time, writes it, cancels the pending check,
 * clears the current session and the running flag, then flushes storage. Without a current session
 * it returns at once, so a second run changes nothing.
 */
package com.ss.android.common.applog.session;

/**
 * Ends the current session at the given time and stores it.
 */
final class SessionEndTask implements Runnable {
    final SessionManager manager;
    final long timestamp;
    final String name;

    SessionEndTask(SessionManager manager, long timestamp, String name) {
        this.manager = manager;
        this.timestamp = timestamp;
        this.name = name;
    }

    @Override
    public final void run() {
        Session session = manager.currentSession;
        if (session == null) {
            return;
        }
        session.setEndTime(timestamp);
        manager.sessionStorage.updateSession(session);
        manager.cancelSessionCheck();
        manager.currentSession = null;
        manager.taskRunning = false;
        manager.sessionStorage.flush();
    }
}
