/*
 * Posts one batch through the client registered for the app key and turns the reply into backoff
 * state on the owning ReportManager. It returns true only for a 200 reply with no crash flag whose
 * body message is "success". Every other outcome returns false.
 */
package com.bytedance.frameworks.core.monitor.upload;

import android.content.Context;

final class ReportSender extends com.bytedance.frameworks.baselib.upload.BaseUploader {

  final ReportManager owner;
  final String appKey;
  ReportSender(ReportManager owner, Context context, com.bytedance.frameworks.baselib.upload.BaseUploader.Config settings, com.bytedance.frameworks.baselib.upload.BaseUploader.Policy policy, String appKey) {
    super(context, settings, policy);
    this.owner = owner;
    this.appKey = appKey;
  }

  @Override
  protected boolean upload(String url, byte[] content) {
    // With no client registered, the upload fails without changing any backoff state.
    if(MonitorRegistry.getHttpClient(appKey) != null) {
      HttpResponse response = MonitorRegistry.getHttpClient(appKey).post(url, content, "application/json; charset=utf-8");
      // A non-positive status means the request never went out. The policy then reports this as a
      // network failure.
      if (response.statusCode > 0) {    //request sended
        owner.lastFailed = false;

        if (response.statusCode == 200 && response.body != null) {
          int isCrash = response.body.optInt("is_crash", 0);
          // The crash flag jumps straight to the longest delay with a count of 3. Because of that
          // count, a later server error also lands on the 30-minute branch.
          if (isCrash == 1) {
            owner.retryDelay = 30 * 60 * 1000;
            owner.failureCount = 3;

            return false;
          } else if ("success".equals(response.body.opt("message"))) {
            // Success clears both values, which ends any backoff.
            owner.failureCount = 0;
            owner.retryDelay = 0;

            return true;
          }
        }

        // server errors back off in steps of 5, 15 and 30 minutes
        if (500 <= response.statusCode && response.statusCode <= 600) {
          // failureCount keeps rising past 2, and every later server error stays on the 30-minute
          // delay until a success resets it.
          if (owner.failureCount == 0) {
            owner.retryDelay = 5 * 60 * 1000;
            owner.failureCount++;
          } else if (owner.failureCount == 1) {
            owner.retryDelay = 15 * 60 * 1000;
            owner.failureCount++;
          } else {
            owner.retryDelay = 30 * 60 * 1000;
            owner.failureCount++;
          }

          return false;
        }
      } else {    //request failed
        owner.lastFailed = true;
      }
    }
    // Replies that are neither a success nor a 500 to 600 status, such as 404, also return false
    // here, leaving the delay as it was.
    return false;
  }

}
