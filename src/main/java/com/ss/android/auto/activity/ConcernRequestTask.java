/*
 * API request for the concern detail page whose run step only reports a page-load event to the
 * monitor. It does not fetch the given URL.
 */
package com.ss.android.auto.activity;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.ss.android.common.ApiRequest;

final class ConcernRequestTask extends ApiRequest {
   @Override
   public final void run() {
      MonitorReporter.reportPageLoad();
   }

   ConcernRequestTask(ConcernDetailFragment fragment, String url, IRequest.Priority priority) {
      super(url, priority);
      this.fragment = fragment;
   }

   final ConcernDetailFragment fragment;
}
