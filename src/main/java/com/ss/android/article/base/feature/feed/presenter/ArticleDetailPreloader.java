/*
 * Preloads article bodies for feed items in the background so that a later detail page can read
 * them from an in-memory map. preload records the item key in itemKeys and queues the article on a
 * TaskExecutor whose callback, ArticleDetailCallback, fills detailMap; evict removes a key from
 * both collections. commitCache hands detailMap to ArticleDetailCache as the current cache.
 * setEnabled(false) stops new preloads and commits, but not evictions.
 */
package com.ss.android.article.base.feature.feed.presenter;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleDetailCache;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.article.base.helper.ArticleHelper;
import com.ss.android.common.task.TaskExecutor;
import com.ss.android.globalcard.simplemodel.basic.FeedPgcBaseModel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Used to preload article detail.
 */
public final class ArticleDetailPreloader {

    private boolean enabled = true;
    private TaskExecutor.TaskCallback<String, Article, Void, Void, ArticleDetail> loaderCallback =
            new ArticleDetailCallback(this);
    /**
     * Created once in the constructor with ArticleDetailCallback as its callback; stopLoading and
     * clearCache only forward to it.
     */
    private TaskExecutor<String, Article, Void, Void, ArticleDetail> detailCache;

    /**
     * Filled only for keys still present in itemKeys when a load completes.
     */
    Map<String, ArticleDetail> detailMap;
    /**
     * Keys requested and not yet evicted; ArticleDetailCallback checks this set before storing a
     * result.
     */
    Set<String> itemKeys;

    public ArticleDetailPreloader() {
        detailCache = new TaskExecutor<>(32, 1, loaderCallback);
        detailMap = new HashMap<>();
        itemKeys = new HashSet<>();
    }

    public final void preload(FeedPgcBaseModel model) {
        if (!enabled) {
            return;
        }
        if (model == null) {
            return;
        }
        // Web-type items are skipped here and in the Article overload.
        if (model.isWebType()) {
            return;
        }
        try {
            // groupId, itemId and aggrType are strings on the model, so a non-numeric or null
            // value throws NumberFormatException, which is caught below, and nothing is queued.
            Article article = new Article(Long.parseLong(model.groupId),
                    Long.parseLong(model.itemId), Integer.parseInt(model.aggrType));
            String itemKey = article.getItemKey();
            // The key is added before queuing so that the completion callback finds it.
            itemKeys.add(itemKey);
            detailCache.execute(itemKey, article, null, null);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * The same for an article of a list of cells; web-type articles are skipped.
     */
    public final void preload(Article article) {
        if (!enabled || article == null || article.isWebType()) {
            return;
        }
        String itemKey = article.getItemKey();
        itemKeys.add(itemKey);
        detailCache.execute(itemKey, article, null, null);
    }

    public final void evict(FeedPgcBaseModel model) {
        if (model == null) {
            return;
        }
        try {
            // Rebuilds the same Article key as preload; a model whose ids fail to parse stays in
            // the map.
            Article article = new Article(Long.parseLong(model.groupId),
                    Long.parseLong(model.itemId), Integer.parseInt(model.aggrType));
            String itemKey = article.getItemKey();
            detailMap.remove(itemKey);
            itemKeys.remove(itemKey);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public final void commitCache() {
        // Does nothing while disabled, even if earlier preloads filled detailMap.
        if (!enabled) {
            return;
        }
        ArticleDetailCache.setCurrentCache(detailMap);
    }

    public final void stopLoading() {
        if (detailCache != null) {
            detailCache.stop();
        }
    }

    public final void clearCache() {
        if (detailCache != null) {
            detailCache.clear();
        }
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Loads a detail from the local article database first and falls back to
     * ArticleHelper.fetchArticleDetail when the stored one is missing or has empty content; any
     * throwable returns whatever was reached so far, possibly null.
     */
    static ArticleDetail loadDetail(Article article) {
        if (article == null) {
            return null;
        }
        ArticleDetail detail = null;
        try {
            ArticleDbHelper dbHelper = ArticleDbHelper.getInstance(
                    MainProcessApp.getAppContext());
            if (dbHelper != null) {
                detail = dbHelper.loadArticleDetail(article, true);
            } else {
                detail = null;
            }
            if (detail == null || TextUtils.isEmpty(detail.mContent)) {
                detail = ArticleHelper.fetchArticleDetail(dbHelper, article, true, null);
            }
        } catch (Throwable throwable) {
            ThrowableExtension.printStackTrace(throwable);
        }
        return detail;
    }

}
