/*
 * Holds the inputs of one load call: the article HTML, the raw extra JSON text, the article, its
 * detail and a preload flag.
 */
package com.ss.android.article.base.feature.detail2.article.webview;

import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.model.Article;

public final class ArticleLoadParams {
    public String extraJson;

    public Article article;

    public ArticleDetail articleDetail;

    public boolean preload;

    public String content;
}
