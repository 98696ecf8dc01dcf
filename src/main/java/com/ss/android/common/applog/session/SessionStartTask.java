/*
 * An open session only has its end time moved and its check rescheduled; otherwise a new session
 * is made current, saved or queued, announced to AppLog and given its first check.
 */
package com.ss.android.common.applog.session;

import com.ss.android.common.applog.AppLog;

/**
 * Starts a session: it becomes current, is stored (or queued until pending sessions are fired)
 * and gets its first check.
 */
final class SessionStartTask implements Runnable {
    final SessionManager manager;
    final long timestamp;
    final String name;

    SessionStartTask(SessionManager manager, long timestamp, String name) {
        this.manager = manager;
        this.timestamp = timestamp;
        this.name = name;
    }

    @Override
    public final void run() {
        if (manager.currentSession != null) {
            // Still within a session: it goes on.
            manager.currentSession.setEndTime(timestamp);
            manager.sessionStorage.updateSession(manager.currentSession);
            manager.taskRunning = true;
            manager.scheduleSessionCheck(manager.currentSession.getSessionId());
            return;
        }
        // The id is the start time written in decimal: a start at 1000 ms gets id "1000".
        Session session = new Session(String.valueOf(timestamp), name, timestamp);
        manager.currentSession = session;
        manager.taskRunning = true;
        // With firing set, the session is written at once; otherwise it joins pendingSessions and
        // firePendingTask runs inline on this thread.
        if (manager.firing) {
            manager.sessionStorage.saveSession(session);
        } else {
            manager.pendingSessions.add(session);
            manager.firePendingTask.run();
        }
        AppLog.onSessionStart(timestamp);
        manager.scheduleSessionCheck(session.getSessionId());
    }
}
