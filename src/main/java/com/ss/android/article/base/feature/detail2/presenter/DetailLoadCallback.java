/*
 * Receives the article and its detail after a DetailDataManager load and updates the presenter's
 * view. A deleted detail rebinds the article to the view. Any other result, including a null
 * detail, hides the bars.
 */
package com.ss.android.article.base.feature.detail2.presenter;

import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail2.model.DetailDataManager;
import com.ss.android.article.base.feature.model.Article;

final class DetailLoadCallback implements DetailDataManager.PairCallback {

    DetailLoadCallback(DetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResult(Object item1, Object item2) {
        // These casts assume item1 is an Article and item2 an ArticleDetail; any other type throws
        // ClassCastException.
        Article article = (Article)item1;
        ArticleDetail articleDetail = (ArticleDetail)item2;
        if (articleDetail != null && articleDetail.mDeleted) {
            if (presenter.hasMvpView()) {
                presenter.getMvpView().bindArticle(article);
            }
            return;
        }
        if (presenter.hasMvpView()) {
            presenter.getMvpView().setBarsVisible(false);
        }
    }

    private final DetailPresenter presenter;
}
