/*
 * Wraps one ArticleInfo so it can sit in a recycler list as a related-news row; createItem hands
 * the model, and through it the article, to a new RelatedNewsItem.
 */
package com.ss.android.article.base.autocomment.model;

import com.ss.android.article.base.autocomment.comment.RelatedNewsItem;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

public class RelatedNewsModel extends SimpleModel {
    public ArticleInfo articleInfo;

    public RelatedNewsModel(ArticleInfo articleInfo) {
        super();
        this.articleInfo = articleInfo;
    }

    @Override
    public SimpleItem createItem(boolean strong) {
        return new RelatedNewsItem(this, strong);
    }
}
