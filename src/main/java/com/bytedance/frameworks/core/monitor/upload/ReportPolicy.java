/*
 * Answers the uploader's stop and retry questions. The stop flag and stop interval come from
 * MonitorUtil by app key. The retry delay and last network failure are read live from the owning
 * ReportManager, so whatever ReportSender last wrote applies on the next query.
 */
package com.bytedance.frameworks.core.monitor.upload;

import com.bytedance.frameworks.core.monitor.config.MonitorUtil;

final class ReportPolicy implements com.bytedance.frameworks.baselib.upload.BaseUploader.Policy {

  final ReportManager owner;
  final String appKey;
  ReportPolicy(ReportManager owner, String appKey) {
    this.owner = owner;
    this.appKey = appKey;
  }

  @Override
  public boolean isStopped() {
    return MonitorUtil.isUploadStopped(appKey);
  }

  @Override
  public long getRetryDelay() {
    return owner.retryDelay;
  }

  @Override
  public boolean isNetworkFailed() {
    return owner.lastFailed;
  }

  @Override
  public long getStopInterval() {
    return MonitorUtil.getStopInterval(appKey);
  }

}
