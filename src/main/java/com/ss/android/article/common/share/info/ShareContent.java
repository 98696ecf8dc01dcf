package com.ss.android.article.common.share.info;

/**
 * Anything that can be shared: every share content has the url that the shared link opens.
 */
public interface ShareContent {
    String getShareUrl();
}
