/*
 * Builds the key an article is counted under, adding the video id as a suffix only when one is
 * given.
 */
package com.ss.android.article.base.helper;

import android.text.TextUtils;

import com.ss.android.article.base.feature.model.Article;

/**
 * The key an article is counted under in impressions: the article's own key, followed by the
 * video id when the article is counted as its video.
 */
public final class ArticleKeyHelper {

    private ArticleKeyHelper() {
    }

    /**
     * A null or empty videoId returns the article key unchanged; otherwise an underscore and the
     * id follow it.
     */
    public static String buildKey(long groupId, long itemId, String videoId) {
        String key = Article.buildKey(groupId, itemId);
        return TextUtils.isEmpty(videoId) ? key : key + "_" + videoId;
    }
}
