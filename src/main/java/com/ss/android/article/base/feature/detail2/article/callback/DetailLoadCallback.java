/*
 * Handles the three-part result of a cached article load: the requested URL, the group id it was
 * loaded for, and the cache response. The result is dropped unless the URL is non-empty, the
 * response exists, the presenter still holds a detail views holder and an article with that same
 * group id, and an MVP view is attached. It then stores the response on the presenter and picks
 * the URL to show. The view is asked to bind that URL only when the presenter's loadState is 2,
 * and ArticleWebPresenter.finishLoad is called on every path that gets this far.
 */
package com.ss.android.article.base.feature.detail2.article.callback;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.feature.detail2.article.detailsections.ArticleDetailViews;
import com.ss.android.article.base.feature.detail2.model.DetailDataManager;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.newmedia.model.ArticleCacheResponse;

final class DetailLoadCallback implements DetailDataManager.TripleCallback {
    final ArticleWebPresenter presenter;

    DetailLoadCallback(ArticleWebPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResult(Object o, Object o2, Object o3) {
        String str = (String) o;
        Long l = (Long) o2;
        ArticleCacheResponse articleCacheResponse = (ArticleCacheResponse) o3;
        if (StringUtils.isEmpty(str) || articleCacheResponse == null) {
            return;
        }
        ArticleDetailViews articleDetailViews = this.presenter.articleHolder;
        if (articleDetailViews == null) {
            return;
        }
        Article article = this.presenter.model.article;
        // Guards against a response for another article: a result for group 42 while the presenter
        // shows group 43 is ignored. l is unboxed here, so a null group id would throw.
        if (article == null || article.mGroupId != l.longValue()) {
            return;
        }
        if (this.presenter.hasMvpView()) {
            this.presenter.cachedResource = articleCacheResponse;
            // The redirect is used only when all of these hold: status 200, a redirect URL that is
            // present and differs from the requested URL, and a requested URL equal to the
            // article's own URL. Otherwise str2 stays null and the article URL is kept.
            String str2 = (articleCacheResponse.statusCode != 200 || articleCacheResponse.redirectUrl == null || UrlUtils.isSameUrl(str, articleCacheResponse.redirectUrl) || !UrlUtils.isSameUrl(str, article.mArticleUrl)) ? null : articleCacheResponse.redirectUrl;
            // In any other load state the cached response stays stored but no URL is bound.
            if (this.presenter.loadState != 2) {
                ArticleWebPresenter.finishLoad(this.presenter);
                return;
            }
            String str3 = null;
            boolean z = false;
            // Only web-type articles get a URL; for others str3 stays null and the load finishes
            // without binding.
            if (article.isWebType()) {
                str3 = article.mArticleUrl;
                z = article.supportJs();
                if (str2 != null) {
                    str3 = str2;
                }
            }
            if (!StringUtils.isEmpty(str3)) {
                // The URL is taken for cache interception only when there are no comments.
                if (this.presenter.model.commentCount <= 0) {
                    this.presenter.webInteractor.setCurrentUrl(str3);
                }
                // Checked again before the view is told which url to bind.
                if (this.presenter.hasMvpView()) {
                    this.presenter.getMvpView().bindWebUrl(articleDetailViews, str3, z);
                }
            }
            ArticleWebPresenter.finishLoad(this.presenter);
        }
    }
}
