/*
 * Int codes for where a Weibo repost starts: 1 for forwarding content, 2 for a user's page.
 */
package com.ss.android.article.common.share.utils;

/**
 * Where a Weibo repost comes from: forwarding a piece of content, or a user's own page.
 */
public final class ShareForwardTypes {
    public static final int FROM_FORWARD = 1;
    public static final int FROM_UGC = 2;

    private ShareForwardTypes() {
    }
}
