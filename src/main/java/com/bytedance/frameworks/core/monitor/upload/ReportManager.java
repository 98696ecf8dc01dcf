/*
 * A per-app-key report switch that builds settings, a policy and a sender around itself and queues
 * content into the sender. The sender writes retryDelay, lastFailed and failureCount back here,
 * and the policy reads them.
 */
package com.bytedance.frameworks.core.monitor.upload;

import android.content.Context;

public final class ReportManager implements ReportSwitch {

  volatile long retryDelay;
  Context context;
  com.bytedance.frameworks.baselib.upload.BaseUploader uploader;
  String appKey;
  boolean lastFailed;
  int failureCount;

  public ReportManager(Context context, String appKey, String event) {
    this.context = context;
    this.appKey = appKey;

    final ReportSettings settings = new ReportSettings(this, appKey, event);
    final ReportPolicy policy = new ReportPolicy(this, appKey);
    this.uploader = new ReportSender(this, context.getApplicationContext(), settings, policy, appKey);
  }

  @Override
  public boolean send(String content) {
    return uploader.enqueue(content);
  }

  @Override
  public boolean isBackedOff() {
    // Backed off only at the 30-minute delay (30*60*1000 = 1,800,000 ms). ReportSender sets that
    // delay after a crash flag or from the third server error onward.
    return this.retryDelay == 1800000;
  }

}
