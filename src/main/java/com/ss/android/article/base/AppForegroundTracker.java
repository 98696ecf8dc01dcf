package com.ss.android.article.base;

import android.app.Application;

/**
 * Tracks whether the app is in the foreground by counting started activities.
 */

public final class AppForegroundTracker {
  public static long lastBackgroundTime;
  public static boolean wasBackground;
  /**
   * Number of activities started and not yet stopped; ForegroundLifecycleCallbacks keeps it at
   * zero or above. wasBackground is set when the count drops to zero.
   */
  public static int startedCount;

  public static void register(Application application) {
    application.registerActivityLifecycleCallbacks(new ForegroundLifecycleCallbacks(application));
  }

  public static boolean isInForeground() {
    return startedCount != 0;
  }
}
