/*
 * Marks the manager as firing, then saves each queued session through the manager's storage and
 * empties the queue.
 */
package com.ss.android.common.applog.session;

import com.ss.android.common.util.LogUtil;

import java.util.ArrayList;

final class FirePendingSessionsTask implements Runnable {
  final SessionManager manager;

  FirePendingSessionsTask(SessionManager manager) {
    this.manager = manager;
  }

  @Override
  public final void run() {
    this.manager.firing = true;
    LogUtil.logger.debug("fire pending Sessions");
    // Loops over a copy, so changes to pendingSessions while saving do not affect this loop.
    for (Session session : new ArrayList<>(this.manager.pendingSessions)) {
      this.manager.sessionStorage.saveSession(session);
    }
    this.manager.pendingSessions.clear();
  }
}
