/*
 * A process-wide singleton that tracks app sessions. Start and end requests are posted as tasks to
 * the AppLog worker. A handler on that worker's looper runs a repeating 5-second check that keeps
 * the current session's end time up to date. Its fields are package-private and shared with those
 * tasks and with the handler.
 */
package com.ss.android.common.applog.session;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.ss.android.common.applog.AppLogWorker;
import com.ss.android.common.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
  private static volatile SessionManager instance;
  Session currentSession;
  boolean enabled = true;
  boolean firing = false;
  private Handler handler;
  long startTime = System.currentTimeMillis();
  boolean pendingFlush = false;
  boolean taskRunning = false;
  final List<Session> pendingSessions = new ArrayList();
  SessionStorage sessionStorage;
  /**
   * It is static and replaced each time a manager is built, and tryCorrectTaskState reads it.
   */
  static volatile TaskRunningChecker taskChecker;
  private Context appContext;
  final Runnable sessionCheckTask = new SessionCheckTask(this);
  final Runnable firePendingTask = new FirePendingSessionsTask(this);

  private SessionManager(Context context) {
    this.appContext = context.getApplicationContext();
    this.sessionStorage = new SessionStorage(context);
    taskChecker = new ForegroundTaskChecker(this.appContext);
  }

  @NonNull
  final Handler getHandler() {
    // Double-checked lazy creation. The handler is bound to the AppLog worker's looper, so its
    // messages run on that thread.
    if (this.handler == null) {
      synchronized (this) {
        if (this.handler == null) {
          this.handler = new SessionHandler(this, AppLogWorker.getInstance().getLooper());
        }
      }
    }
    return this.handler;
  }

  public static SessionManager getInstance(Context context) {
    if (instance == null) {
      synchronized (SessionManager.class) {
        if (instance == null) {
          // Holds the application context rather than the caller's context, so the singleton does
          // not keep an activity alive.
          instance = new SessionManager(context.getApplicationContext());
        }
      }
    }
    return instance;
  }

  public final void startSession(long timestamp, String name) {
    AppLogWorker.getInstance().post(new SessionStartTask(this, timestamp, name));
  }

  public final void endSession(long timestamp, String name) {
    AppLogWorker.getInstance().post(new SessionEndTask(this, timestamp, name));
  }

  // Replaces any queued check with a new one for this session, 5 seconds from now.
  void scheduleSessionCheck(String sessionId) {
    Handler sessionHandler = getHandler();
    sessionHandler.removeMessages(1);
    sessionHandler.sendMessageDelayed(Message.obtain(sessionHandler, 1, sessionId), 5000L);
  }

  void tryCorrectTaskState() {
    boolean isRunning = taskChecker.isTaskRunning();
    // A task is posted only when the state changes. For example, if the recorded flag is false and
    // the checker reports true, a TaskStartedTask is posted with the current time.
    if (this.taskRunning != isRunning) {
      LogUtil.logger.debug("tryCorrectTaskState newIsTaskRunning : " + isRunning);
      if (isRunning) {
        long now = System.currentTimeMillis();
        AppLogWorker.getInstance().post(new TaskStartedTask(this, now));
        return;
      }
      long now = System.currentTimeMillis();
      AppLogWorker.getInstance().post(new TaskStoppedTask(this, now));
    }
  }

  void cancelSessionCheck() {
    // Drops any pending check, so the 5-second loop stops until a check is scheduled again.
    getHandler().removeMessages(1);
  }

  void resetPendingState() {
    this.pendingFlush = false;
    this.pendingSessions.clear();
    this.firing = false;
  }
}
