/*
 * Serves the share dialog. It reports share and show events through EventShare, clears
 * ShareEventReporter on reset, prefetches images with Fresco, and checks whether Weixin, QQ, Qzone
 * and Weibo are usable. The page getters return the floating share values held by
 * AutoRefreshSpreadManager. The two JSON methods parse the spread JSON into AutoSpreadBean to read
 * log_extra and turn it into a request id with AdStats.parseReqId. One then reports a spread show
 * and saves the JSON; the other dislikes the ad and reports a dislike click.
 */
package com.ss.android.auto;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.bytedance.article.bridge.json.JsonHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.auth.QzoneShareHelper;
import com.ss.android.ad.auto.bean.AutoRefreshSpreadBean;
import com.ss.android.ad.spreadcache.AutoRefreshSpreadManager;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.adsupport.bean.AutoSpreadBean;
import com.ss.android.article.share.utils.ShareManager;
import com.ss.android.article.share.wx.WeiboShareTarget;
import com.ss.android.article.share.wx.WeixinShareHelper;
import com.ss.android.auto.sharedialog.ShareDialogHost;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.event.EventShare;
import com.ss.android.image.FrescoUtils;
import com.ss.android.share.ShareEventReporter;

/**
 * Share Dialog 相关
 */
final class ShareDialogCallbacks implements ShareDialogHost {
  final AutoApplication owner;

  ShareDialogCallbacks(AutoApplication application) {
    owner = application;
  }

  @Override
  public final void shareWithPlatform(int platformType, String eventType) {
    com.ss.android.event.EventShare.doReport(com.ss.android.auto.sharedialog.ShareModels.platformNames.get(platformType), eventType, ShareManager.getCurrentTargetTypeName());
  }

  @Override
  public final void reportEvent(String event) {
    com.ss.android.event.EventShare.doShowReport(event);
  }

  @Override
  public final void reset() {
    ShareEventReporter.getInstance().clear();
  }

  @Override
  public final void preloadImage(String imageUrl) {
    // Width and height are passed as 0 with no callback, so the prefetch runs without any
    // completion handling here.
    FrescoUtils.prefetchWithCallback(Uri.parse(imageUrl), 0, 0, null);
  }

  @Override
  public final boolean isWeixinInstalled() {
    Context context = MainProcessApp.getAppContext();
    // Extended object sharing counts as enabled only when "shared_extended_object_enabled" in
    // app_setting is above 0; an absent key defaults to 0.
    SharedPreferences prefs = MainProcessApp.getAppContext().getSharedPreferences("app_setting", Context.MODE_PRIVATE);
    return WeixinShareHelper.getInstance(context,
        prefs != null && prefs.getInt("shared_extended_object_enabled", 0) > 0).isAvailable();
  }

  @Override
  public final boolean isQqInstalled() {
    return QzoneShareHelper.isQqSsoSupported(MainProcessApp.getAppContext());
  }

  @Override
  public final boolean isQzoneInstalled() {
    return QzoneShareHelper.isQqShareSupported(MainProcessApp.getAppContext());
  }

  @Override
  public final boolean isWeiboInstalled() {
    return WeiboShareTarget.getInstance(MainProcessApp.getAppContext()).isAvailable();
  }

  @Override
  public final String getPageTitle() {
    // The page title is the manager's floating info string, and getPageUrl returns its floating
    // JSON.
    return AutoRefreshSpreadManager.getInstance(MainProcessApp.getAppContext()).getShareFloatingInfoString();
  }

  @Override
  public final String getPageUrl() {
    return AutoRefreshSpreadManager.getInstance(MainProcessApp.getAppContext()).getShareFloatingJson();
  }

  @Override
  public final void reportEventWithParams(String event, String jsonStr) {
    try {
      JsonHelper jsonHelper = JsonHelper.getInstance();
      AutoSpreadBean spreadBean = jsonHelper.fromJson(jsonStr, AutoSpreadBean.class);
      // reqId starts empty, so JSON that parses to null still reports, with parseReqId given "".
      String reqId = "";
      if (spreadBean != null) {
        reqId = spreadBean.log_extra;
      }

      EventShare.doShareSpreadShowReport(event, jsonStr, AdStats.parseReqId(reqId));
      // The JSON is saved only after the report succeeds; an exception in the report skips the
      // save.
      AdStats.saveSpreadJson(jsonStr);
    } catch (Exception e) {
      // Parse, report and save failures are printed and swallowed, so nothing reaches the dialog.
      ThrowableExtension.printStackTrace(e);
    }

  }

  @Override
  public final void openLink(String event, String jsonStr) {
    try {
      JsonHelper jsonHelper = JsonHelper.getInstance();
      AutoSpreadBean spreadAdBean = jsonHelper.fromJson(jsonStr, AutoSpreadBean.class);
      String reqId = "";
      if (spreadAdBean != null) {
        reqId = spreadAdBean.log_extra;
      }

      AutoRefreshSpreadManager.getInstance(MainProcessApp.getAppContext());
      JsonHelper jh = JsonHelper.getInstance();
      // The same JSON is parsed again as an InfoBean. The dislike is sent only if this parse
      // yields an object, while the click report below is sent either way.
      AutoRefreshSpreadBean.InfoBean spreadBean = jh.fromJson(jsonStr, AutoRefreshSpreadBean.InfoBean.class);
      if (spreadBean != null) {
        AdStats.dislikeAd(spreadBean);
      }
      EventShare.doShareSpreadDislikeClickReport(event, jsonStr, AdStats.parseReqId(reqId));

    } catch (Exception e) {
      ThrowableExtension.printStackTrace(e);
    }
  }
}
