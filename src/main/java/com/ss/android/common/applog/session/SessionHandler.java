/*
 * Handles the delayed check messages (what == 1) that SessionManager.scheduleSessionCheck posts.
 * While the current session still matches the message's id and the manager is enabled with its
 * task running, it stamps the end time, updates storage and schedules the next check. This repeats
 * every 5 seconds.
 */
package com.ss.android.common.applog.session;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SessionHandler extends Handler {
  final SessionManager manager;

  SessionHandler(SessionManager manager, Looper looper) {
    super(looper);
    this.manager = manager;
  }

  @Override
  public final void handleMessage(Message message) {
    super.handleMessage(message);
    if (message.what == 1) {
      if (this.manager.currentSession != null) {
        Object obj = message.obj;
        if (obj instanceof String) {
          String sessionId = (String) obj;
          String currentId = this.manager.currentSession.getSessionId();
          // A null-safe comparison, where two null ids count as the same session.
          boolean sameSession = sessionId == null ? currentId == null : sessionId.equals(currentId);
          boolean active = this.manager.enabled && this.manager.taskRunning;
          if (sameSession && active) {
            this.manager.currentSession.setEndTime(System.currentTimeMillis());
            this.manager.sessionStorage.updateSession(this.manager.currentSession);
            this.manager.scheduleSessionCheck(sessionId);
            this.manager.tryCorrectTaskState();
            return;
          }
        }
      }
      // Any failed condition lands here, so the check is not scheduled again.
      this.manager.sessionStorage.flush();
      this.manager.tryCorrectTaskState();
    }
  }
}
