/*
 * Receives the article and its ArticleInfo when a pair load finishes and hands both to the
 * presenter's view. Results that arrive after the view has detached are dropped.
 */
package com.ss.android.article.base.feature.detail2.article.callback;

import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail2.model.DetailDataManager;
import com.ss.android.article.base.feature.model.Article;

final class ArticleInfoCallback implements DetailDataManager.PairCallback {
  final ArticleWebPresenter presenter;

  ArticleInfoCallback(ArticleWebPresenter p) {
    presenter = p;
  }

  @Override
  public final void onResult(Object obj1, Object obj2) {
    Article article = (Article) obj1;
    ArticleInfo articleInfo = (ArticleInfo) obj2;
    if (presenter.hasMvpView()) {
      presenter.getMvpView().onArticleInfoLoaded(article, articleInfo);
    }
  }
}
