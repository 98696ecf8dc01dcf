/*
 * Reads the manager's current session when run, not when built, and asks the manager to schedule a
 * check by its id; with no current session it does nothing.
 */
package com.ss.android.common.applog.session;

/**
 * Re-queues the check of the current session after a page change.
 */
final class SessionCheckTask implements Runnable {
    final SessionManager manager;

    SessionCheckTask(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (manager.currentSession != null) {
            manager.scheduleSessionCheck(manager.currentSession.getSessionId());
        }
    }
}
