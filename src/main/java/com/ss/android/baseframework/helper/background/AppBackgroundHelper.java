package com.ss.android.baseframework.helper.background;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.ss.android.baseframework.activity.BaseActivity;
import com.ss.android.baseframework.helper.BaseHelper;
import com.ss.android.common.performance.ActivityCallbacks;

/**
 * Counts started activities across all hosts to detect app foreground and background transitions.
 */
public class AppBackgroundHelper extends BaseHelper {
  // number of started activities; zero means the app is in the background
  public static int activeCount;

  public AppBackgroundHelper(@NonNull BaseActivity baseActivity) {
    super(baseActivity);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onStart() {
    // The 0 to 1 transition means the app came to the foreground.
    if (activeCount == 0) {
      MonitorReporter.setMonitorEnabled(false);
      notifyBackground(false);
    }

    ++activeCount;
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  public void onStop() {
    // Relies on every ON_STOP pairing with an earlier ON_START; an unmatched stop drives the count
    // negative and the background branch is missed.
    --activeCount;
    if (activeCount == 0) {
      MonitorReporter.setMonitorEnabled(true);
      notifyBackground(true);
    }

  }

  /**
   * Tells the app state that the app went to (or came back from) the background.
   */
  private static void notifyBackground(boolean background) {
    ActivityCallbacks.BackgroundListener listener = ActivityCallbacks.getBackgroundListener();
    if (listener != null) {
      listener.onBackgroundChanged(background);
    }
  }
}
