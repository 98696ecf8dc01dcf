/*
 * Ad helpers built around spread beans and ad info. Instances send show and show-over events
 * carrying log extra, duration, rank and sub-category. Third-party track urls go through
 * sendOrCacheUrls. With a network, a background TrackUrlTask fetches them after placeholder
 * substitution. Without one, they are appended to a JSON array in AppSettings2, which
 * flushPendingUrls later reads, clears and sends. Static helpers pull ids and urls out of spread
 * beans for event parameters, hand opening and storage to AdSupportManager, and keep an in-memory
 * set of disliked ad ids.
 */
package com.ss.android.adsupport.ad;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.ss.adnroid.event.ClickEvent;
import com.ss.adnroid.event.ShowEvent;
import com.ss.adnroid.event.StatEvent;
import com.ss.android.adsupport.AdSupportManager;
import com.ss.android.adsupport.api.IAdService;
import com.ss.android.adsupport.bean.AutoSpreadBean;
import com.ss.android.adsupport.model.AdInfo;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.AppConfig;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.EventsSender;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.http.legacy.message.BasicHeader;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.common.util.UrlUtils;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONObject;

public final class AdStats {
    /**
     * Built once by getUserAgent and then reused for every track request.
     */
    private static String userAgent;
    /**
     * Disliked ad ids stored as decimal strings. dislikeAd and markDisliked fill it, and
     * shouldShow and isNotDisliked check it. It lives in memory only, so it starts empty in each
     * process.
     */
    private static HashSet<String> dislikedIds = new HashSet();

    /**
     * Ad id and log extra reported by sendAdEvent; with the no-argument constructor they stay at 0
     * and null.
     */
    private long adId;
    private String logExtra;
    /**
     * Optional rank and sub-category; when null, putOpt leaves them out of ad_extra_data.
     */
    private String position;
    private String subTab;

    public AdStats() {
    }

    public AdStats(long adId, String logExtra) {
        this.adId = adId;
        this.logExtra = logExtra;
    }

    public final void setPosition(String position) {
        this.position = position;
    }

    public final void setSubTab(String subTab) {
        this.subTab = subTab;
    }

    /**
     * Passes a duration of 0, which sendAdEvent treats as absent.
     */
    public final void sendShowEvent() {
        sendAdEvent("show", 0L);
    }

    public final void sendShowOverEvent(long duration) {
        sendAdEvent("show_over", duration);
    }

