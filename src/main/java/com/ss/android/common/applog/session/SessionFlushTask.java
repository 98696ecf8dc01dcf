/*
 * Saves the storage's last session when there is one, then flushes the storage.
 */
package com.ss.android.common.applog.session;

final class SessionFlushTask implements Runnable {
  final SessionStorage storage;

  SessionFlushTask(SessionStorage storage) {
    this.storage = storage;
  }

  @Override
  public final void run() {
    Session lastSession = SessionStorage.getLastSession(this.storage);
    if (lastSession != null) {
      this.storage.saveSession(lastSession);
    }
    // The flush runs even when there is no last session to save.
    this.storage.flush();
  }
}
