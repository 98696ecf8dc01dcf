/*
 * Reports an error log as a "simpleadapter_monitor_auto" event whose extras carry the message, the
 * current time in milliseconds as a string, and the device id.
 */
package com.ss.android.auto;

import com.ss.android.basicapi.ui.report.ErrorReporter;
import com.ss.android.common.applog.AppLog;
import com.ss.android.event.EventSystem;

import java.util.HashMap;

/**
 * SimpleAdapter 监控上报
 */
final class MonitorReporter implements ErrorReporter.Reporter {
  final AutoApplication owner;

  MonitorReporter(AutoApplication application) {
    owner = application;
  }

  @Override
  public final void report(String errorLog) {
    EventSystem eventSystem = new EventSystem();
    HashMap params = new HashMap<>();
    params.put("msg", errorLog);
    params.put("date", String.valueOf(System.currentTimeMillis()));
    // The device id can be empty if device registration has not finished yet.
    params.put("did", AppLog.getDeviceId());
    eventSystem.event_id("simpleadapter_monitor_auto").event_extra(params).report();

  }
}
