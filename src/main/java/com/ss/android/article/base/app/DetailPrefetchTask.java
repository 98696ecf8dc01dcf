/*
 * Prefetches an article's detail in the background when the network is up and no usable cached
 * copy exists. run checks connectivity, then reads the local article database, and only then asks
 * ArticleHelper to fetch. It asks for a full fetch when nothing about the article is cached, and a
 * partial one when the cached detail already holds an article. Any throwable ends the task
 * silently.
 */
package com.ss.android.article.base.app;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.helper.ArticleHelper;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;

final class DetailPrefetchTask extends ApiRequest {
	DetailPrefetchTask(AppData owner, Article article) {
		this.owner = owner;
		this.article = article;
	}

	public final void run() {
		try {
			if (!NetworkUtils2.isNetworkAvailable(owner.mContext)) {
				return;
			}
			ArticleDbHelper localArticleDbHelper = ArticleDbHelper.getInstance(owner.mContext);
			// Stays true unless the cache holds an article record: a cached detail with an
			// article, empty content and no web type sets it to false, while no cached detail at
			// all keeps it true.
			boolean full = true;
			ArticleDetail localArticleDetail = localArticleDbHelper.loadArticleDetail(article, true);
			// A non-empty cached body means there is nothing left to fetch.
			if((localArticleDetail != null) && (!StringUtils.isEmpty(localArticleDetail.mContent))) {
				return;
			}
			// Cached web-type articles are never prefetched.
			if((localArticleDetail != null) && (localArticleDetail.article != null) && (localArticleDetail.article.isWebType())) {
				return;
			}
			if((localArticleDetail != null) && (localArticleDetail.article != null)) {
				full = false;
			}
			ArticleHelper.fetchArticleDetail(localArticleDbHelper, article, full, null);
			return;
		} catch (Throwable ignored) {
			return;
		}
	}

	final Article article;
	final AppData owner;
}
