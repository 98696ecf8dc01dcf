/*
 * Builds the ad server's urls by adding fixed paths to the base url from SplashAdSettings. Both
 * methods return null when no base url is set, so callers must check; only the ad list url gets
 * the request's parameters.
 */
package com.ss.android.ad.splash.utils;

import android.text.TextUtils;

import com.ss.android.ad.splash.SplashAdRequest;
import com.ss.android.ad.splash.core.SplashAdSettings;

/**
 * The urls of the ad server, under the base url the host sets.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * The ad list request with the app's parameters, or null without a base url.
     */
    public static String getSplashUrl() {
        String baseUrl = SplashAdSettings.getBaseUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }
        String url = baseUrl + "/api/ad/splash/";
        // When a config with a request exists, the request's buildUrl produces the final url;
        // otherwise a base b gives b/api/ad/splash/ as it is.
        SplashAdRequest request = SplashAdSettings.getConfig() != null ? SplashAdSettings.getConfig().getRequest() : null;
        return request != null ? request.buildUrl(url) : url;
    }

    /**
     * Where a shown ad is acknowledged, or null without a base url.
     */
    public static String getShowAckUrl() {
        String baseUrl = SplashAdSettings.getBaseUrl();
        return TextUtils.isEmpty(baseUrl) ? null : baseUrl + "/api/ad/splash/show_ack/";
    }
}
