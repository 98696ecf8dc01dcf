/*
 * Static, concurrent tables that route content by app key. Report switches are stored under the
 * app key joined with a type, and HTTP clients under the app key alone. isAllowed passes content
 * to a switch only when all three strings are non-empty, a switch is registered, and that switch
 * is not backed off.
 */
package com.bytedance.frameworks.core.monitor.upload;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

public final class MonitorRegistry {
  private static ConcurrentHashMap<String, ReportSwitch> switches = new ConcurrentHashMap<>();
  private static ConcurrentHashMap<String, HttpClient> httpClients = new ConcurrentHashMap<>();

  public static void registerDefaultHttpClient(HttpClient httpClient) {
    registerHttpClient("default", httpClient);
  }

  public static void registerHttpClient(String appKey, HttpClient httpClient) {
    // ConcurrentHashMap rejects nulls, so a null app key or client throws NullPointerException.
    httpClients.put(appKey, httpClient);
  }

  public static HttpClient getHttpClient(String appKey) {
    return httpClients.get(appKey);
  }

  public static void registerSwitch(String appKey, String type, ReportSwitch reportSwitch) {
    if(!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(type) && reportSwitch != null) {
      // The parts are joined with no separator, so app key "ab" with type "c" and app key "a" with
      // type "bc" share one slot.
      switches.put(appKey + type, reportSwitch);
    }
  }

  public static void registerDefaultSwitch(String type, ReportSwitch reportSwitch) {
    registerSwitch("default", type, reportSwitch);
  }

  public static boolean isAllowed(String appKey, String type, String content) {
    if(!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(content)) {
      // Content is refused if no switch was registered under this key.
      ReportSwitch reportSwitch = switches.get(appKey + type);
      if(reportSwitch == null || reportSwitch.isBackedOff()) {
        return false;
      }
      return reportSwitch.send(content);
    }
    return false;
  }

  public static boolean isMonitorAllowed(String content) {
      return isAllowed("default", "monitor", content);
  }
}
