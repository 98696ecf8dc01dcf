/*
 * Holds the comment post endpoint, built once from a path by UrlUtils.buildUrl when the class
 * loads.
 */
package com.ss.android.auto.commentpublish.data;

import com.ss.android.common.util.UrlUtils;

public final class CommentApiUrls {
  public static final String POST_MESSAGE_URL = UrlUtils.buildUrl("/motor/proxy/comment/2/data/v3/post_message/");
}
