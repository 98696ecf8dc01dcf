/*
 * Holds server endpoint addresses for forum publishing, the two auth lookups and question posting.
 * Each is built once, at class load, by passing a path to UrlUtils.buildUrl.
 */
package com.ss.android.auto.upload.api;

public final class UploadUrls {

    public static final String URL_PUBLISH_FORUM = com.ss.android.common.util.UrlUtils.buildUrl(
            "/motor/discuss_ugc/cheyou_publish_forum/v1/");
    public static final String URL_GET_AUTH = com.ss.android.common.util.UrlUtils.buildUrl("/motor/car_user/v1/get_auth/");
    public static final String URL_GET_NORMAL_AUTH = com.ss.android.common.util.UrlUtils.buildUrl(
            "/motor/car_user/v1/get_normal_auth/");

    public static final String URL_POST_QUESTION = com.ss.android.common.util.UrlUtils.buildUrl(
            "/motor/wenda/v1/commit/postquestion/");
}
