/*
 * Holds share endpoint URLs, built once when the class loads. The two endpoints use two different
 * UrlUtils helpers.
 */
package com.ss.android.article.common.share.utils;

import com.ss.android.common.url.UrlUtils;

public final class ShareUrls {

  public static final String pgcShareMediaAccountPath = UrlUtils.isubUrl("/2/pgc/share_media_account/");

  public static final String ttdiscussSharePath = UrlUtils.ibUrl("/ttdiscuss/v1/share/");

}
