/*
 * Connects ArticleDetailPreloader's TaskExecutor to the preloader's state: the background step
 * loads a detail through loadDetail, and the completion step stores it in the preloader's
 * detailMap.
 */
package com.ss.android.article.base.feature.feed.presenter;

import android.text.TextUtils;

import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.common.task.TaskExecutor;

final class ArticleDetailCallback implements TaskExecutor.TaskCallback<String, Article, Void, Void, ArticleDetail> {

    final ArticleDetailPreloader owner;
    ArticleDetailCallback(ArticleDetailPreloader preloader) {
        owner = preloader;
    }
    @Override
    public final ArticleDetail doInBackground(String key, Article data, Void arg) {
        return ArticleDetailPreloader.loadDetail(data);
    }

    @Override
    public final void onPostExecute(String key, Article data, Void arg1, Void arg2, ArticleDetail detail) {
        Article article = data;
        ArticleDetail ad = detail;
        // A detail without body text is dropped, and the article is not marked as loaded.
        if (ad == null || TextUtils.isEmpty(ad.mContent)) {
            // IGNORED
        } else if (article != null) {
            // The article is marked even when its key was evicted meanwhile.
            article.mContentLoaded = true;
            String itemKey = article.getItemKey();
            // Keys removed by evict in the meantime are not stored, so an evicted item cannot
            // reappear in the map.
            if (owner.itemKeys.contains(itemKey)) {
                owner.detailMap.put(itemKey, detail);
            }
        }
    }
}
