/*
 * Converts links with scheme sslocal and host webview into an Intent for the in-app browser or the
 * profile screen. parseSchemeUrl checks the scheme and host, then buildBrowserIntent turns the
 * link's query parameters into extras and sets the inner url as the intent's data. A null from
 * either method means the link is not handled. A later putExtra replaces an earlier one with the
 * same key, so parameters read further down win over defaults set earlier.
 */
package com.ss.android.util;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.common.applog.AppLog;

import java.util.HashMap;
import java.util.Map;

public final class SchemeIntentParser {
    /**
     * bundleMapKey names the extra that holds the map built below; preSubTabKey is both a query
     * parameter and a key in that map.
     */
    private static String bundleMapKey = "bundle_map";
    private static String preSubTabKey = "pre_sub_tab";

    /**
     * Returns null for empty input, for any scheme other than exactly "sslocal" (the comparison is
     * case-sensitive), for any host other than "webview", or when buildBrowserIntent rejects the
     * link.
     */
    public static Intent parseSchemeUrl(String url) {
        if (!StringUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            boolean isSsLocal = !StringUtils.isEmpty(scheme) && "sslocal".equals(scheme);
            String host = uri.getHost();
            if (isSsLocal && "webview".equals(host)) {
                Intent browserIntent = buildBrowserIntent(uri);
                // A null builder result, for example from a missing url parameter, leaves the
                // whole link unhandled.
                if (browserIntent == null) {
                    return null;
                }
                boolean isProfile = false;
                // The profile test scans the whole link text, so "profile.html" anywhere in it,
                // including inside the url parameter, routes to ProfileActivity.
                if (!TextUtils.isEmpty(url) && url.contains("profile.html")) {
                    isProfile = true;
                }
                if (isProfile) {
                    browserIntent.setComponent(
                            new ComponentName("com.ss.android.autoprice", "com.ss.android.account.ProfileActivity"));
                } else {
                    browserIntent.setComponent(
                            new ComponentName("com.ss.android.autoprice", "com.ss.android.newmedia.activity.browser.BrowserActivity"));
                }
                if (browserIntent.getIntExtra("swipe_mode", -1) == -1) {
                    browserIntent.putExtra("swipe_mode", 2);
                }
                return browserIntent;
            }
        }
        return null;
    }

