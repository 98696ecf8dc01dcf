/*
 * Holds comment endpoint URLs that UrlUtils.buildApiUrl builds once from relative paths when the
 * class loads.
 */
package com.ss.android.article.base.autocomment.api;

import com.ss.android.common.util.UrlUtils;

public final class CommentUrls {
    public static final String COMMENT_LIST_URL = UrlUtils.buildApiUrl("/motor/proxy/comment_list/article/v3/tab_comments/");
    public static final String REPLY_LIST_URL = UrlUtils.buildApiUrl("/motor/proxy/reply_list/2/comment/v3/reply_list/");

    /**
     * It uses the same path as REPLY_LIST_URL, so both constants hold equal strings.
     */
    public static final String REPLY_LIST_V2_URL = UrlUtils.buildApiUrl("/motor/proxy/reply_list/2/comment/v3/reply_list/");

    public static final String DELETE_COMMENT_URL = UrlUtils.buildApiUrl("/motor/proxy/delete_comment/2/comment/v1/delete_comment/");

}
