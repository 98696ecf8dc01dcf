/*
 * Collects per-page statistics for an ad WebView and reports them as events through the
 * AdWebViewServices event tracker. The WebView callbacks onPageStarted, onProgressChanged,
 * onPageFinished, onLinkClicked and onReceiveError write timestamps and flags into shared fields.
 * reportLoadResult later turns those fields into a load, load_finish or load_fail event and stores
 * a PreloadRecord that takePreloadRecord hands out once. countNavigation with reportJumpCount
 * counts and reports navigations, onLinkClicked with reportJumpLinks reports clicked links under a
 * track key, and checkRule signals per-URL rules by throwing StopCheckException.
 */
package com.ss.android.adwebview;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.adwebview.base.AdWebViewServices;
import com.ss.android.adwebview.preload.PreloadRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class WapStatHelper {

    private boolean fileUrlSeen = false;
    /**
     * Incremented by countNavigation and reset to 0 by every reportJumpCount call.
     */
    private int navigationCount = 0;

    /**
     * Zero until the first main-frame onPageStarted; reportLoadResult sends nothing while it is
     * still zero.
     */
    private long pageStartTime = 0;
    private long pageFinishTime = 0;
    /**
     * First moment progress rose above 0; the start point of the reported load duration.
     */
    private long firstProgressTime = 0;
    /**
     * Time progress last reached 100; if it stays zero, reportLoadResult measures up to the
     * current time and labels the event "load".
     */
    private long fullProgressTime = 0;
    private int progress = 0;
    /**
     * True when a link was clicked away from the original URL before the page finished; it stops
     * later finish and progress timestamps from being recorded.
     */
    private boolean clickedRedirect = false;
    private boolean pageFinished = false;
    private boolean receiveError = false;
    private int errorCode;

    private String trackKey = null;

    private List<String> clickLinks = new ArrayList<String>();

    /**
     * Synchronized set; the only use of it here is removing a URL once its page finishes.
     */
    private Set<String> loadingUrls = Collections.synchronizedSet(new HashSet<String>());

    private String startUrl;
    private String targetUrl;
    private String referrer;
    private Map<String, CheckRule> checkRules;

    /**
     * PreloadRecords keyed by ad id, filled by reportLoadResult and emptied by takePreloadRecord.
     */
    private Map<Long, PreloadRecord> loadRecords = new HashMap<Long, PreloadRecord>(2);

    private boolean targetSet = false;
    private boolean interrupted = false;

    /**
     * Sends the clicked links only if a track key is set and at least one link is non-empty. The
     * links go as a JSON array string, for example ["a","b"] for two clicks.
     */
    public final void reportJumpLinks(long adId, String logExtra) {
        if (clickLinks != null && !clickLinks.isEmpty()) {
            try {
                if (!TextUtils.isEmpty(trackKey)) {
                    boolean hasLink = false;
                    JSONObject params = new JSONObject();
                    JSONArray jumpLinks = new JSONArray();
                    for (String link : clickLinks) {
                        if (!TextUtils.isEmpty(link)) {
                            hasLink = true;
                            jumpLinks.put(link);
                        }
                    }
                    if (hasLink) {
                        params.put("track_key", trackKey);
                        params.put("links", jumpLinks.toString());
                        if (!TextUtils.isEmpty(logExtra)) {
                            params.put("log_extra", logExtra);
                        }
                        params.put("is_ad_event", "1");
                        AdWebViewServices.getEventTracker().onEvent("", "wap_stat", "jump_links", adId, 0, params);
                        // Clearing the key after a send means a second report needs setTrackKey to
                        // be called again.
                        trackKey = null;
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            // The start URL and the link list are cleared whenever the list was non-empty, even if
            // no event was sent because the key was empty or an exception occurred.
            startUrl = null;
            clickLinks.clear();
        }
    }

    public final void onPageStarted(WebView webView, String url, String originUrl) {
        // Only the first non-empty URL is kept as startUrl until reportJumpLinks clears it.
        if (webView != null && !TextUtils.isEmpty(url) && startUrl == null) {
            startUrl = url;
        }
        boolean isMainFrame = false;

        if (webView != null && !TextUtils.isEmpty(url)) {
            if (originUrl == null || url == null) {
                isMainFrame = false;
            } else {
                if (originUrl.equals(url)) {
                    isMainFrame = true;
                } else {
                    Uri copeUri = Uri.parse(originUrl);
                    Uri urlUri = Uri.parse(url);
                    if (TextUtils.isEmpty(copeUri.getPath()) && TextUtils.isEmpty(copeUri.getQuery())) {
                        originUrl = originUrl + "/";
                    }
                    if (TextUtils.isEmpty(urlUri.getPath()) && TextUtils.isEmpty(urlUri.getQuery())) {
                        url = url + "/";
                    }
                    // Only a '#' after the first character is cut off, because the check is index
                    // > 0.
                    int index = originUrl.indexOf('#');
                    originUrl = (index > 0 ? originUrl.substring(0, index) : originUrl);
                    index = url.indexOf('#');
                    url = index > 0 ? url.substring(0, index) : url;
                    isMainFrame = originUrl.equals(url);
                }
            }
        }

        if (isMainFrame) {
            // Only the first main-frame start is timed; later starts keep the original timestamp.
            if (pageStartTime == 0) {
                pageStartTime = System.currentTimeMillis();
                Logger.d("WapStatHelper", "pageStarted");
            }
        }
    }

    public final void onPageFinished(WebView webView, String url) {
        if (webView != null && !TextUtils.isEmpty(url)) {
            // The finish time is taken once, and not at all after a click-away redirect.
            if (!clickedRedirect && !pageFinished) {
                pageFinishTime = System.currentTimeMillis();
                pageFinished = true;
                Logger.d("WapStatHelper", "pageFinished");
            }
            // Removed whatever the finish state, as long as the WebView and URL are present.
            loadingUrls.remove(url);
        }
    }

    public final void onProgressChanged(int newProgress) {
        // Only the first positive progress sets the start, so later pages in the same session
        // reuse it.
        if (!clickedRedirect && newProgress > 0 && firstProgressTime == 0) {
            firstProgressTime = System.currentTimeMillis();
        }
        // Each time progress reaches 100 the full-progress time is overwritten and the page counts
        // as finished.
        if (!clickedRedirect && newProgress == 100) {
            fullProgressTime = System.currentTimeMillis();
            pageFinished = true;
        }
        // Stored even during a redirect; reportLoadResult uses progress == 100 as its finish
        // check.
        progress = newProgress;
    }

    public final void setTrackKey(String key) {
        this.trackKey = key;
    }

    public final void onLinkClicked(WebView webView, String url) {
        if (webView != null && !TextUtils.isEmpty(url)) {
            clickLinks.add(url);

            // Recomputed on every click, so a later click to the original URL or after the finish
            // resets it to false.
            clickedRedirect = !TextUtils.isEmpty(webView.getOriginalUrl()) && !webView.getOriginalUrl().equals(url) && !pageFinished;
            Logger.d("WapStatHelper", "click to redirect: " + clickedRedirect);
        }

    }

    /**
     * Reads the webview_track_key query parameter; an empty string or a parse exception gives
     * null.
     */
    public static String getTrackKeyFromUri(String strUri) {
        if (TextUtils.isEmpty(strUri)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(strUri);
            return uri.getQueryParameter("webview_track_key");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only the latest error code is kept; the flag is never cleared here, so all later reports are
     * labeled load_fail.
     */
    public final void onReceiveError(int code) {
        receiveError = true;
        errorCode = code;
    }

    public final void reportLoadResult(WebView webView, long adId, long adExtraId, String qaTag, int origin, int scrapedPercent, JSONObject extra) {
        // Nothing is reported unless a main-frame page start was seen.
        if (webView == null || pageStartTime == 0) {
            return;
        }

        boolean finish = progress == 100;
        long loadTime = 0;
        String label;
        // load_finish is chosen only for a page that reached 100 with no redirect click and no
        // error; the error and no-full-progress branches below can still change it.
        if (clickedRedirect || !finish || receiveError) {
            Logger.d("WapStatHelper", "finish: " + finish + " receiveError: " + receiveError + " clickToRedirect: " + clickedRedirect);
            label = "load";
        } else {
            label = "load_finish";
        }

        try {
            NetworkUtils.NetworkType type = NetworkUtils.getNetworkType(webView.getContext());
            // No event and no PreloadRecord are produced while the device has no network.
            if (type == NetworkUtils.NetworkType.NONE) {
                return;
            }
            if (extra == null) {
                extra = new JSONObject();
            }
            extra.put("ac", NetworkUtils2.getNetworkTypeName(type));
            if (receiveError) {
                int logId = 0;
                // Each listed WebViewClient error constant maps to a fixed reported code; any
                // other code reports 1.
                switch (errorCode) {
                case WebViewClient.ERROR_CONNECT:
                    logId = 8;
                    break;
                case WebViewClient.ERROR_TIMEOUT:
                    logId = 2;
                    break;
                case WebViewClient.ERROR_REDIRECT_LOOP:
                    logId = 21;
                    break;
                case WebViewClient.ERROR_IO:
                    logId = 4;
                    break;
                case WebViewClient.ERROR_HOST_LOOKUP:
                    logId = 11;
                    break;
                default:
                    logId = 1;
                    break;
                }
                extra.put("error", logId);
                label = "load_fail";
            } else {
                if (fullProgressTime <= 0) {
                    label = "load";
                }
                // Example: firstProgressTime 1000 and fullProgressTime 4500 give 3500 ms.
                long duration = fullProgressTime > 0 ? fullProgressTime - firstProgressTime : System.currentTimeMillis() - firstProgressTime;
                // Minimum durations: for adId > 0 both are 1 ms, otherwise 3000 ms on Wi-Fi and
                // 5000 ms on other networks. Example: adId 0 on Wi-Fi with 2500 ms becomes 0, and
                // the method returns without sending.
                long filterTime = adId > 0 ? 1 : 3000;
                long wifiFilterTime = adId > 0 ? 1 : 5000;
                if (type == NetworkUtils.NetworkType.WIFI) {
                    if (duration < filterTime) {
                        duration = 0;
                    }
                } else {
                    if (duration < wifiFilterTime) {
                        duration = 0;
                    }
                }
                if (duration <= 0) {
                    return;
                }
                // Durations above 90000 ms are reported as 90000.
                duration = Math.min(duration, 90000);
                loadTime = duration;
                extra.put("load_time", duration);
            }

            int qaId = 0;
            extra.put("item_id", qaId);
            extra.put("aggr_type", 0);

            JSONObject qaExtra = new JSONObject();
            int preload = 0;
            // Preload data is sent only when both percentages are non-negative, each clamped to
            // 100; for example an origin of 130 is sent as 100.
            if (origin >= 0 && scrapedPercent >= 0) {
                preload = 1;
                origin = Math.min(100, origin);
                scrapedPercent = Math.min(100, scrapedPercent);
                qaExtra.putOpt("load_percent", origin);
                qaExtra.putOpt("match_percent", scrapedPercent);
                extra.putOpt("ad_extra_data", qaExtra.toString());
            } else {
                // Negative inputs are zeroed so the PreloadRecord below never holds them.
                origin = 0;
                scrapedPercent = 0;
            }

            extra.putOpt("preload", preload);
            extra.put("is_ad_event", "1");
            AdWebViewServices.getEventTracker().onEvent("umeng", qaTag, label, adId, adExtraId, extra);

            PreloadRecord record = new PreloadRecord(adId, preload, loadTime, label, origin, scrapedPercent);
            // A later report for the same ad id replaces the earlier record.
            loadRecords.put(adId, record);

            Logger.d("WapStatHelper", "tag: " + qaTag + " load_time: " + extra.get("load_time"));
        } catch (Exception e) {

        }
    }

    /*
     * 记录页面跳转次数
     */
    public final void countNavigation(WebView webView, String url) {
        if (!TextUtils.isEmpty(url)) {
            // Counts a URL only when it is the WebView's current URL and not about:blank.
            if (url.equals(webView.getUrl()) && !url.equals("about:blank")) {
                if (url.startsWith("file://") && !fileUrlSeen) {
                    fileUrlSeen = true;
                } else if (url.startsWith("file://") && fileUrlSeen) {
                    return;
                }
                navigationCount += 1;
            }
        }
    }

    /*
     * 发送统计事件
     */
    public final void reportJumpCount(long id, String logExtra) {
        // Reports navigationCount - 1 as the value, for example 3 counted navigations send 2, and
        // only when the id is positive and more than one navigation was counted.
        if (id > 0 && navigationCount > 1) {
            JSONObject object = new JSONObject();
            try {
                object.put("log_extra", logExtra);
                object.put("is_ad_event", "1");
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            AdWebViewServices.getEventTracker().onEvent("wap_stat", "jump_count", null, id, navigationCount - 1, object);
        }
        // The counter is reset even when nothing was sent.
        navigationCount = 0;
    }

    /**
     * Returns the record for this ad, or null, and drops every stored record, so a second call for
     * the same id returns null.
     */
    public final PreloadRecord takePreloadRecord(long adId) {
        PreloadRecord record = loadRecords.get(adId);
        loadRecords.clear();
        return record;
    }

    final void setTargetUrl(String targetUrl) {
        this.targetSet = true;
        this.targetUrl = targetUrl;
    }

    final void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    /**
     * Synchronized with checkRule on this instance; a second rule for the same URL replaces the
     * first.
     */
    final synchronized void addCheckRule(String url, boolean block, String toast) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (checkRules == null) {
            checkRules = new HashMap<String, CheckRule>();
        }
        checkRules.put(url, new CheckRule(block, toast));
    }

    final boolean isInterrupted() {
        return interrupted;
    }

    final void setInterrupted(boolean interrupted) {
        this.interrupted = interrupted;
    }

    /**
     * Returns normally when no rule matches the exact URL; a matching rule throws, with -1 plus
     * its message when blocking and 1 otherwise.
     */
    final synchronized void checkRule(String url) throws StopCheckException {
        if (!TextUtils.isEmpty(url) && checkRules != null && !checkRules.isEmpty() && checkRules.containsKey(url)) {
            CheckRule rule = checkRules.get(url);
            if (rule.blocked) {
                throw new StopCheckException(-1, rule.message);
            } else {
                throw new StopCheckException(1);
            }
        }
    }

    /**
     * One entry of the rule table: whether the URL is blocked and the message sent with the
     * exception.
     */
    private static final class CheckRule {
        boolean blocked;
        String  message;

        CheckRule(boolean block, String toast) {
            this.blocked = block;
            this.message = toast;
        }
    }

}
