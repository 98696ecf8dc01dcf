/*
 * Collects load statistics for one WebView session and reports them through monitor, app-log and
 * ad-event reporters. The owner forwards WebView callbacks to it. onPageStart records the first
 * URL and start time and arms a PendingUrlCheck per URL; onPageFinished and onReceiveError set
 * finish and error state; onRedirectClick records clicked links and the redirect flag; countPage
 * counts pages. The report methods read that state later, so they give meaningful results only
 * after the page's callbacks have run, and several of them reset what they report.
 */
package com.ss.android.newmedia.helper;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.bytedance.frameworks.registry.ProviderRegistry;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.common.ad.AdEventReporter;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.auto.config.context.NonPersistentSettings;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.model.ItemIdInfo;
import com.ss.android.newmedia.config.ValueProvider;
import com.ss.android.newmedia.util.WebDownloadUtils;
import com.ss.android.common.util.UrlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WapStatHelper {

    /**
     * Delay in seconds before a started URL that has not finished is reported as failed; it is set
     * once in the constructor.
     */
    private final int timeoutSeconds;
    private final long createTime;          // 创建
    private long pageStartTime = 0;         // 首次开始加载时间
    private long pageFinishTime = 0;
    private boolean pageFinished = false;    // 是否加载完成
    private boolean receiveError = false;    // 是否收到错误
    private boolean domReady = false;      // 事件是否已上报
    private int errorCode;                  // 错误码
    /**
     * Compiled lazily by FailReportTask on a background thread; volatile so that a pattern
     * compiled in one task is visible to later tasks.
     */
    private volatile Pattern searchPattern;
    private volatile Pattern followPattern;
    private volatile Pattern mediaProfilePattern;
    private volatile Pattern subjectPattern;
    private String trackKey = null;
    /**
     * Links clicked during the session, drained by reportJumpLinks.
     */
    private List<String> pendingLinks = new ArrayList<String>();
    private String firstUrl;
    boolean hasFileUrl = false;
    int pageCount = 0;
    /**
     * Limits the first-URL reload in onRedirectClick to one per helper.
     */
    private int redirectRetryCount;
    // 点击后，已有 url 重定向到其它 url
    private boolean clickToRedirect = false;
    /**
     * Created on the constructing thread, so PendingUrlCheck runs on that thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * Synchronized because onPageStart, onPageFinished and the posted PendingUrlCheck all add or
     * remove entries.
     */
    Set<String> pendingUrls = Collections.synchronizedSet(new HashSet<String>());

    public WapStatHelper() {
        int timeout = ProviderRegistry.getInstance(ValueProvider.class).getValue();
        // A provider value of 0 or less falls back to 10 seconds; for example, -1 gives a 10000 ms
        // check delay.
        timeoutSeconds = timeout <= 0 ? 10 : timeout;
        createTime = System.currentTimeMillis();
    }

    public void reportJumpLinks(Context context, long adId, String logExtra) {
        // pendingLinks is created non-null, so this returns only when no link was recorded.
        if (pendingLinks == null || pendingLinks.isEmpty()) return;
        try {
            if (!StringUtils.isEmpty(trackKey)) {
                JSONObject obj = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                boolean validUrl = false;
                for (String link : pendingLinks) {
                    if (!StringUtils.isEmpty(link)) {
                        jsonArray.put(link);
                        validUrl = true;
                    }
                }
                // Nothing is sent unless trackKey is set and at least one link is non-empty.
                // trackKey is cleared only after a send, so a later call can still use it.
                if (validUrl) {
                    obj.put("track_key", trackKey);
                    obj.put("links", jsonArray.toString());
                    if (!StringUtils.isEmpty(logExtra)) {
                        obj.put("log_extra", logExtra);
                    }
                    obj.put("is_ad_event", 1);
                    AdEventReporter.onEvent(context, "wap_stat", "jump_links", adId, 0, obj, 1);
                    trackKey = null;
                }
            }
        } catch (Exception e) {
        }
        // Reached after a send, a skip or a caught exception alike, so the next page session
        // starts with no first URL and no links.
        firstUrl = null;
        pendingLinks.clear();
    }

    public void onPageStart(final WebView webView, final String url, boolean validUrl, String gdExtJson) {
        if (webView == null || TextUtils.isEmpty(url)) return;
        // Only the first URL started since the last reportJumpLinks is kept; it is reused for the
        // retry in onRedirectClick and for the error extra in reportLoadFinish.
        if (firstUrl == null) {
            firstUrl = url;
        }
        final Context appContext = webView.getContext().getApplicationContext();
        // 超时后仍未加载完成的 url 上报失败
        pendingUrls.add(url);
        // A URL started twice takes one set entry, so the first of its checks to run decides; if
        // onPageFinished removes it first, no failure is reported.
        handler.postDelayed(new PendingUrlCheck(this, url, appContext), timeoutSeconds * 1000L);
        // Only the first valid http(s) start sets pageStartTime; later starts and redirects keep
        // the original time.
        if (webView != null && !TextUtils.isEmpty(url) && validUrl && isWebUrl(url)) {
            if (pageStartTime == 0) {
                pageStartTime = System.currentTimeMillis();
                Logger.d("WapStatHelper", "pageStarted");
            }
        }
    }

    public void onPageFinished(WebView webView, String url) {
        if (webView != null && !TextUtils.isEmpty(url)) {
            // A finish during a click-driven redirect does not count as the page finishing.
            if (!clickToRedirect) {
                pageFinishTime = System.currentTimeMillis();
                pageFinished = true;
                Logger.d("WapStatHelper", "pageFinished");
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("error_code", errorCode);
                // This field holds the negation of receiveError, so true here means no error was
                // received.
                jsonObject.put("success", !receiveError);
                jsonObject.put("url", url);
                jsonObject.put("web_load_request_duration", pageFinishTime - createTime);
                jsonObject.put("web_start_request_duration", pageFinishTime - pageStartTime);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            MonitorReporter.reportEvent("webview_load_finish", jsonObject);

            try {
                // If no start was recorded, pageStartTime is 0 and the difference is a full epoch
                // time, so the check drops it. For example, a start at 1000 and a finish at 3500
                // report 2500, while a 12000 ms load is not reported.
                long value = pageFinishTime - pageStartTime;
                if (value < 10000) {
                    MonitorReporter.reportValue("webview_load_finish_duration", "duration",  pageFinishTime - pageStartTime);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

            // Any URL containing https, in the scheme or elsewhere, is counted.
            if (url.contains("https")) {
                MonitorReporter.reportStatusRate("webview_https_count", 0, null);
            }
            // Clearing the entry stops the pending PendingUrlCheck from reporting this URL as
            // failed.
            pendingUrls.remove(url);
        }
    }

    public void setTrackKey(String trackKey) {
        this.trackKey = trackKey;
    }

    public void onRedirectClick(WebView webView, String url) {
        if (webView == null || TextUtils.isEmpty(url)) return;
        pendingLinks.add(url);
        // True only when the WebView's original URL exists, differs from the clicked one and the
        // page has not finished. It keeps onPageFinished and onDomReady from latching their flags
        // for the interim page.
        clickToRedirect = !TextUtils.isEmpty(webView.getOriginalUrl()) && !webView.getOriginalUrl().equals(url) && !pageFinished;

        // 跳转到以下 host 时，重新加载一次首个 url
        if (url.startsWith("http://ts.817px.com") || url.startsWith("http://m.miaony.com")
                || url.startsWith("http://m.zicaloy.com") || url.startsWith("http://ldgif.cc")
                || url.startsWith("http://dd.qqk789.com") || url.startsWith("http://ckno.cftsh.com")
                || url.startsWith("http://bdqq.fytxb.com") || url.startsWith("http://d.huobaotv.cc")) {
            // For these targets the first URL is reloaded at most once per helper, and only when
            // the retry switch is 1. Status 2 marks an actual reload, while status 1 is reported
            // on every match, including the one that reloads.
            if (UrlUtils.isRetryableUrl(firstUrl)) {
                NonPersistentSettings settings = NonPersistentSettings.getInstance(webView.getContext());
                if (redirectRetryCount == 0 && settings.retryHtmlLoadSwitch.value.intValue() == 1) {
                    redirectRetryCount++;
                    MonitorReporter.reportStatusRate("html_url_retry", 2, null);
                    webView.loadUrl(firstUrl);
                }
                MonitorReporter.reportStatusRate("html_url_retry", 1, null);
            }
        }

        Logger.d("WapStatHelper", "click to redirect: " + clickToRedirect);
    }

    public void onReceiveError(int errCode) {
        // Nothing resets this flag, so every later reportLoadFinish on this helper takes the
        // failure branch.
        receiveError = true;
        errorCode = errCode;
    }

    public void onDomReady(WebView webView, ItemIdInfo itemIdInfo, long groupId, JSONObject extraJson) {
        // Needs a recorded http(s) start; otherwise load_time would be measured from 0.
        if (webView == null || pageStartTime == 0 || itemIdInfo == null) return;
        if (domReady) return;
        // During a click redirect domReady stays false, so the event can be sent again for the
        // final page.
        if (!clickToRedirect) {
            domReady = true;
        }
        final Context context = webView.getContext().getApplicationContext();
        try {
            if (extraJson == null) {
                extraJson = new JSONObject();
            }
            extraJson.put("ac", NetworkUtils2.getNetworkAccessType(context));
            extraJson.put("item_id", itemIdInfo.mItemId);
            extraJson.put("aggr_type", itemIdInfo.mAggrType);
            // Measured from the first page start to this call, not to page finish.
            extraJson.put("load_time", System.currentTimeMillis() - pageStartTime);
            AppLog.onEvent("wap_stat", "domReady", null, itemIdInfo.mGroupId, groupId, extraJson);
            if (Logger.debug()) {
                Logger.d("WapStatHelper", "tag: domReady obj : " + extraJson);
            }
        } catch (Exception e) {
            Logger.d("WapStatHelper", e.toString());
        }
    }

    public void reportLoadFinish(WebView webView, ItemIdInfo itemIdInfo, long groupId, String logExtra, JSONObject jsonObject) {
        // 必须有 itemId
        if (webView == null || pageStartTime == 0 || itemIdInfo == null) return;
        String tag = null;
        // load_finish needs a completed, error-free page with no click redirect; later branches
        // may change the tag to load or load_fail.
        if (!clickToRedirect && pageFinished && !receiveError) {
            tag = "load_finish";
        } else {
            tag = "load";
            Logger.d("WapStatHelper", "finish: " + pageFinished + " receiveError: " + receiveError + " clickToRedirect: " + clickToRedirect);
        }

        try {
            Context context = webView.getContext();
            NetworkUtils.NetworkType networkType = NetworkUtils2.getNetworkType(context);
            // With no network the event is dropped entirely.
            if (networkType == NetworkUtils.NetworkType.NONE) return;
            AppSettings2 appSettings = AppSettings2.getInstance(context);
            long load_time;

            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            jsonObject.put("ac", NetworkUtils2.getNetworkTypeName(networkType));
            int error = 0;
            // The failure branch skips the load-time threshold, so each failed load that reaches
            // here is reported, with no load_time field.
            if (receiveError) {
                // load fail
                tag = "load_fail";
                // Maps the listed WebViewClient constants to the reporter's error codes; any
                // unlisted code becomes 1.
                switch (errorCode) {
                    case WebViewClient.ERROR_TIMEOUT:
                        error = 2;
                        break;
                    case WebViewClient.ERROR_IO:
                        error = 4;
                        break;
                    case WebViewClient.ERROR_CONNECT:
                        error = 8;
                        break;
                    case WebViewClient.ERROR_HOST_LOOKUP:
                        error = 11;
                        break;
                    case WebViewClient.ERROR_REDIRECT_LOOP:
                        error = 21;
                        break;
                    default:
                        error = 1;
                        break;
                }
                jsonObject.put("error", error);

                int statusCode = 1;
                // For -2 to -16, statusCode is the absolute value of errorCode; any other code,
                // including -1, stays 1. For example, errorCode -8 gives 8.
                switch (errorCode) {
                    case -2:
                        statusCode = 2;
                        break;
                    case -3:
                        statusCode = 3;
                        break;
                    case -4:
                        statusCode = 4;
                        break;
                    case -5:
                        statusCode = 5;
                        break;
                    case -6:
                        statusCode = 6;
                        break;
                    case -7:
                        statusCode = 7;
                        break;
                    case -8:
                        statusCode = 8;
                        break;
                    case -9:
                        statusCode = 9;
                        break;
                    case -10:
                        statusCode = 10;
                        break;
                    case -11:
                        statusCode = 11;
                        break;
                    case -12:
                        statusCode = 12;
                        break;
                    case -13:
                        statusCode = 13;
                        break;
                    case -14:
                        statusCode = 14;
                        break;
                    case -15:
                        statusCode = 15;
                        break;
                    case -16:
                        statusCode = 16;
                        break;
                }
                JSONObject extra = new JSONObject();
                try {
                    // firstUrl, not the failing URL, identifies the session.
                    extra.put("url", firstUrl);
                    extra.put("error_code", error);
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                MonitorReporter.reportStatusRate("wrap_stat_error", statusCode, extra);
            } else {
                // Without a recorded finish the tag becomes load and the load time runs up to now.
                if (pageFinishTime <= 0) {
                    tag = "load";
                }
                if (pageFinishTime > 0) {
                    load_time = pageFinishTime - pageStartTime;
                } else {
                    load_time = System.currentTimeMillis() - pageStartTime;
                }
                long wifiThreshold = appSettings.wapLoadTimeLimitWifi.value.longValue();
                long mobileThreshold = appSettings.wapLoadTimeLimitMobile.value.longValue();
                // A negative setting selects a default: 1 ms when groupId > 0, so nearly any load
                // is recorded, otherwise 3000 ms on Wi-Fi and 5000 ms on other networks. A setting
                // of 0 disables recording on that network type.
                if (wifiThreshold < 0) {
                    wifiThreshold = groupId > 0 ? 1 : 3000;
                }
                if (mobileThreshold < 0) {
                    mobileThreshold = groupId > 0 ? 1 : 5000;
                }
                boolean record = false;
                // Only loads at or above the threshold are reported: on Wi-Fi with 3000 ms, a 4200
                // ms load is sent and a 2000 ms load returns here.
                if (networkType == NetworkUtils.NetworkType.WIFI) {
                    if (wifiThreshold != 0 && load_time >= wifiThreshold) {
                        record = true;
                    }
                } else {
                    if (mobileThreshold != 0 && load_time >= mobileThreshold) {
                        record = true;
                    }
                }
                if (!record) {
                    if (Logger.debug()) {
                        Logger.d("WapStatHelper", "skip wap_stat " + tag + " " + load_time + " " + wifiThreshold + " " + mobileThreshold);
                    }
                    return;
                }
                // cap the reported load time
                long MAX_ALLOWED_LOAD_TIME = 90 * 1000;
                // For example, a 120000 ms load is reported as 90000.
                load_time = load_time > MAX_ALLOWED_LOAD_TIME ? MAX_ALLOWED_LOAD_TIME : load_time;
                jsonObject.put("load_time", load_time);
            }
            jsonObject.put("item_id", itemIdInfo.mItemId);
            jsonObject.put("aggr_type", itemIdInfo.mAggrType);
            // Compares the WebView's current URL against paths recorded by UrlPreloader; an empty
            // URL counts as preloaded.
            jsonObject.put("preload", UrlPreloader.isPreloaded(webView.getUrl()) ? 1 : 0);
            jsonObject.put("is_ad_event", 1);
            if (!StringUtils.isEmpty(logExtra)) {
                jsonObject.put("log_extra", logExtra);
            }
            AdEventReporter.onEvent(context, "wap_stat", tag, groupId, itemIdInfo.mGroupId, jsonObject, 1);
            if (Logger.debug()) {
                Logger.d("WapStatHelper", "tag: " + tag + " load_time: " + jsonObject.get("load_time"));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Static and free of session state: it adds the ad flag and an optional log_extra to the
     * caller's JSON, creating the JSON when it is null.
     */
    public static void reportStayPage(Context context, long groupId, long itemId, String logExtra, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        try {
            json.put("is_ad_event", 1);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        try {
            if (!StringUtils.isEmpty(logExtra)) {
                json.put("log_extra", logExtra);
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        AdEventReporter.onEvent(context, "wap_stat", "stay_page", itemId, groupId, json, 1);
    }

    public void countPage(WebView webView, String url) {
        if (!StringUtils.isEmpty(url) && url.equals(webView.getUrl()) && !url.equals("about:blank")) {
            if (url.startsWith("file://") && !hasFileUrl) {
                hasFileUrl = true;
            } else if (url.startsWith("file://") && hasFileUrl) {
                return;
            }
            pageCount++;
        }
    }

    public void reportJumpCount(Context context, long groupId, String logExtra) {
        // The first page is not a jump, so 3 counted pages report 2. pageCount resets afterwards
        // even when nothing is sent.
        if (groupId > 0 && pageCount > 1) {
            JSONObject json = new JSONObject();
            try {
                json.put("log_extra", logExtra);
                json.put("is_ad_event", 1);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            AdEventReporter.onEvent(context, "wap_stat", "jump_count", groupId, pageCount - 1, json, 1);
        }
        pageCount = 0;
    }

    public boolean isDomReady() {
        return domReady;
    }

    /**
     * Runs off the main thread, classifies a timed-out URL by its path and sends a GET failure
     * beacon only for a recognised category.
     */
    final class FailReportTask extends AsyncTask<Void, Void, Boolean> {
        private String pageUrl;
        private Context appContext;

        public FailReportTask(String url, Context appCtxt) {
            this.pageUrl = url;
            this.appContext = appCtxt;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            String category = null;
            final String url = pageUrl;
            // The patterns are checked in order and the first match wins. The subject pattern has
            // no trailing slash, so any path segment starting with subject matches.
            if (searchPattern == null) searchPattern = Pattern.compile("^(http|https):\\/\\/.+\\/search\\/.+");
            if (searchPattern.matcher(url).matches()) {
                category = "search";
            } else {
                if (followPattern == null) followPattern = Pattern.compile("^(http|https):\\/\\/.+\\/concern\\/.+");
                if (followPattern.matcher(url).matches()) {
                    category = "follow";
                } else {
                    if (mediaProfilePattern == null) mediaProfilePattern = Pattern.compile("^(http|https):\\/\\/.+\\/pgc\\/.+");
                    if (mediaProfilePattern.matcher(url).matches()) {
                        category = "media_profile";
                    } else {
                        if (subjectPattern == null) subjectPattern = Pattern.compile("^(http|https):\\/\\/.+\\/subject.+");
                        if (subjectPattern.matcher(url).matches()) {
                            category = "subject";
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(category)) {
                UrlBuilder urlBuilder = new UrlBuilder("http://news.example/__utm.gif");
                urlBuilder.addParam("net_type", NetworkUtils2.getNetworkTypeName(NetworkUtils2.getNetworkType(appContext)));
                urlBuilder.addParam("pathname", category);
                urlBuilder.addParam("page_status", "fail");
                urlBuilder.addParam("url", pageUrl);
                try {
                    // Network errors are swallowed; the task returns null whether or not the
                    // beacon was sent.
                    NetworkUtils2.executeGet(-1, urlBuilder.build());
                } catch (Exception e) {}
            }
            return null;
        }
    }

    /** Load times are tracked for web pages only, not for app schemes or local pages. */
    private static boolean isWebUrl(String url) {
        String lower = url.toLowerCase(java.util.Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
