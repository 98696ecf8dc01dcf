/*
 * Process-wide singleton that holds shared article and feed-list state. filterCellRefs routes feed
 * cells through articleCache so each item key maps to one Article object, which later data updates
 * in place. getArticle and removeArticle read and evict entries by key. getPresenter hands out
 * copies of cached list states keyed by list type, and a separate container tracks recent
 * articles.
 */
package com.ss.android.article.base.feature.cache;

import com.bytedance.common.utility.collection.CacheMap;
import com.bytedance.common.utility.collection.ItemContainer;
import com.ss.android.article.base.feature.feed.presenter.FeedListState;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ArticleCache {
    // 缓存 所有对象
    private CacheMap<String, CellRef> cellRefCache;
    private CacheMap<String, Article> articleCache;
    /**
     * Keys are "_recent_" plus the category name for list type 1, and fixed strings for list types
     * 2 to 4, as built in getPresenter.
     */
    protected HashMap<String, FeedListState> presenterCache;
    private ItemContainer<Article> recentArticles;

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static ArticleCache instance = new ArticleCache();

    private ArticleCache() {
        cellRefCache = new CacheMap<String, CellRef>();
        articleCache = new CacheMap<String, Article>();
        presenterCache = new HashMap<String, FeedListState>();
        recentArticles = new ItemContainer<Article>();
    }

    public static ArticleCache getInstance() {
        return instance;
    }

    /**
     * Uses the same keys under which filterCellRefs stores articles, namely Article.getItemKey.
     */
    public final Article getArticle(String mId) {
        return articleCache != null ? articleCache.get(mId) : null;
    }

    /**
     * Returns the non-null cells of the list, each article cell pointing at the one cached
     * instance of its article (updated from the new data), so every list shares one object per
     * article; articles not seen before are cached. Null input gives an empty list.
     */
    public final List<CellRef> filterCellRefs(List<CellRef> cellRefs) {
        List<CellRef> result = new ArrayList<CellRef>();
        if (cellRefs == null) {
            return result;
        }
        for (CellRef cellRef : cellRefs) {
            if (cellRef == null) {
                continue;
            }
            // Only cells of type 0 that carry an article are deduplicated; every other non-null
            // cell passes through unchanged.
            if (cellRef.cellType == 0 && cellRef.article != null) {
                String key = cellRef.article.getItemKey();
                Article cached = articleCache.get(key);
                if (cached != null) {
                    // Example: key K is already cached as object A, and a new cell carries object
                    // B for K. A takes B's fields, the cell is repointed to A, and B is dropped,
                    // so views holding A see the new data.
                    cached.updateItemFields(cellRef.article);
                    cellRef.article = cached;
                } else {
                    // On first sighting, the incoming object itself becomes the cached instance
                    // for its key.
                    articleCache.put(key, cellRef.article);
                }
            }
            result.add(cellRef);
        }
        return result;
    }

    public final void removeArticle(String mId) {
        if (articleCache != null && mId != null) {
            articleCache.remove(mId);
        }
    }

    /**
     * Each call returns a new FeedListState, a copy when one is cached, so edits by the caller
     * never reach the cache. Unknown list types return null. For example, type 1 with category
     * "news" looks up "_recent_news", while types 2 to 4 ignore the category.
     */
    public final FeedListState getPresenter(int listType, String categoryName) {
        String key = null;
        switch (listType) {
            case 1:
                key = "_recent_" + categoryName;
                break;
            case 2:
                key = "_favor_";
                break;
            case 3:
                key = "_search_";
                break;
            case 4:
                key = "_pgc_";
                break;
        }

        if (key == null) {
            return null;
        }

        FeedListState cachedState = presenterCache.get(key);
        FeedListState result;
        if (cachedState != null) {
            result = new FeedListState(cachedState);
        } else {
            result = new FeedListState();
        }

        // only the list type 1 keeps its hasMore state
        if (listType != 1) {
            result.hasMore = false;
        }
        return result;
    }

    public final void clearPresenters() {
        presenterCache.clear();
    }

    public final void clearRecentArticles() {
        recentArticles.clear();
    }

    public final void addRecentArticle(Article article) {
        if (article == null) {
            return;
        }

        recentArticles.add(article);
    }

    public final void removeRecentArticle(Article article) {
        if (article == null) {
            return;
        }
        recentArticles.remove(article);
    }
}
