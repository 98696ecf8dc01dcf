/*
 * Wraps an ArticleDetailLoader for the detail page. Each load method stores the caller's callback
 * in one slot for that kind of request and starts the loader, which answers through the Listener
 * methods. Those methods update the shared DetailArguments and then forward the result to the
 * stored callback, so only the latest caller of a kind hears results. Article info is merged into
 * the current article, cached by group id, and written to the database when stats changed. The
 * lifecycle methods pause, resume or cancel the loader's work.
 */
package com.ss.android.article.base.feature.detail2.model;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.ArticleDetailLoader;
import com.ss.android.article.base.feature.detail.presenter.CommentRequest;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.model.SpipeItem;
import com.ss.android.newmedia.model.ArticleCacheResponse;
import com.ss.android.newmedia.util.InfoLRUCache;

import org.json.JSONObject;

public class DetailDataManager implements ArticleDetailLoader.Listener {

    private static final String TAG = "a";
    private Context context;
    private DetailArguments params;
    private ArticleDetailLoader presenter;
    private InfoLRUCache<Long, ArticleInfo> infoCache;

    private PairCallback<Article, ArticleDetail> detailCallback;
    private PairCallback<Article, ArticleDetail> refreshCallback;
    private PairCallback<Article, ArticleInfo> infoCallback;
    private PairCallback<CommentRequest, Boolean> commentCallback;
    private TripleCallback<String, Long, ArticleCacheResponse> wapCallback;

    /**
     * params must already be parsed, because the loader takes category and adId from it once,
     * here.
     */
    public DetailDataManager(Context context, DetailArguments params) {
        this.context = context;
        this.params = params;
        presenter = new ArticleDetailLoader(this.params.category, "", null, this.params.adId, this, 0);
        infoCache = new InfoLRUCache<>(8, 8);
    }

    /**
     * With useLocalCache the loader's local load runs and answers in onLocalDetailLoaded;
     * otherwise a network request runs and answers in onDetailLoaded. Each call replaces the
     * stored callback.
     */
    public final void loadDetail(String source, Article article, SpipeItem item, boolean useLocalCache, PairCallback<Article, ArticleDetail> callback) {
        detailCallback = callback;
        if (useLocalCache) {
            presenter.loadDetail(source, article, item);
        } else {
            presenter.requestDetail(source, article, item);
        }
    }

    public final void refreshDetail(String referer, Article article, String url, PairCallback<Article, ArticleDetail> callback) {
        refreshCallback = callback;
        presenter.refreshDetail(referer, article, url);
    }

    public final void loadArticleInfo(String referer, Article article, String url, PairCallback<Article, ArticleInfo> callback) {
        infoCallback = callback;
        presenter.requestArticleInfo(referer, article, url);
    }

    public final void loadWapContent(String source, long groupId, TripleCallback<String, Long, ArticleCacheResponse> callback) {
        wapCallback = callback;
        presenter.requestWapContent(source, groupId);
    }

    /**
     * Only sets the loader's source; it starts no load.
     */
    public final void loadByKey(String source) {
        presenter.setSource(source);
    }

    public final void loadJson(JSONObject extra) {
        presenter.setExtra(extra);
    }

    /**
     * Disables the loader; nothing is reloaded here.
     */
    public final void reloadDetail() {
        presenter.disable();
    }

    public final void loadCommentPage() {
        presenter.setLoadMode(0);
    }

    /**
     * Finds only entries stored by onArticleInfoLoaded, which keys them by info.groupId.
     */
    public final ArticleInfo getArticleInfo(long itemId) {
        return infoCache.get(itemId);
    }

    @Override
    public void onDetailLoaded(String source, Article article, ArticleDetail data) {
        if (data != null) {
            params.articleDetail = data;

            if (params.article == null && data.article != null) {
                params.article = data.article;
                params.groupFlags = params.article.mGroupFlags;
                params.articleType = params.article.mArticleType;
            }

            if (params.article != null && TextUtils.isEmpty(params.article.mLogPb)) {
                params.article.mLogPb = params.logPb;
            }
        }

        if (detailCallback != null) {
            detailCallback.onResult(article, data);
        }
    }

    @Override
    public void onLocalDetailLoaded(Article article, SpipeItem item, ArticleDetail data) {
        String content = null;
        String url = null;

        if (data != null) {
            params.articleDetail = data;
            content = data.mContent;

            if (data.mDeleted) {
                if (detailCallback != null) {
                    detailCallback.onResult(article, data);
                }
                return;
            }

            if (article == null && data.article != null && data.article.mArticleType == 1) {
                url = data.article.mArticleUrl;
            }

            if (params.article == null && data.article != null) {
                params.article = data.article;
                params.groupFlags = params.article.mGroupFlags;
                params.articleType = params.article.mArticleType;
            }

            if (params.article != null && TextUtils.isEmpty(params.article.mLogPb)) {
                params.article.mLogPb = params.logPb;
            }
        }

        boolean forceReload = StringUtils.isEmpty(content) && StringUtils.isEmpty(url);

        if (!params.isVideoNormal() && forceReload && NetworkUtils2.isNetworkAvailable(context)) {
            presenter.requestDetail(item.getItemKey(), article, item);
            return;
        }

        // A normal video needs valid picture content: without it the network is tried, or offline
        // the possibly null data is reported, e.g. null data offline gives
        // onResult(params.article, null).
        if (params.isVideoNormal() && (data == null || !data.isPictureContentValid())) {
            if (NetworkUtils2.isNetworkAvailable(context)) {
                presenter.requestDetail(item.getItemKey(), article, item);
            } else {
                if (detailCallback != null) {
                    detailCallback.onResult(params.article, data);
                }
            }
        } else {
            // sendFlag is set only when a callback receives the result.
            if (detailCallback != null) {
                params.sendFlag = true;
                detailCallback.onResult(params.article, data);
            }
        }
    }

