/*
 * Drops every pending callback on the manager's handler through cancelPending, then clears
 * loading.
 */
package com.ss.android.newmedia.score;

final class ResetLoadingRunnable implements Runnable {
  final ScoreManager manager;

  ResetLoadingRunnable(ScoreManager manager) {
    this.manager = manager;
  }

  public final void run() {
    this.manager.cancelPending();
    this.manager.loading = false;
  }
}
