/*
 * Uploader configuration for one app key and event type. Its name is the app key followed by the
 * event type. The upload URLs, max retry count and retry interval are fetched from MonitorUtil on
 * every call, so changes there apply without rebuilding.
 */
package com.bytedance.frameworks.core.monitor.upload;

import com.bytedance.frameworks.core.monitor.config.MonitorUtil;

import java.util.List;

final class ReportSettings extends com.bytedance.frameworks.baselib.upload.BaseUploader.AbstractConfig {

  final ReportManager owner;
  final String appKey;
  final String eventType;
  ReportSettings(ReportManager owner, String appKey, String eventType) {
    this.owner = owner;
    this.appKey = appKey;
    this.eventType = eventType;
  }

  @Override
  public String getName() {
    return appKey + eventType;
  }

  @Override
  public List<String> getUploadUrls() {
    return MonitorUtil.getUploadUrls(appKey, eventType);
  }

  @Override
  public int getMaxRetryCount() {
    return MonitorUtil.getMaxRetryCount(appKey);
  }

  @Override
  public long getRetryInterval() {
    return MonitorUtil.getRetryInterval(appKey);
  }

}