    @Override
    public void onDetailRefreshed(Article article, ArticleDetail data) {
        if (refreshCallback != null) {
            refreshCallback.onResult(article, data);
        }
    }

    @Override
    public void onCommentLoaded(CommentRequest request, boolean hasData) {
        if (commentCallback != null) {
            commentCallback.onResult(request, hasData);
        }
    }

    @Override
    public void onArticleInfoLoaded(Article article, ArticleInfo info) {
        // Only info for the same article instance held by params is merged; info for other
        // articles and null info are dropped without a callback.
        if (article != null && article == params.article) {

            if (info == null) {
                if (Logger.debug()) {
                }
                return;
            }

            if (Logger.debug()) {
                Logger.d(TAG, "onArticleInfoLoaded " + info.groupId);
            }

            infoCache.put(info.groupId, info);
            article.mShareInfo = info.mShareInfo;

            // Each field either updates the article and marks dirty, or is cleared in info (-1,
            // null or false), so the info passed on keeps only values that changed the article.
            boolean dirty = false;

            if (info.diggCount >= 0 && article.mDiggCount != info.diggCount) {
                article.mDiggCount = info.diggCount;
                dirty = true;
            } else {
                info.diggCount = -1;
            }

            if (info.buryCount >= 0 && article.mBuryCount != info.buryCount) {
                article.mBuryCount = info.buryCount;
                dirty = true;
            } else {
                info.buryCount = -1;
            }

            // Watch count only grows: an article at 100 with info 90 keeps 100, and the info value
            // is set to -1.
            if (info.mVideoWatchCount >= 0 && article.mVideoWatchCount < info.mVideoWatchCount) {
                article.mVideoWatchCount = info.mVideoWatchCount;
                dirty = true;
            } else {
                info.mVideoWatchCount = -1;
            }

            // A vote is applied only when the user has neither dug nor buried; userBury is cleared
            // whenever userDigg is set.
            if (info.userDigg) {
                if (!article.mUserDigg && !article.mUserBury) {
                    article.mUserDigg = true;
                    dirty = true;
                } else {
                    info.userDigg = false;
                }
                info.userBury = false;
            } else if (info.userBury) {
                if (!article.mUserDigg && !article.mUserBury) {
                    article.mUserBury = true;
                    dirty = true;
                } else {
                    info.userBury = false;
                }
            }

            if (!StringUtils.isEmpty(info.shareUrl) && !info.shareUrl.equals(article.mShareUrl)) {
                article.mShareUrl = info.shareUrl;
                dirty = true;
            } else {
                info.shareUrl = null;
            }
            if (!StringUtils.isEmpty(info.displayUrl) && !info.displayUrl.equals(article.mDisplayUrl)) {
                article.mDisplayUrl = info.displayUrl;
                dirty = true;
            } else {
                info.displayUrl = null;
            }
            if (!StringUtils.isEmpty(info.displayTitle) && !info.displayTitle.equals(article.mDisplayTitle)) {
                article.mDisplayTitle = info.displayTitle;
                dirty = true;
            } else {
                info.displayTitle = null;
            }
            // Deletion zeroes the comment count and, even when dirty, skips the database write
            // below.
            if (info.deleted) {
                article.mDeleted = true;
                article.mCommentCount = 0;
            }
            // Comment banning only turns on.
            if (info.banComment && !article.mBanComment) {
                article.mBanComment = true;
                dirty = true;
            }

            if (dirty && !info.deleted) {
                ArticleDbHelper.getInstance(context).updateArticleStats(info);
            }

            if (infoCallback != null) {
                infoCallback.onResult(article, info);
            }
            return;
        }

    }

    @Override
    public void onWapContentLoaded(String source, long groupId, ArticleCacheResponse data) {
        if (wapCallback != null) {
            wapCallback.onResult(source, groupId, data);
        }
    }

        public interface PairCallback<T1, T2> {
            void onResult(T1 t1, T2 t2);
        }

        public interface TripleCallback<T1, T2, T3> {
            void onResult(T1 t, T2 t1, T3 t2);
        }

        /**
         * Lets the paused loads go on.
         */
        public final void startLoading() {
            presenter.resumeAll();
        }

        /**
         * Drops every load still pending.
         */
        public final void stopLoading() {
            presenter.cancelAll();
        }

        /**
         * Cancels all loads, like stopLoading.
         */
        public final void onDestroy() {
            presenter.cancelAll();
        }

        /**
         * Pauses the loader's work until onResume or startLoading resumes it.
         */
        public final void onPause() {
            presenter.pauseAll();
        }

        public final void onResume() {
            presenter.resumeAll();
        }
}
