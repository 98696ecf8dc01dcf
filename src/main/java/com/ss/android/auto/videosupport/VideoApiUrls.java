/*
 * Builds the play and open-API endpoint URLs once at class load by appending each path to a fixed
 * base.
 */
package com.ss.android.auto.videosupport;

public final class VideoApiUrls {
    private static String buildUrl(String path) {
        return "https://api.example" + path;
    }

    public static final String playUrl = buildUrl("/video/play/");
    public static final String openApiUrl = buildUrl("/video/openapi/v1/");
}
