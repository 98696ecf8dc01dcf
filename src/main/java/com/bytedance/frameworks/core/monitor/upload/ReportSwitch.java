/*
 * The gate MonitorRegistry consults: it checks isBackedOff first, then hands the content to send.
 */
package com.bytedance.frameworks.core.monitor.upload;

public interface ReportSwitch {

  boolean isBackedOff();
  boolean send(String content);

}