    /**
     * Builds the extra JSON and reports it through AdEventReporter. log_extra is added only when
     * non-empty and duration only when positive, while ad_extra_data is always present. For
     * example, duration 1500, position "2" and a null subTab give duration 1500 and ad_extra_data
     * {rank:"2"}. A JSON error is logged, and the event is still sent with whatever was added
     * before the error.
     */
    private void sendAdEvent(String label, long duration) {
        JSONObject extra = new JSONObject();
        try {
            if (!TextUtils.isEmpty(logExtra)) {
                extra.put("log_extra", logExtra);
            }
            if (duration > 0) {
                extra.put("duration", duration);
            }
            JSONObject adExtraData = new JSONObject();
            adExtraData.putOpt("rank", position);
            adExtraData.putOpt("sub_category", subTab);
            extra.put("ad_extra_data", adExtraData);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        com.ss.adnroid.common.ad.AdEventReporter.sendAdEvent(MainProcessApp.getAppContext(), "embeded_ad", label, adId, 0L, extra, 2);
    }

    /**
     * Background task that requests each track url with GET and logs the outcome. It keeps its own
     * copy of the url list, so the caller's list can change while the task runs.
     */
    private static final class TrackUrlTask extends AsyncTask {
        private boolean clickTrack;
        /**
         * Stays null when the constructor gets a null or empty list, and the task then sends
         * nothing.
         */
        private List<String> urls = null;

        /**
         * A non-zero value turns off placeholder substitution and the EventsSender record; every
         * caller here sets it to 0.
         */
        public int skipMacros = 0;

        public TrackUrlTask(List<String> urls, boolean clickTrack) {
            if (urls == null || urls.isEmpty()) {
                if (Logger.debug()) {
                    Logger.d("AdsStats", "urls is empty");
                }
            } else {
                this.urls = new ArrayList();
                this.urls.addAll(urls);
                if (Logger.debug()) {
                    Logger.d("AdsStats", "urls = " + urls.toString());
                }
            }
            this.clickTrack = clickTrack;
        }

        // Fills the timestamp and user id placeholders of a track url
        private String replaceMacros(String url) {
            // Null or empty urls come back as they are. Any exception returns the url with the
            // replacements made so far, so a failure never drops the url.
            if (StringUtils.isEmpty(url)) {
                return url;
            }
            String str;
            String curUid;
            try {
                if (this.skipMacros != 0) {
                    return url;
                }
                if (url.contains("") || url.contains("")) {
                    long ts = System.currentTimeMillis();
                    str = url;
                    try {
                        url = str.replace("", String.valueOf(ts));
                        try {
                            url = url.replace("", String.valueOf(ts));
                        } catch (Exception e) {
                            return url;
                        }
                    } catch (Exception e2) {
                        return str;
                    }
                }
                // The user id is filled in only when the url has {UID} or __UID__ and the user id
                // is non-empty. For example, "…?u={UID}" with user id 42 becomes "…?u=42", while
                // with no user id the url stays unchanged.
                curUid = AppLog.getUserId();
                if ((!url.contains("{UID}") && !url.contains("__UID__")) || StringUtils.isEmpty(curUid)) {
                    return url;
                }
                url = url.replace("{UID}", curUid);
                try {
                    return url.replace("__UID__", curUid);
                } catch (Exception e3) {
                    return url;
                }
            } catch (Exception e4) {
                str = url;
                return str;
            }
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return sendTrackUrls();
        }

        /**
         * Walks the urls in order and skips invalid ones without a request. Each valid url gets
         * its placeholders filled, is adjusted for click tracking when clickTrack is set, is
         * recorded with EventsSender when that sender is enabled, and is then fetched. It always
         * returns 0, so the result says nothing about success.
         */
        private Integer sendTrackUrls() {
            if (this.urls == null || this.urls.isEmpty()) {
                return Integer.valueOf(0);
            }
            for (String originUrl : this.urls) {
                if (UrlUtils.isValidUrl(originUrl)) {
                    String url = replaceMacros(originUrl);
                    if (this.clickTrack) {
                        url = StringUtils.handleAdClickTrackUrl(url);
                    }
                    if (this.skipMacros == 0) {
                        try {
                            // Failures while recording the url are ignored, so they cannot stop
                            // the request that follows.
                            if (EventsSender.inst().isSenderEnable()) {
                                JSONObject obj = new JSONObject();
                                obj.put("TrackUrl", url);
                                EventsSender.inst().putEvent(obj);
                            }
                        } catch (Exception e) {
                        }
                    }
                    Context ctx = MainProcessApp.getAppContext();
                    int maxTimeout = 0;
                    // Only timeouts reach the counter; other errors end the attempts at once
                    while (maxTimeout <= 0) {
                        try {
                            List headerList = new ArrayList<>();
                            headerList.add(new BasicHeader("", AdStats.getUserAgent()));
                            NetworkUtils2.executeGet(40960, url, false, headerList, null, null);
                            JSONObject extJson = new JSONObject();
                            extJson.put("url", url);
                            // A successful request is logged as ad_stat/track_url with value 200.
                            EventLogger.onEvent(ctx, "ad_stat", "track_url", 200L, 0L, extJson);
                            break;
                        } catch (Exception e2) {
                            Logger.d("AdsStats", "error=" + e2.toString());
                            // For HTTP errors, the server's status code is logged in the same
                            // event in place of 200.
                            if (e2 instanceof HttpResponseException) {
                                try {
                                    long statusCode = (long) ((HttpResponseException) e2).getStatusCode();
                                    JSONObject extJson2 = new JSONObject();
                                    extJson2.put("url", url);
                                    EventLogger.onEvent(ctx, "ad_stat", "track_url", statusCode, 0L, extJson2);
                                } catch (Exception e4) {
                                }
                            }
                            if (!(e2 instanceof ConnectTimeoutException)) {
                                if (!(e2 instanceof SocketTimeoutException)) {
                                    break;
                                }
                            }
                            // After a timeout the counter becomes 1 and the loop condition fails,
                            // so each url gets one request in total.
                            maxTimeout++;
                        }
                    }
                }
            }
            return Integer.valueOf(0);
        }
    }

    /**
     * Null views are ignored. Null or empty text hides the view with GONE instead of showing an
     * empty label.
     */
    public static void setTextOrHide(String text, TextView view) {
        if (view != null) {
            if (TextUtils.isEmpty(text)) {
                ViewUtils.setViewVisibility(view, View.GONE);
            } else {
                ViewUtils.setViewVisibility(view, View.VISIBLE);
                view.setText(text);
            }
        }
    }

    /**
     * Hides the label when there is no spread; otherwise setTextOrHide decides visibility from the
     * label text.
     */
    public static void bindLabel(AutoSpreadBean spread, TextView labelView) {
        if (labelView != null) {
            if (spread == null) {
                ViewUtils.setViewVisibility(labelView, View.GONE);
            } else {
                setTextOrHide(spread.label, labelView);
            }
        }
    }

    /**
     * Returns false for a null spread. When the delegate reports it can open open_url, the method
     * returns the result of openUrlWithListener, and openSpread runs later only if the listener
     * reports failure and web_url is valid. Otherwise openSpread is tried directly when web_url is
     * valid, and false is returned when it is not.
     */
    public static boolean handleAdClick(Context context, AutoSpreadBean spread) {
        if (spread == null) {
            return false;
        }
        boolean result = false;
        if (AdSupportManager.getInstance().canOpenUrl(context, spread.open_url)) {
            // Falls back to the web url when the scheme could not be opened
            return AdSupportManager.getInstance().openUrlWithListener(context, spread.open_url, opened -> {
                if (!opened && UrlUtils.isValidUrl(spread.web_url)) {
                    AdSupportManager.getInstance().openSpread(context, spread);
                }
            });
        }
        if (UrlUtils.isValidUrl(spread.web_url)) {
            result = AdSupportManager.getInstance().openSpread(context, spread);
        }
        return result;
    }

    public static boolean openAdInfo(Context context, AdInfo adInfo) {
        return AdSupportManager.getInstance().openAd(context, adInfo);
    }

    /**
     * Reports a ShowEvent for the current page with each map entry as a parameter. A null or empty
     * map still reports the event, with only the page id.
     */
    public static void reportEvent(Map<String, String> map) {
        ShowEvent showEvent = new ShowEvent();
        showEvent.page_id(GlobalStatManager.getCurPageId());
        if (!(map == null || map.isEmpty())) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                showEvent.addSingleParam(entry.getKey(), entry.getValue());
            }
        }
        showEvent.report();
    }

    /**
     * Same as reportEvent but reports a ClickEvent. The map must not be null, since isEmpty is
     * called on it without a check.
     */
    public static void reportBasicEvent(Map<String, String> map) {
        ClickEvent showEvent = new ClickEvent();
        showEvent.page_id(GlobalStatManager.getCurPageId());
        if (!map.isEmpty()) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                showEvent.addSingleParam(entry.getKey(), entry.getValue());
            }
        }
        showEvent.report();
    }

    /**
     * Reads req_id from the spread's log_extra JSON. A null spread, a log_extra that does not
     * parse, or a missing key each give an empty string.
     */
    public static String getReqId(AutoSpreadBean spread) {
        String reqId = "";
        if (spread == null) {
            return reqId;
        }
        try {
            return new JSONObject(spread.log_extra).optString("req_id");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return reqId;
        }
    }

    /**
     * Same lookup as getReqId but on a raw log extra string; empty input returns an empty string
     * without parsing.
     */
    public static String parseReqId(String logExtra) {
        if (TextUtils.isEmpty(logExtra)) {
            return "";
        }
        try {
            return new JSONObject(logExtra).optString("req_id");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return "";
        }
    }

    /**
     * The decimal form, such as "123" for id 123, is also the key format of dislikedIds.
     */
    public static String getAdId(AutoSpreadBean spread) {
        return spread != null ? spread.id + "" : "";
    }

    public static String getMaterialId(AutoSpreadBean spread) {
        return (spread == null || spread.materiel_str == null) ? "" : spread.materiel_str;
    }

    public static String getLogExtra(AutoSpreadBean spread) {
        return (spread == null || spread.log_extra == null) ? "" : spread.log_extra;
    }

    /**
     * The delegate decides which of open_url and web_url is reported as the target.
     */
    public static String getTargetUrl(AutoSpreadBean spread) {
        return spread == null ? "" : AdSupportManager.getInstance().resolveAdUrl(spread.open_url, spread.web_url);
    }

    /**
     * Skips the delegate when both urls are empty.
     */
    public static String resolveUrl(String openUrl, String webUrl) {
        return (TextUtils.isEmpty(openUrl) && TextUtils.isEmpty(webUrl)) ? "" : AdSupportManager.getInstance().resolveAdUrl(openUrl, webUrl);
    }

    /**
     * Adds the ad flag, id, request id, target url, log extra and material id to the event and
     * returns the same event. A null spread leaves the event unchanged.
     */
    public static StatEvent addAdParams(StatEvent ev, AutoSpreadBean spread) {
        if (spread == null) {
            return ev;
        }
        ev.addSingleParam("", isAd(spread)).addSingleParam("", getAdId(spread)).addSingleParam("ad_req_id", getReqId(spread)).addSingleParam("ad_target_url", getTargetUrl(spread)).addSingleParam("log_extra", getLogExtra(spread)).addSingleParam("ad_material_id", getMaterialId(spread));
        return ev;
    }

    /**
     * Puts the same values as addAdParams except the material id. The ad flag is always "1" here,
     * because a null spread adds nothing.
     */
    public static void putAdParams(HashMap<String, String> params, AutoSpreadBean spread) {
        if (spread != null) {
            params.put("", "1");
            params.put("", getAdId(spread));
            params.put("ad_req_id", getReqId(spread));
            params.put("ad_target_url", getTargetUrl(spread));
            params.put("log_extra", getLogExtra(spread));
        }
    }

    public static String isAd(AutoSpreadBean spread) {
        return spread != null ? "1" : "0";
    }

    public static void removeSpread(AutoSpreadBean spread) {
        AdSupportManager.getInstance().removeSpread(spread);
    }

    public static void saveSpread(AutoSpreadBean spread) {
        AdSupportManager.getInstance().saveSpread(spread);
    }

    /**
     * Parses the JSON with Gson into an AutoSpreadBean and hands it to the delegate's saveSpread;
     * empty input does nothing.
     */
    public static void saveSpreadJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            AutoSpreadBean spreadBean = null;
            try {
                spreadBean = new Gson().fromJson(json, AutoSpreadBean.class);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            AdSupportManager.getInstance().saveSpread(spreadBean);
        }
    }

    /**
     * Sends the urls without click-track handling, or stores them while offline.
     */
    public static void trackUrls(List<String> urlList, Context context) {
        sendOrCacheUrls(urlList, context, false);
    }

    /**
     * Sends the stored urls with click-track handling on. loadCachedUrls clears the stored list
     * first, so each stored url is sent by one flush only.
     */
    public static void flushPendingUrls() {
        List<String> urls = loadCachedUrls();
        if (urls != null && !urls.isEmpty()) {
            TrackUrlTask task = new TrackUrlTask(urls, true);
            task.skipMacros = 0;
            task.execute(new String[0]);
        }
    }

    /**
     * Returns null when nothing is stored. Otherwise it keeps only the string elements of the
     * stored JSON array, so ["a",5,"b"] gives [a, b]. The stored value is cleared before
     * returning, even when parsing failed partway.
     */
    private static List<String> loadCachedUrls() {
        AppSettings2 settings = AppSettings2.getInstance(MainProcessApp.getApplication());
        if (StringUtils.isEmpty(settings.adTrackUrlList.value)) {
            return null;
        }
        List<String> urls = new ArrayList();
        try {
            JSONArray array = new JSONArray(settings.adTrackUrlList.value);
            int len = array.length();
            for (int i = 0; i < len; i++) {
                Object tmp = array.opt(i);
                if (tmp instanceof String) {
                    urls.add(array.optString(i));
                }
            }
        } catch (Exception e) {
        }
        settings.adTrackUrlList.value = null;
        return urls;
    }

    /**
     * Builds the user agent once from the http.agent system property and appends " automobile/"
     * plus the app version. The version comes from AppLog, or from AppConfig when AppLog has none,
     * so version 7.0 makes the agent end in "automobile/7.0". No suffix is added when no version
     * is known.
     */
    private static String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = System.getProperty("http.agent");
            if (!StringUtils.isEmpty(userAgent)) {
                AppConfig appConfig = MainProcessApp.getCommonContext();
                String abi = AppLog.getAppVersion();
                if (StringUtils.isEmpty(abi)) {
                    abi = appConfig != null ? appConfig.getVersion() : null;
                }
                if (!StringUtils.isEmpty(abi)) {
                    userAgent += " automobile" + "/" + abi;
                }
            }
            // Escape characters outside printable ASCII
            StringBuilder sb = new StringBuilder();
            int N = userAgent.length();
            for (int i = 0; i < N; i++) {
                char ch = userAgent.charAt(i);
                // Only characters from 0x20 to 0x7E are copied unchanged; control characters, DEL
                // and anything beyond ASCII are replaced.
                if (ch <= '\u001f' || ch >= '\u007f') {
                    sb.append(String.format("", new Object[]{Integer.valueOf(ch)}));
                } else {
                    sb.append(ch);
                }
            }
            userAgent = sb.toString();
        }
        return userAgent;
    }

    /**
     * Only a positive id counts; an id of 0 or less makes the spread invalid.
     */
    public static boolean hasId(AutoSpreadBean spread) {
        return spread != null && spread.id > 0;
    }

    public static boolean isInvalid(AutoSpreadBean spread) {
        return !hasId(spread);
    }

    /**
     * A spread is shown only when it has an id and that id is not in dislikedIds.
     */
    public static boolean shouldShow(AutoSpreadBean spread) {
        if (isInvalid(spread)) {
            return false;
        }
        return !dislikedIds.contains(getAdId(spread));
    }

    /**
     * Sends the dislike request asynchronously and ignores its result. The id is then added to
     * dislikedIds whatever the request does, so the ad is hidden locally at once. Errors while
     * creating the request are logged.
     */
    public static void dislikeAd(AutoSpreadBean spread) {
        if (!isInvalid(spread)) {
            if (!isInvalid(spread)) {
                try {
                    RetrofitFactory.createService(IAdService.class).dislikeAd(getAdId(spread)).enqueue(new NoopTrackCallback());
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            dislikedIds.add(getAdId(spread));
        }
    }

    /**
     * Local only: records a positive id without sending a request.
     */
    public static void markDisliked(long adId) {
        if (adId > 0) {
            dislikedIds.add(adId + "");
        }
    }

    /**
     * Has no id check. Ids of 0 or less are never stored, so they always count as not disliked.
     */
    public static boolean isNotDisliked(long adId) {
        return !dislikedIds.contains(adId + "");
    }

    /**
     * Does nothing without a context or urls. With a network, a TrackUrlTask sends the urls at
     * once. Offline, valid non-empty urls are appended to the JSON array stored in AppSettings2,
     * so stored ["a"] plus urls ["b", ""] becomes ["a","b"].
     */
    public static void sendOrCacheUrls(List<String> urlList, Context context, boolean clickTrack) {
        if (context != null && urlList != null && !urlList.isEmpty()) {
            if (NetworkUtils2.isNetworkAvailable(context)) {
                TrackUrlTask task = new TrackUrlTask(urlList, clickTrack);
                task.skipMacros = 0;
                task.execute(new String[0]);
            } else if (urlList != null && !urlList.isEmpty()) {
                // Offline: keep the urls in settings until the next flush
                AppSettings2 settings = AppSettings2.getInstance(MainProcessApp.getApplication());
                try {
                    JSONArray array;
                    if (StringUtils.isEmpty(settings.adTrackUrlList.value)) {
                        array = new JSONArray();
                    } else {
                        array = new JSONArray(settings.adTrackUrlList.value);
                    }
                    for (String url : urlList) {
                        if (!(StringUtils.isEmpty(url) || !UrlUtils.isValidUrl(url))) {
                            array.put(url);
                        }
                    }
                    settings.adTrackUrlList.value = array.toString();
                } catch (Exception e) {
                    // If the stored value cannot be parsed, the stored list is discarded together
                    // with the new urls.
                    settings.adTrackUrlList.value = null;
                }
            }
        }
    }
}
