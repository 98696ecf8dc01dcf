/*
 * Forwards the global card module's ad actions to AdStats: click handling, event reporting and
 * tracking URLs. For tracking URLs, true is passed as the third argument to sendOrCacheUrls.
 */
package com.ss.android.auto;

import android.content.Context;

import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.adsupport.bean.AutoSpreadBean;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;

import java.util.List;
import java.util.Map;

final class AutoSpreadAdapter implements GlobalCardModuleCallbacks.AdActionCallback {
  final AutoApplication owner;

  AutoSpreadAdapter(AutoApplication application) {
    owner = application;
  }

  @Override
  public final boolean handleAdClick(Context context, AutoSpreadBean autoSpreadBean) {
    // The result is AdStats' answer for whether the click was handled.
    return AdStats.handleAdClick(context, autoSpreadBean);
  }

  @Override
  public final void reportAdEvent(Map<String, String> map) {
    AdStats.reportEvent(map);
  }

  @Override
  public final void openUrls(List<String> urls, Context context) {
    AdStats.sendOrCacheUrls(urls, context, true);
  }
}
