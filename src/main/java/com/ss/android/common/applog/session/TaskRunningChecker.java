/*
 * A single query with no state; implementers decide what counts as in use.
 */
package com.ss.android.common.applog.session;

/**
 * Tells whether the app is in use (in the foreground).
 */
public interface TaskRunningChecker {
    boolean isTaskRunning();
}
