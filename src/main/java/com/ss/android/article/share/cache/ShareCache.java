/*
 * Holds one process-wide WeChat key. setShareText stores it; getShareText returns it for the two
 * WeChat actions and null for every other action, so callers must treat null as "no key".
 */
package com.ss.android.article.share.cache;

import com.ss.android.article.share.entity.ShareAction;

/**
 * Keeps the share key the app sets at start (the WeChat app id) for the share helpers to read.
 * WeChat sharing (wx and wxtimeline) uses it; other channels have none.
 */
public final class ShareCache {
    /**
     * volatile makes a key set on one thread visible to readers on other threads; each later set
     * replaces it.
     */
    private static volatile String sWeixinKey;

    private ShareCache() {
    }

    public static void setShareText(String weixinKey) {
        sWeixinKey = weixinKey;
    }

    public static String getShareText(ShareAction action) {
        if (action == ShareAction.wx || action == ShareAction.wxtimeline) {
            return sWeixinKey;
        }
        return null;
    }
}
