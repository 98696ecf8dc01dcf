/*
 * Plain mutable holder pairing a keyword string with an ArticleSearchModel; the constructor stores
 * both without null checks.
 */
package com.ss.android.article.base.feature.search;

import com.ss.android.globalcard.bean.ArticleSearchModel;

public final class SearchQuery {
    public String keyword;
    public ArticleSearchModel model;

    public SearchQuery(String keyword, ArticleSearchModel model) {
        this.keyword = keyword;
        this.model = model;
    }
}