    /**
     * Builds the intent from query parameters. It requires a non-empty url parameter and returns
     * null on any exception, discarding extras already set.
     */
    private static Intent buildBrowserIntent(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            Intent intent = new Intent();
            String dataPageFrom = uri.getQueryParameter("data_page_from");
            Map bundleMap;
            // Only these two data_page_from values attach bundle_map; each of its four entries is
            // null when the matching parameter is missing.
            if ("concern_car_info".equals(dataPageFrom) || "concern_car_banner".equals(dataPageFrom)) {
                bundleMap = new HashMap<>();
                bundleMap.put(preSubTabKey, uri.getQueryParameter(preSubTabKey));
                bundleMap.put("brand_name", uri.getQueryParameter("brand_name"));
                bundleMap.put("car_series_name", uri.getQueryParameter("car_series_name"));
                bundleMap.put("car_series_id", uri.getQueryParameter("car_series_id"));
                intent.putExtra("data_page_from", dataPageFrom);
                // The cast selects the Serializable putExtra overload, which HashMap satisfies.
                intent.putExtra(bundleMapKey, (HashMap) bundleMap);
            }
            String url = uri.getQueryParameter("url");
            // Without a url parameter the intent is dropped, even if bundle_map was already
            // attached.
            if (StringUtils.isEmpty(url)) {
                return null;
            }

            String isNew = uri.getQueryParameter("act_is_new");
            String supportType = uri.getQueryParameter("support_type");
            // When act_is_new is present, is_new and support_type are appended to the inner url
            // before the common parameters are added.
            if (!TextUtils.isEmpty(isNew)) {
                com.bytedance.frameworks.baselib.network.http.util.UrlBuilder urlBuilder = new UrlBuilder(url);
                urlBuilder.addParam("is_new", isNew);
                urlBuilder.addParam("support_type", supportType);
                url = urlBuilder.build();
            }

            if (!TextUtils.isEmpty(url)) {
                String converted = "";
                // Falls back to the unmodified url when addCommonParams throws or returns an empty
                // string.
                try {
                    converted = AppLog.addCommonParams(url, false);
                } catch (Throwable t) {
                    ThrowableExtension.printStackTrace(t);
                }
                if (!TextUtils.isEmpty(converted)) {
                    url = converted;
                }
            }

            // Flags count only when the value is exactly "1"; values such as "true" or "2" leave
            // them off.
            boolean rotateLandscape = isFlagSet(uri.getQueryParameter("rotate"));
            boolean noHardwareAccel = isFlagSet(uri.getQueryParameter("no_hw"));
            boolean hideNavigation = isFlagSet(uri.getQueryParameter("hide_more"));
            String adIdStr = uri.getQueryParameter("ad_id");
            if (!StringUtils.isEmpty(adIdStr)) {
                // A non-numeric ad_id such as "12a" throws NumberFormatException and is skipped,
                // so no ad_id extra is set.
                try {
                    intent.putExtra("ad_id", Long.parseLong(adIdStr));
                } catch (Exception ignored) {
                }
            }

            // Defaults are swipe_mode 2 and a visible toolbar; a swipe_mode parameter read below
            // replaces the 2.
            intent.setData(Uri.parse(url));
            intent.putExtra("swipe_mode", 2);
            intent.putExtra("show_toolbar", true);
            // rotate, no_hw and hide_more each add their extra only when flagged; otherwise the
            // extra stays absent.
            if (rotateLandscape) {
                intent.putExtra("orientation", 0);
            }
            if (noHardwareAccel) {
                intent.putExtra("bundle_no_hw_acceleration", true);
            }
            if (hideNavigation) {
                intent.putExtra("hide_more", true);
            }

            String title = uri.getQueryParameter("title");
            if (!StringUtils.isEmpty(title)) {
                intent.putExtra("title", title);
            }

            // gd_label, gd_ext_json, webview_track_key and wap_headers are copied verbatim as
            // string extras when they are non-empty.
            String gdLabel = uri.getQueryParameter("gd_label");
            if (!StringUtils.isEmpty(gdLabel)) {
                intent.putExtra("gd_label", gdLabel);
            }

            String gdExtJson = uri.getQueryParameter("gd_ext_json");
            if (!StringUtils.isEmpty(gdExtJson)) {
                intent.putExtra("gd_ext_json", gdExtJson);
            }

            String webviewTrackKey = uri.getQueryParameter("webview_track_key");
            if (!StringUtils.isEmpty(webviewTrackKey)) {
                intent.putExtra("webview_track_key", webviewTrackKey);
            }

            String wapHeaders = uri.getQueryParameter("wap_headers");
            if (!StringUtils.isEmpty(wapHeaders)) {
                intent.putExtra("wap_headers", wapHeaders);
            }

            boolean isClose = false;
            if (uri != null) {
                // These parameters style the browser's back button and bars, and each is copied
                // only when non-empty.
                String backButtonColor = uri.getQueryParameter("back_button_color");
                String backButtonIcon = uri.getQueryParameter("back_button_icon");
                String backButtonPosition = uri.getQueryParameter("back_button_position");
                String disableHistory = uri.getQueryParameter("disableHistory");
                String hideBar = uri.getQueryParameter("hide_bar");
                String hideNavBar = uri.getQueryParameter("hide_nav_bar");
                String titleParam = uri.getQueryParameter("title");
                String useSwipe = uri.getQueryParameter("use_swipe");
                String swipeMode = uri.getQueryParameter("swipe_mode");
                String rotateParam = uri.getQueryParameter("rotate");

                if (!StringUtils.isEmpty(titleParam)) {
                    intent.putExtra("title", titleParam);
                }

                String statusBarColor = uri.getQueryParameter("status_bar_color");
                String statusBarBackground = uri.getQueryParameter("status_bar_background");
                String hideStatusBar = uri.getQueryParameter("hide_status_bar");

                if (!StringUtils.isEmpty(backButtonColor)) {
                    intent.putExtra("back_button_color", backButtonColor);
                }
                if (!StringUtils.isEmpty(backButtonIcon)) {
                    intent.putExtra("back_button_icon", backButtonIcon);
                }
                if (!StringUtils.isEmpty(backButtonPosition)) {
                    intent.putExtra("back_button_position", backButtonPosition);
                }
                // Colour values are passed on as strings without any checking here.
                if (!StringUtils.isEmpty(statusBarColor)) {
                    intent.putExtra("status_bar_color", statusBarColor);
                }
                if (!StringUtils.isEmpty(statusBarBackground)) {
                    intent.putExtra("status_bar_background", statusBarBackground);
                }

                if (isFlagSet(rotateParam)) {
                    intent.putExtra("orientation", 0);
                }

                // The value is parsed as an int: "3" gives 3, while "0", negatives and non-numeric
                // text such as "abc" all store 0, replacing the default 2.
                if (!StringUtils.isEmpty(swipeMode)) {
                    int mode;
                    try {
                        mode = Integer.parseInt(swipeMode);
                    } catch (NumberFormatException e) {
                        ThrowableExtension.printStackTrace(e);
                        mode = 0;
                    }
                    if (mode > 0) {
                        intent.putExtra("swipe_mode", mode);
                    } else {
                        intent.putExtra("swipe_mode", 0);
                    }
                }

                // use_swipe becomes true for a positive integer and false for anything else,
                // including unparsable text.
                if (!StringUtils.isEmpty(useSwipe)) {
                    int useSwipeVal;
                    try {
                        useSwipeVal = Integer.parseInt(useSwipe);
                    } catch (NumberFormatException e) {
                        ThrowableExtension.printStackTrace(e);
                        useSwipeVal = 0;
                    }
                    if (useSwipeVal > 0) {
                        intent.putExtra("use_swipe", true);
                    } else {
                        intent.putExtra("use_swipe", false);
                    }
                }

                // Unlike the neighbouring flags, a non-positive or unparsable value leaves
                // hide_status_bar unset rather than writing false.
                if (!StringUtils.isEmpty(hideStatusBar)) {
                    int val;
                    try {
                        val = Integer.parseInt(hideStatusBar);
                    } catch (NumberFormatException e) {
                        ThrowableExtension.printStackTrace(e);
                        val = 0;
                    }
                    if (val > 0) {
                        intent.putExtra("hide_status_bar", true);
                    }
                }

                // The disableHistory parameter is camel-case, while its extra is
                // back_button_disable_history.
                if (!StringUtils.isEmpty(disableHistory)) {
                    int val;
                    try {
                        val = Integer.parseInt(disableHistory);
                    } catch (NumberFormatException e) {
                        ThrowableExtension.printStackTrace(e);
                        val = 0;
                    }
                    if (val > 0) {
                        intent.putExtra("back_button_disable_history", true);
                    } else {
                        intent.putExtra("back_button_disable_history", false);
                    }
                }

                if (!StringUtils.isEmpty(hideBar)) {
                    int val;
                    try {
                        val = Integer.parseInt(hideBar);
                    } catch (NumberFormatException e) {
                        ThrowableExtension.printStackTrace(e);
                        val = 0;
                    }
                    if (val > 0) {
                        intent.putExtra("key_hide_bar", true);
                    } else {
                        intent.putExtra("key_hide_bar", false);
                    }
                }

                // hide_nav_bar writes the same key_hide_bar extra as hide_bar and runs second, so
                // hide_bar=1 with hide_nav_bar=0 ends as false.
                if (!StringUtils.isEmpty(hideNavBar)) {
                    int val;
                    try {
                        val = Integer.parseInt(hideNavBar);
                    } catch (NumberFormatException e) {
                        ThrowableExtension.printStackTrace(e);
                        val = 0;
                    }
                    if (val > 0) {
                        intent.putExtra("key_hide_bar", true);
                    } else {
                        intent.putExtra("key_hide_bar", false);
                    }
                }

                // Close style needs icon down_arrow or close and a position of top_left, top_right
                // or none. For example, icon close with position bottom does not qualify.
                if (("down_arrow".equals(backButtonIcon) || "close".equals(backButtonIcon))
                        && ("top_left".equals(backButtonPosition) || "top_right".equals(backButtonPosition)
                        || StringUtils.isEmpty(backButtonPosition))) {
                    isClose = true;
                }
                if (isClose) {
                    // 3 is the code that ActivityTransitions.overrideTransition pairs with
                    // slideInEnter and exitToBottom.
                    intent.putExtra("activity_trans_type", 3);
                }
            }
            return intent;
        } catch (Exception e) {
            // Any runtime failure, such as one from Uri or UrlBuilder, yields null instead of a
            // partial intent.
            return null;
        }
    }

    /**
     * True only for the exact string "1"; null and empty both give false.
     */
    private static boolean isFlagSet(String value) {
        return !StringUtils.isEmpty(value) && "1".equals(value);
    }
}
