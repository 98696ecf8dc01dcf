/*
 * Builds the app's server addresses and classifies urls met in pages. All the build and get
 * helpers reduce to buildUrl, and appendParam adds one encoded pair while keeping any fragment.
 * The checks layer on one another: isHttpUrl tests the scheme, isValidUrl also needs a parsed
 * host, and isAllowedUrl further needs that host to be APP_DOMAIN or one of its subdomains.
 */
package com.ss.android.common.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Addresses of the app's server and checks on urls met in pages, links and ads.
 */
public class UrlUtils {
    /** The host of the app's own pages and apis. */
    private static final String APP_DOMAIN = "example";

    protected UrlUtils() {
    }

    // ---- the app's addresses ----

    public static String buildUrl(String path) {
        // Prefixes the path with UrlBuilder.API_HOST and adds no slash.
        return UrlBuilder.API_HOST + path;
    }

    public static String buildPath(String path) {
        return buildUrl(path);
    }

    public static String buildMotorPath(String path) {
        return buildUrl(path);
    }

    public static String buildApiUrl(String path) {
        return buildUrl(path);
    }

    public static String buildAccountUrl(String path) {
        return buildUrl(path);
    }

    public static String buildPointUrl(String path) {
        return buildUrl(path);
    }

    public static String getApiUrl(String path) {
        return buildUrl(path);
    }

    public static String getMotorApiUrl(String path) {
        return buildUrl(path);
    }

    public static String getUrl(String path) {
        return buildUrl(path);
    }

    public static String getFullUrl(String path) {
        return buildUrl(path);
    }

    /** url with the app's common params added. */
    public static String addCommonParams(String url) {
        return com.ss.android.common.applog.AppLog.addCommonParams(url, false);
    }

    /**
     * url with key=value added to its query (value encoded).
     */
    public static String appendParam(String url, String key, String value) {
        if (url == null || TextUtils.isEmpty(key)) {
            return url;
        }
        // A null value becomes an empty value, giving "key=".
        String pair = Uri.encode(key) + "=" + (value != null ? Uri.encode(value) : "");
        // The pair goes before any fragment. For example, "a?x=1#top" plus (y, "2") gives
        // "a?x=1&y=2#top".
        int fragment = url.indexOf('#');
        String head = fragment >= 0 ? url.substring(0, fragment) : url;
        String tail = fragment >= 0 ? url.substring(fragment) : "";
        // No separator is needed after a trailing '?' or '&'. A url with no '?' gets one.
        String sep = head.indexOf('?') < 0 ? "?" : (head.endsWith("?") || head.endsWith("&") ? "" : "&");
        return head + sep + pair + tail;
    }

    // ---- checks ----

    public static boolean isHttpUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.ENGLISH);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    public static boolean isValidUrl(String url) {
        return isHttpUrl(url) && Uri.parse(url.trim()).getHost() != null;
    }

    public static boolean isWebUrl(String url) {
        return isValidUrl(url);
    }

    public static boolean isUrl(String url) {
        return isValidUrl(url);
    }

    /**
     * The same page: equal once scheme, fragment and a trailing slash are left out.
     */
    public static boolean isSameUrl(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        return normalize(a).equals(normalize(b));
    }

    private static String normalize(String url) {
        String s = url.trim();
        int fragment = s.indexOf('#');
        if (fragment >= 0) {
            s = s.substring(0, fragment);
        }
        int scheme = s.indexOf("://");
        if (scheme >= 0) {
            s = s.substring(scheme + 3);
        }
        while (s.endsWith("/")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /**
     * An http(s) url on the app's own domain.
     */
    public static boolean isAllowedUrl(String url) {
        if (!isValidUrl(url)) {
            return false;
        }
        // The host is known to be non-null here because isValidUrl has passed.
        String host = Uri.parse(url.trim()).getHost().toLowerCase(Locale.ENGLISH);
        // The leading dot in the suffix test means "m.example" matches while "myexample" does not.
        return host.equals(APP_DOMAIN) || host.endsWith("." + APP_DOMAIN);
    }

    public static boolean isWhitelisted(String url) {
        return isAllowedUrl(url);
    }

    /**
     * A page the app shows from its own bundled files (the article detail template).
     */
    public static boolean isDetailUrl(String url) {
        // Matches only urls under the app's bundled asset folder.
        return url != null && url.startsWith("file:///android_asset/");
    }

    /**
     * A url that is not a page of its own but leads on: a blank page or a script.
     */
    public static boolean isRedirectUrl(String url) {
        if (url == null) {
            return false;
        }
        // Compared lower-cased, so "JavaScript:" matches too.
        String lower = url.toLowerCase(Locale.ENGLISH);
        return lower.startsWith("about:") || lower.startsWith("javascript:");
    }

    /**
     * Only http and https urls are treated as worth retrying.
     */
    public static boolean isRetryableUrl(String url) {
        return isHttpUrl(url);
    }
}
