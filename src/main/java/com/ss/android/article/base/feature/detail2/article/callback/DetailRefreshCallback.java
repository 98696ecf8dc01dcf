/*
 * Receives the result of DetailDataManager.refreshDetail and casts the pair to Article and
 * ArticleDetail. When the controller still has a view, it passes both to onDetailRefreshed; with
 * no view the result is dropped.
 */
package com.ss.android.article.base.feature.detail2.article.callback;

import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail2.model.DetailDataManager.PairCallback;
import com.ss.android.article.base.feature.model.Article;

final class DetailRefreshCallback implements PairCallback {
    final DetailController controller;

    DetailRefreshCallback(DetailController controller) {
        this.controller = controller;
    }

    @Override
    public final void onResult(Object obj, Object obj2) {
        // Casts are unchecked, so values of other types throw ClassCastException.
        Article article = (Article) obj;
        ArticleDetail articleDetail = (ArticleDetail) obj2;
        if (controller.hasMvpView()) {
            controller.getMvpView().onDetailRefreshed(article, articleDetail);
        }
    }
}
