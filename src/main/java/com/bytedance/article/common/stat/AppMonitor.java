/*
 * Static entry points that activities call at lifecycle moments to feed startup timing.
 * Main-screen events go to one ArticleMainMonitor per Context and splash events to one
 * SplashMonitor per Context. Each monitor is created lazily on first use and held in a weak map,
 * so it goes away with its activity. Splash outcome events instead set shared flags in
 * MonitorVariables, which ArticleMainMonitor later reads to decide whether an app-to-main duration
 * counts.
 */
package com.bytedance.article.common.stat;

import android.app.Activity;
import android.content.Context;

import com.bytedance.article.common.monitor.MonitorVariables;

import java.util.Map;
import java.util.WeakHashMap;

public class AppMonitor {
  /**
   * Weak keys: a monitor lives only while its Context is reachable, so a recreated activity starts
   * with a fresh monitor whose timestamps are zero.
   */
  private static final Map<Context, ArticleMainMonitor> sArticleMainMonitors = new WeakHashMap<>();
  private static final Map<Context, SplashMonitor> sSplashMonitors = new WeakHashMap<>();

  public static void on_MainActivity_onCreate_begin(Activity activity) {
    getArticleMainMonitor(activity).on_MainActivity_onCreate_begin();
  }

  public static void on_MainActivity_onCreate_end(Activity activity) {
    getArticleMainMonitor(activity).on_MainActivity_onCreate_end();
  }

  public static void on_MainActivity_onResume_begin(Activity activity) {
    getArticleMainMonitor(activity).on_MainActivity_onResume_begin();
  }

  public static void on_MainActivity_onResume_end(Activity activity) {
    getArticleMainMonitor(activity).on_MainActivity_onResume_end();
  }

  public static void on_ArticleMainActivity_onResume_end(Activity activity) {
    getArticleMainMonitor(activity).on_ArticleMainActivity_onResume_End();
  }

  public static void on_SplashActivity_onCreate_begin(Activity activity) {
    getSplashMonitor(activity).on_SplashActivity_onCreate_begin();
  }

  public static void on_SplashActivity_onCreate_end(Activity activity) {
    getSplashMonitor(activity).on_SplashActivity_onCreate_end();
  }

  public static void on_SplashActivity_onResume_begin(Activity activity) {
    getSplashMonitor(activity).on_SplashActivity_onResume_begin();
  }

  public static void on_BaseSplashActivity_onResume_End(Activity activity) {
    getSplashMonitor(activity).on_BaseSplashActivity_onResume_End();
  }

  public static void on_SplashActivity_onResume_end(Activity activity) {
    getSplashMonitor(activity).on_SplashActivity_onResume_end();
  }

  /**
   * Marks the launch as going straight to the main screen; ArticleMainMonitor reports app-to-main
   * times only when this is set and no ad was shown.
   */
  public static void splash_directToMainEvent() {
    MonitorVariables.setIsDirestToMain(true);
  }

  public static void on_BaseSplashActivity_onAdShow(long delay) {
    MonitorVariables.setHasShowAD(true);
    // Negative delays are clamped, e.g. -20 is stored as 0.
    MonitorVariables.setSplashDelayTime(delay < 0L ? 0L : delay);
  }

  public static void on_BaseSplashActivity_onAdNotShow(long delay) {
    MonitorVariables.setHasShowAD(false);
    MonitorVariables.setSplashDelayTime(delay < 0L ? 0L : delay);
  }

  public static void splash_showDialogEvent() {
    MonitorVariables.setIsShowDialog(true);
  }

  public static void on_MainActivity_onFirstScreen(Activity activity) {
    getArticleMainMonitor(activity).on_MainActivity_onFirstScreen();
  }

  public static void on_MainActivity_onNewPageFirstScreen(Activity activity) {
    getArticleMainMonitor(activity).on_MainActivity_onNewPageFirstScreen();
  }

  /**
   * Package-private lookup that creates and stores a monitor the first time a Context is seen;
   * later calls with the same key return that instance.
   */
  static ArticleMainMonitor getArticleMainMonitor(Context context) {
    ArticleMainMonitor monitor = sArticleMainMonitors.get(context);
    if (monitor == null) {
      monitor = new ArticleMainMonitor();
      sArticleMainMonitors.put(context, monitor);
    }
    return monitor;
  }

  private static SplashMonitor getSplashMonitor(Context context) {
    SplashMonitor monitor = sSplashMonitors.get(context);
    if (monitor == null) {
      monitor = new SplashMonitor();
      sSplashMonitors.put(context, monitor);
    }
    return monitor;
  }
}
