/*
 * Runs the loads behind an article detail screen on six TaskExecutor queues: cached detail,
 * detail, refreshed remote detail, article info, web content and comments. Each queue has its own
 * callback class in this package. The callback does its background work through this loader's
 * helper methods or fields, then hands the result to the Listener. The Listener is held only
 * weakly, so results are dropped once it is collected. The source, extra and loadMode fields are
 * read by the callbacks when a task runs, so setters take effect for tasks that have not started
 * yet.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.common.utility.Logger;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleDetailCache;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.helper.ArticleHelper;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.task.TaskExecutor;
import com.ss.android.model.SpipeItem;
import com.ss.android.newmedia.model.ArticleCacheResponse;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class ArticleDetailLoader {

    /**
     * Receives the outcome of each load; every method may receive a null result when the load
     * failed or found nothing.
     */
    public interface Listener {

        void onLocalDetailLoaded(Article article, SpipeItem item, ArticleDetail detail);

        void onDetailLoaded(String groupSource, Article article, ArticleDetail detail);

        void onDetailRefreshed(Article article, ArticleDetail detail);

        void onArticleInfoLoaded(Article article, ArticleInfo info);

        void onWapContentLoaded(String url, long groupId, ArticleCacheResponse cacheResponse);

        void onCommentLoaded(CommentRequest req, boolean cache);

    }

    private int flags;

    /**
     * Weak so that pending tasks do not keep the screen alive; every callback reads it and does
     * nothing once it returns null.
     */
    WeakReference<Listener> listenerRef;

    /**
     * Passed through to ArticleHelper.fetchArticleInfo by ArticleInfoCallback at the moment an
     * info task runs.
     */
    int loadMode;

    private String sourceId;

    /**
     * Read by WapContentCallback to build request headers, together with extra.
     */
    String source;

    JSONObject extra;

    private long time;

    private ArticleDbHelper appConfig;

    private TaskExecutor<String, Article, SpipeItem, Void, ArticleDetail> detailLoader;
    private TaskExecutor<String, Article, SpipeItem, Void, ArticleDetail> localDetailLoader;
    private TaskExecutor<String, Article, String, Void, ArticleDetail> refreshLoader;
    private TaskExecutor<String, Long, Void, Void, ArticleCacheResponse> wapLoader;
    private TaskExecutor<String, Article, String, Void, ArticleInfo> infoLoader;
    private TaskExecutor<String, CommentRequest, Void, Void, Boolean> commentLoader;

    private Handler mainHandler;

    private boolean disabled;

    Context appContext;

    /**
     * Field initializers run before the constructor body, so these callbacks already exist when
     * the constructor hands them to the executors.
     */
    TaskExecutor.TaskCallback<String, Article, SpipeItem, Void, ArticleDetail> detailCallback
            = new DetailCallback(this);

    TaskExecutor.TaskCallback<String, Article, SpipeItem, Void, ArticleDetail> localDetailCallback
            = new LocalDetailCallback(this);

    TaskExecutor.TaskCallback<String, Article, String, Void, ArticleDetail>
            refreshDetailCallback = new RefreshDetailCallback(this);

    TaskExecutor.TaskCallback<String, CommentRequest, Void, Void, Boolean>
            commentCallback = new CommentCallback(this);

    TaskExecutor.TaskCallback<String, Article, String, Void, ArticleInfo>
            articleInfoCallback = new ArticleInfoCallback(this);

    TaskExecutor.TaskCallback<String, Long, Void, Void, ArticleCacheResponse>
            wapContentCallback = new WapContentCallback(this);

    /**
     * Takes the app context from MainProcessApp rather than from the caller; currentCategory, time
     * and flags are kept only to be forwarded to article-info fetches.
     */
    public ArticleDetailLoader(String currentCategory, String source, JSONObject extra, long time,
            Listener listener, int flags) {
        this.appContext = MainProcessApp.getAppContext();
        this.appConfig = ArticleDbHelper.getInstance(appContext);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.flags = flags;
        this.sourceId = currentCategory;
        this.source = source;
        this.extra = extra;
        this.time = time;
        this.listenerRef = new WeakReference<>(listener);
        this.detailLoader = new TaskExecutor<>(detailCallback);
        // The numeric constructor arguments configure each executor and are passed through as
        // given; detailLoader uses the executor's default configuration.
        this.localDetailLoader = new TaskExecutor<>(6, 1, localDetailCallback);
        this.refreshLoader = new TaskExecutor<>(6, 2, refreshDetailCallback);
        this.wapLoader = new TaskExecutor<>(6, 1, wapContentCallback);
        this.infoLoader = new TaskExecutor<>(4, 1, articleInfoCallback);
        this.commentLoader = new TaskExecutor<>(4, 1, commentCallback);
    }

    /**
     * A null item or a negative group id returns null without touching the database; any Throwable
     * from the fetch is logged and also yields null.
     */
    final ArticleDetail loadLocalDetail(SpipeItem item, boolean drawDetail) {
        if (item == null || item.mGroupId < 0) {
            return null;
        }
        ArticleDetail articleDetail = null;
        try {
            // A null source is passed here, unlike loadRemoteDetail, which forwards the caller's
            // string.
            articleDetail = ArticleHelper.fetchArticleDetail(
                    appConfig, item, drawDetail, null);
        } catch (Throwable t) {
            Logger.w("DetailLoader", "get article detail exception: " + t);
        }
        return articleDetail;
    }

    /**
     * Reads straight from ArticleDbHelper; any Exception is swallowed and reported as null, the
     * same as a cache miss.
     */
    final ArticleDetail getCachedDetail(SpipeItem item, boolean drawDetail) {
        try {
            return appConfig.loadArticleDetail(item, drawDetail);
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Always fetches with drawDetail false, whatever the article holds.
     */
    final ArticleDetail loadRemoteDetail(Article article, String source) {
        ArticleDetail articleDetail = null;
        try {
            articleDetail =
                    ArticleHelper.fetchArticleDetail(appConfig, article, false, source);
        } catch (Throwable t) {
            Logger.w("DetailLoader", "get article detail exception: " + t);
        }
        return articleDetail;
    }

    /**
     * Exceptions are swallowed, so callers see null both for a null article and for a failed
     * fetch.
     */
    final ArticleInfo loadArticleInfo(Article article, String source, int loadMode) {
        if (article == null) {
            return null;
        }
        ArticleInfo articleInfo = null;
        try {
            articleInfo = ArticleHelper.fetchArticleInfo(appConfig, article, time,
                    sourceId, source, flags, loadMode);
        } catch (Throwable ignored) {
        }
        return articleInfo;
    }

    /**
     * Despite running through the detail queue, the work done is loadLocalDetail via
     * DetailCallback.
     */
    final public void requestDetail(String groupSource, Article article, SpipeItem item) {
        detailLoader.execute(groupSource, article, item, null);
    }

    final public void requestWapContent(String url, long groupId) {
        wapLoader.execute(url, Long.valueOf(groupId), null, null);
    }

    /**
     * Tries the in-memory ArticleDetailCache first and falls back to a background cache read on
     * localDetailLoader.
     */
    final public void loadDetail(String groupSource, Article article, SpipeItem item) {
        ArticleDetail articleDetail = ArticleDetailCache.getDetail(groupSource);
        // A cached detail is used only if some Article is known, either the caller's or the one
        // stored in the detail; otherwise the background path runs.
        if (articleDetail != null && (article != null || articleDetail.article != null)) {
            // The cached hit is always delivered on the main looper: directly when already on it,
            // else posted through a LocalDetailTask.
            if (mainHandler.getLooper() == Looper.myLooper()) {
                notifyLocalDetailLoaded(article, item, articleDetail);
            } else {
                mainHandler.post(new LocalDetailTask(this, article, item, articleDetail));
            }
        } else {
            localDetailLoader.execute(groupSource, article, item, null);
        }
    }

    final public void requestArticleInfo(String addressUrl, Article article, String source) {
        infoLoader.execute(addressUrl, article, source, null);
    }

    final public void refreshDetail(String source, Article addressItem, String type) {
        refreshLoader.execute(source, addressItem, type, null);
    }

    /**
     * Shared by the memory-cache path and LocalDetailCallback, so the Listener sees one
     * onLocalDetailLoaded whichever path produced the detail.
     */
    void notifyLocalDetailLoaded(Article article, SpipeItem item, ArticleDetail detail) {
        Listener cb = listenerRef.get();
        if (cb != null) {
            cb.onLocalDetailLoaded(article, item, detail);
        }
    }

    /**
     * Cancels each of the six executors; what happens to tasks already running is up to
     * TaskExecutor.
     */
    final public void cancelAll() {
        if (localDetailLoader != null) {
            localDetailLoader.cancel();
        }
        if (detailLoader != null) {
            detailLoader.cancel();
        }
        if (refreshLoader != null) {
            refreshLoader.cancel();
        }
        if (commentLoader != null) {
            commentLoader.cancel();
        }
        if (infoLoader != null) {
            infoLoader.cancel();
        }
        if (wapLoader != null) {
            wapLoader.cancel();
        }
    }

    /**
     * Pauses each executor; resumeAll is the matching call.
     */
    final public void pauseAll() {
        if (localDetailLoader != null) {
            localDetailLoader.pause();
        }
        if (detailLoader != null) {
            detailLoader.pause();
        }
        if (refreshLoader != null) {
            refreshLoader.pause();
        }
        if (commentLoader != null) {
            commentLoader.pause();
        }
        if (infoLoader != null) {
            infoLoader.pause();
        }
        if (wapLoader != null) {
            wapLoader.pause();
        }
    }

    final public void resumeAll() {
        if (localDetailLoader != null) {
            localDetailLoader.resume();
        }
        if (detailLoader != null) {
            detailLoader.resume();
        }
        if (refreshLoader != null) {
            refreshLoader.resume();
        }
        if (commentLoader != null) {
            commentLoader.resume();
        }
        if (infoLoader != null) {
            infoLoader.resume();
        }
        if (wapLoader != null) {
            wapLoader.resume();
        }
    }

    /**
     * Only sets the flag; no method shown here reads it.
     */
    public final void disable() {
        disabled = true;
    }

    /**
     * Affects info tasks that run after this call, since the value is read at execution time.
     */
    public final void setLoadMode(int loadMode) {
        this.loadMode = loadMode;
    }

    final public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    final public void setSource(String source) {
        this.source = source;
    }

}
