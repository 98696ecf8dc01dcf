package com.ss.android.article.base.app;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.helper.ArticleHelper;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;

final class DetailPrefetchTask extends ApiRequest {
	DetailPrefetchTask(AppData owner, Article paramArticle) {
		this.owner = owner;
		article = paramArticle;
	}

	public final void run() {
		try {
			if (!NetworkUtils2.isNetworkAvailable(owner.mContext)) {
				return;
			}
			ArticleDbHelper localArticleDbHelper = ArticleDbHelper.getInstance(owner.mContext);
			boolean bool = true;
			ArticleDetail localArticleDetail = localArticleDbHelper.loadArticleDetail(article, true);
			if((localArticleDetail != null) && (!StringUtils.isEmpty(localArticleDetail.mContent))) {
				return;
			}
			if((localArticleDetail != null) && (localArticleDetail.article != null) && (localArticleDetail.article.isWebType())) {
				return;
			}
			if((localArticleDetail != null) && (localArticleDetail.article != null)) {
				bool = false;
			}
			ArticleHelper.fetchArticleDetail(localArticleDbHelper, article, bool, null);
			return;
		} catch (Throwable ignored) {
			return;
		}
	}

	final Article article;
	final AppData owner;
}
