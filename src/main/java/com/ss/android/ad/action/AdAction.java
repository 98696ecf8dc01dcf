/*
 * Turns an ad's JSON into an AdAction and carries out what a tap on it should do: open a web page,
 * launch a deep link, or show a dialog offering to preview or download an app. openUrl tries
 * openUrlViaSdk on the deep link first and falls back to the web URL only when that returns false.
 * ClickParams carries the context, ad id and log extra through both paths and sends the analytics
 * events. Dialog buttons are wired to the small listener classes in this package, which read the
 * ad's fields or forward to a DialogCallback.
 */
package com.ss.android.ad.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.common.ad.AdEventReporter;
import com.ss.android.ad.AdBackFlowUrls;
import com.ss.android.autoprice.R;
import com.ss.android.common.dialog.AlertDialogHelper;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.theme.ThemeHelper;
import com.ss.android.common.util.UrlUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdAction {
  private static final String LOG_TAG = "a";

  /**
   * Bundles what the click events need; openUrl, openUrlViaSdk and logEvent all read the same
   * instance, so set its fields before those calls.
   */
  public static final class ClickParams {
    public ClickParams(Context context, String packageName, String eventTag, long adId,
        String logExtra) {
      this.packageName = packageName;
      this.context = context;
      this.adId = adId;
      this.logExtra = logExtra;
      this.eventTag = eventTag;
    }

    /**
     * Passed unchanged as the last argument of every event sent for this click, and stays 0 unless
     * a caller assigns it.
     */
    public int source = 0;

    public Context context;
    public String packageName;
    public String eventTag;
    public long adId;
    public String logExtra;

    /**
     * Sends nothing unless eventTag is non-empty and context is set. The label falls back to
     * embeded_ad when packageName is empty, and the extra JSON stays null unless logExtra is
     * non-empty, e.g. logExtra "x" gives {"log_extra":"x"}.
     */
    public final void logEvent() {
      if (!StringUtils.isEmpty(eventTag)) {
        if (context != null) {
          JSONObject v3EventJson = null;
          String p= StringUtils.isEmpty(packageName) ? "embeded_ad" : packageName;
          String t = StringUtils.isEmpty(eventTag) ? "click" : eventTag;
          try {
            if (!StringUtils.isEmpty(logExtra)) {
              v3EventJson = new JSONObject();
              v3EventJson.put("log_extra", logExtra);
            }
          } catch (Exception e1) {
          }

          AdEventReporter.sendAdEvent(context, p, t, adId, 0, v3EventJson, source);
        }
      }
    }
  }

  /**
   * Receives the three outcomes of showConfirmDialog, each from its own listener class.
   */
  public static interface DialogCallback {
    public abstract void onCancleHappened();
    public abstract void onNegativeButtonClick();
    public abstract void onPositiveButtonClick();
  }

  /**
   * Always app or web, since the constructor is private and fromJson returns null for any other
   * type.
   */
  public final String type;

  private AdAction(String adType) {
    type = adType;
  }

  public String displayInfo;
  public String displayTemplate;
  public String openUrl;
  public String downloadUrl;
  public String webUrl;
  public String appName;
  public String packageName;
  public long displayDuration;
  public boolean enabled;
  public List<String> trackUrls;
  /**
   * fromJson leaves this at 0 when the key is absent, and the dialog listeners log their events
   * only when it is above 0.
   */
  public long id;
  public String trackUrlStr;

  /**
   * Throws JSONException when type is missing, but returns null rather than throwing for any type
   * other than app or web. Every other key is optional: a missing string becomes an empty string
   * and a missing number becomes 0.
   */
  public static AdAction fromJson(JSONObject json)
      throws JSONException {
    String adType = json.getString("type");
    if (!"app".equals(adType) && !"web".equals(adType)) {
      return null;
    }
    AdAction ad = new AdAction(adType);
    ad.displayInfo = json.optString("display_info");
    ad.displayTemplate = json.optString("display_template");
    ad.openUrl = json.optString("open_url");
    ad.downloadUrl = json.optString("download_url");
    ad.webUrl = json.optString("web_url");
    ad.appName = json.optString("app_name");
    ad.packageName = json.optString("package_name");
    ad.displayDuration = json.optLong("display_duration");
    ad.id = json.optLong("id");
    // One-element array used as an out-parameter, so getTrackUrls can hand back the raw track
    // string alongside the list.
    String[] trackUrlStr = new String[1];
    ad.trackUrls = BaseAdInfo.getTrackUrls(json, trackUrlStr);
    ad.trackUrlStr = trackUrlStr[0];
    return ad;
  }

  /**
   * Stops as soon as openUrlViaSdk reports the deep link was handled. Otherwise it opens webUrl,
   * sends the click event, and prints and swallows any launch failure. Nothing is opened when
   * context is null, or when the deep link does not resolve and webUrl is empty.
   */
  public static void openUrl(final Context context, final String sdkUrl, final String webUrl, final String title, final int orientation,
                             final ClickParams clickParams) {
      if (context == null) {
          return;
      }

      if (!StringUtils.isEmpty(sdkUrl) && openUrlViaSdk(context, sdkUrl, clickParams)) {
          /*如果通过URI打开的Activity处理了这个事件 则跳过默认打开操作*/
          return;
      }


      if (StringUtils.isEmpty(webUrl)) {
          return;
      }

      if (!StringUtils.isEmpty(webUrl)) {
          long adid = clickParams.adId;
          String logExtra = clickParams.logExtra;
          try {
              // A non-http URL goes through ACTION_VIEW to whatever app handles its scheme. An
              // http URL opens in BrowserActivity with the ad id, title and orientation as extras.
              if (!(UrlUtils.isHttpUrl(webUrl))) {
                  Uri parse = Uri.parse(webUrl);
                  Intent intent = new Intent("android.intent.action.VIEW", parse);
                  if (!StringUtils.isEmpty(logExtra)) {
                      intent.putExtra("bundle_download_app_log_extra", logExtra);
                  }
                  context.startActivity(intent);
              } else {
                  Intent startIntent = new Intent(context, BrowserActivity.class);
                  startIntent.putExtra("use_swipe", true);
                  startIntent.putExtra("ad_id", adid);

                  if (!StringUtils.isEmpty(logExtra)) {
                      startIntent.putExtra("bundle_download_app_log_extra", logExtra);
                  }

                  if (!com.bytedance.common.utility.StringUtils.isEmpty(title)) {
                      startIntent.putExtra("title", title);
                  }
                  startIntent.putExtra(EVENT_TAG_ORIENTATION, orientation);
                  startIntent.setData(Uri.parse(webUrl));
                  context.startActivity(startIntent);
              }

              // Reached only after startActivity returned, so a failed launch sends no click
              // event.
              if (clickParams != null) {
                  clickParams.logEvent();
              }
          } catch (Exception ex) {
              ThrowableExtension.printStackTrace(ex);
          }
      }

  }


  private static final String EVENT_TAG_ORIENTATION = "orientation";
  /**
   * Event tags for the outcomes of the deep-link attempt in openUrlViaSdk, with click as the
   * fallback tag.
   */
  private static final String EVENT_TAG_OPENURLAPP = "open_url_app";
  private static final String EVENT_TAG_OPENURLH5 = "open_url_h5";
  private static final String EVENT_TAG_OPENCLICK = "click";
  private static final String EVENT_TAG_OPENABNORMAL = "open_url_abnormal";
  private static final String EVENT_LABEL = "embeded_ad";
  private static final String BUNDLE_DOWNLOAD_APP_LOG_EXTRA = "bundle_download_app_log_extra";

  /**
   * Returns true only when an activity resolves for the deep link and is started; false tells
   * openUrl to fall back to webUrl. Each outcome sends its own event: open_url_app on success
   * (after the regular click event), open_url_h5 when nothing handles the link, and
   * open_url_abnormal when parsing or launching throws. A null clickParams still works, but it
   * reports ad id 0 and sends no events.
   */
  private static boolean openUrlViaSdk(Context context, String sdkUrl, ClickParams clickParams) {
      if (StringUtils.isEmpty(sdkUrl)) {
          return false;
      }

      long adid = 0;
      String logExtra = "";
      if (clickParams != null) {
          adid = clickParams.adId;
          logExtra = clickParams.logExtra;
      }

      // The __back_url__ placeholder is replaced with the detail back-flow URL plus this ad's id
      // and log extra, e.g. adid 42 puts adId=42 into the built URL.
      if (sdkUrl.contains("__back_url__")) {
          UrlBuilder builder = new UrlBuilder(AdBackFlowUrls.detailBackFlowUrl);
          builder.addParam("adId", adid);
          builder.addParam("log_extra", logExtra);
          String replaceUrl = builder.build();
          sdkUrl = sdkUrl.replace("__back_url__", replaceUrl);
      }

      Intent intent;
      try {
          intent = new Intent(Intent.ACTION_VIEW);
          Uri uri = Uri.parse(sdkUrl);
          intent.setData(uri);
          // Checked before launching, so a link with no handler returns false instead of making
          // startActivity throw.
          if (PackageUtils.isIntentAvailable(context, intent)) {
              intent.putExtra("open_url", sdkUrl);
              if (!StringUtils.isEmpty(logExtra)) {
                  intent.putExtra(BUNDLE_DOWNLOAD_APP_LOG_EXTRA, logExtra);
              }
              context.startActivity(intent);
              Logger.d(LOG_TAG, "open url call sdk success");
              if (clickParams != null) {
                  clickParams.logEvent();
                  if (clickParams.context != null) {
                      JSONObject v3EventJson = null;
                      String p=StringUtils.isEmpty(clickParams.packageName) ? EVENT_LABEL : clickParams.packageName;
                    // The constant is never empty, so the tag is always open_url_app.
                    String t = StringUtils.isEmpty(EVENT_TAG_OPENURLAPP) ? EVENT_TAG_OPENCLICK : EVENT_TAG_OPENURLAPP;
                      try {
                          if (!StringUtils.isEmpty(clickParams.logExtra)) {
                              v3EventJson = new JSONObject();
                              v3EventJson.put("log_extra", clickParams.logExtra);
                          }
                      } catch (Exception e1) {
                      }

                      AdEventReporter.sendAdEvent(clickParams.context, p, t, clickParams.adId, 0, v3EventJson, clickParams.source);
                  }
              }
              return true;
          } else {
              if (clickParams != null) {
                  if (clickParams.context != null) {
                      JSONObject v3EventJson = null;
                      String p = StringUtils.isEmpty(clickParams.packageName) ? EVENT_LABEL : clickParams.packageName;
                      String t = StringUtils.isEmpty(EVENT_TAG_OPENURLH5) ? EVENT_TAG_OPENCLICK : EVENT_TAG_OPENURLH5;
                      try {
                          if (!StringUtils.isEmpty(clickParams.logExtra)) {
                              v3EventJson = new JSONObject();
                              v3EventJson.put("log_extra", clickParams.logExtra);
                          }
                      } catch (Exception e1) {
                      }

                      AdEventReporter.sendAdEvent(clickParams.context, p, t, clickParams.adId, 0, v3EventJson, clickParams.source);
                  }
              }


              return false;
          }
      } catch (Exception e) {
          if (clickParams != null) {
              if (clickParams.context != null) {
                  JSONObject v3EventJson = null;
                  String p = StringUtils.isEmpty(clickParams.packageName) ? EVENT_LABEL : clickParams.packageName;
                  String t = StringUtils.isEmpty(EVENT_TAG_OPENABNORMAL) ? EVENT_TAG_OPENCLICK : EVENT_TAG_OPENABNORMAL;
                  try {
                      if (!StringUtils.isEmpty(clickParams.logExtra)) {
                          v3EventJson = new JSONObject();
                          v3EventJson.put("log_extra", clickParams.logExtra);
                      }
                  } catch (Exception e1) {
                  }

                  AdEventReporter.sendAdEvent(clickParams.context, p, t, clickParams.adId, 0, v3EventJson, clickParams.source);
              }
          }
          return false;
      }
  }


  /**
   * Uses message as given. When it is empty, builds one from string cy, passing the app name
   * (string cz if appName is empty) and openUrl as format arguments. Each button, and cancelling
   * the dialog, calls the matching DialogCallback method; the listeners call it without a null
   * check, so callback must be non-null.
   */
  public static void showConfirmDialog(Context context, String message, String appName, final String openUrl, final DialogCallback callback) {
    String alertMsg = message;
    if (StringUtils.isEmpty(alertMsg)) {
      String name = StringUtils.isEmpty(appName) ? context.getString(R.string.cz) : appName;
      alertMsg = String.format(context.getString(R.string.cy), name, openUrl);
    }
    AlertDialogHelper.CommonDialogBuilder builder = ThemeHelper.newDialogBuilder(context);

    builder.setMessage(alertMsg).setPositiveButton(R.string.os, new PositiveListener(callback))
      .setOnCancelListener(new CancelListener(callback));

    builder.setNegativeButton(R.string.of, new NegativeListener(callback));
    builder.show();
  }

  /**
   * Returns false only for a null context and true otherwise, even when nothing could be opened. A
   * web ad opens webUrl in BrowserActivity directly. An app ad gets a dialog when webUrl or
   * downloadUrl is set, with a preview button for webUrl, a download button for downloadUrl and a
   * cancel button. With neither URL set, openUrl is launched without asking: in the browser if it
   * is http, through ACTION_VIEW otherwise.
   */
  public final boolean onAdClick(Context context) {
    if (context == null) {
      return false;
    }
    if ("web".equals(type)) {
      try {
        if (!StringUtils.isEmpty(webUrl)) {
          Intent forwardIntent = new Intent(context, BrowserActivity.class);
          forwardIntent.setData(Uri.parse(webUrl));
          context.startActivity(forwardIntent);
        }
      } catch (Exception ex) {
      }
      return true;
    }

    // 如果有明确的action可供用户选择，那么弹出对话框
    boolean showDialog = false;
    // Built before it is known whether a dialog is needed, and shown only if at least one action
    // button was added.
    AlertDialogHelper.CommonDialogBuilder builder = ThemeHelper.newDialogBuilder(context);
    builder.setMessage(String.format(context.getString(R.string.cx), appName));
    if (!StringUtils.isEmpty(webUrl)) {
      builder.setNeutralButton(R.string.cw, new OpenWebListener(this, context));
      showDialog = true;
    }
    if (!StringUtils.isEmpty(downloadUrl)) {
      builder.setPositiveButton(R.string.cv, new DownloadAppListener(this, context));
      showDialog = true;
    }
    if (showDialog) {
      builder.setNegativeButton(R.string.cu, new CancelTipsListener(this, context));
      builder.show();
    } else {
      try {
        if (!StringUtils.isEmpty(openUrl)) {
          if (UrlUtils.isHttpUrl(openUrl)) {
            Intent forwardIntent = new Intent(context, BrowserActivity.class);
            forwardIntent.setData(Uri.parse(openUrl));
            context.startActivity(forwardIntent);
          } else {
            Uri uri = Uri.parse(openUrl);
            Intent forwardIntent = new Intent("android.intent.action.VIEW", uri);
            context.startActivity(forwardIntent);
          }
        }
      } catch (Exception ex) {
      }
    }
    return true;
  }
}
