/*
 * Preloads the web pages of queued articles one at a time while the host is active and a network
 * is up. preloadNext takes the first queued article that passes needPreloadWeb and wasn't tried in
 * the last 30 seconds. It hands the article's URL to the TaskExecutor and marks a preload as
 * running. onPreloadDone clears that mark, stores the load time on success and calls preloadNext
 * again, so the queue drains as a chain. Lifecycle callbacks switch the chain on and off.
 */
package com.ss.android.article.base.feature.feed.presenter;

import android.content.Context;
import android.webkit.WebView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.performance.LifecycleListener;
import com.ss.android.common.task.TaskExecutor;
import com.ss.android.common.util.NetworkMonitor;
import com.ss.android.http.legacy.HttpHeader;
import com.ss.android.http.legacy.message.BasicHeader;
import com.ss.android.newmedia.util.WebDownloadUtils;
import com.ss.android.common.util.UrlUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WebArticlePreloadHelper implements LifecycleListener {

    Context context;
    NetworkMonitor networkProvider;
    String userAgent;
    String adUserAgent;
    AppData appInstance;
    boolean isPreloading = false;
    /**
     * Holds at most 10 articles keyed by group id; adding an 11th drops the least recently
     * accessed one.
     */
    PreloadQueue preloadQueue = new PreloadQueue(10, 16);
    Article currentArticle = null;
    TaskExecutor.TaskCallback<String, Article, Void, Void, Integer> taskCallback = new ArticlePreloadCallback(this);
    TaskExecutor<String, Article, Void, Void, Integer> taskExecutor = new TaskExecutor<String, Article, Void, Void, Integer>(8, 1, this.taskCallback);
    private boolean isDestroyed = false;
    private boolean isActive = false;

    public WebArticlePreloadHelper(Context context, NetworkMonitor provider) {
        // Keeps the application context, so the helper doesn't hold on to the caller's Context.
        this.context = context.getApplicationContext();
        this.networkProvider = provider;
        this.appInstance = AppData.getInstance();
        // Both user agents are worked out once here, and fetchResponseCode picks one of them per
        // article.
        this.userAgent = this.appInstance.getWebViewUserAgent(this.context, (WebView) null);
        this.adUserAgent = WebDownloadUtils.getUserAgent(this.context, (WebView) null);
    }

    @Override
    public final void onResume() {
        this.isActive = true;
        this.taskExecutor.resume();
        this.preloadNext();
    }

    @Override
    public final void onPause() {
        this.isActive = false;
        this.taskExecutor.pause();
    }

    @Override
    public final void onStop() {
        // onStop only blocks new preloads; unlike onPause, it doesn't pause the executor.
        this.isActive = false;
    }

    @Override
    public final void onDestroy() {
        this.isDestroyed = true;
        this.isActive = false;
        this.taskExecutor.stop();
    }

    private void preloadNext() {
        if (!isDestroyed
                && isActive
                && !isPreloading
                && !preloadQueue.isEmpty()
                ) {
            NetworkUtils.NetworkType type = networkProvider.getNetworkType();
            if (type != null && type != NetworkUtils.NetworkType.NONE) {
                String url;
                long time = System.currentTimeMillis();
                // Each entry looked at is removed from the queue, so an article that fails a check
                // is dropped, not kept for later. At most one article starts per call.
                Iterator<Map.Entry<Long, Article>> iterator = preloadQueue.entrySet().iterator();
                while (iterator.hasNext()) {
                    Article article = iterator.next().getValue();
                    iterator.remove();
                    // An article tried less than 30000 ms ago is skipped; for example, one tried
                    // 20 seconds ago is dropped from the queue now.
                    if (article.needPreloadWeb(type, false)
                            && time - article.mWebTypeTryLoadTime >= 30000
                            ) {
                        url = article.mArticleUrl;
                            if (UrlUtils.isValidUrl(url)) {
                                // The try time is stored before the task runs, so a failing
                                // preload also waits 30 seconds before another try.
                                article.mWebTypeTryLoadTime = time;
                                currentArticle = article;
                                isPreloading = true;
                                if (Logger.debug()) {
                                    Logger.v("WebArticlePreloadHelper", "preload web type: " + article.mArticleUrl);
                                }
                                taskExecutor.execute(url, article, null, null);
                                return;
                        }
                    }
                }
            }
        }
    }

    final int fetchResponseCode(Article article, String url) {
        int responseCode;
        try {
            List<HttpHeader> headers = new ArrayList<HttpHeader>();
            headers.add(new BasicHeader("", ""));
            String userAgent = this.userAgent;
            // Only web-type articles for which forbidModiyUA is true get the ad user agent; all
            // others use the WebView one.
            if (article.isWebType() && article.forbidModiyUA()) {
                userAgent = this.adUserAgent;
            }
            WebDownloadUtils.addHeaders(headers, userAgent, article.mWapHeaders);
            responseCode = WebDownloadUtils.fetchUrlContent(url, headers).statusCode;
        } catch (Exception e) {
            // Any failure while fetching gives AppLog's network error code in place of an HTTP
            // status.
            responseCode = AppLog.getNetworkErrorCode();
        }

        return responseCode;
    }

    final void onPreloadDone(int responseCode, String url) {
        Article article = currentArticle;
        currentArticle = null;
        isPreloading = false;
        if (article != null) {
            // The article already left the queue in preloadNext, so this only drops an entry
            // queued again under the same group id in the meantime.
            preloadQueue.remove(article.mGroupId);
        }

        if (article != null && url != null) {
            if (Logger.debug()) {
                Logger.v("WebArticlePreloadHelper", "preload web done " + article.mGroupId + " " + responseCode + " " + url);
            }

            // Both 0 and 200 count as success, and the load time is then saved on the article and
            // in the article database.
            if (responseCode == 0 || responseCode == 200) {
                article.mWebTcLoadTime = System.currentTimeMillis();
                ArticleDbHelper.getInstance(context).updateLoadTime(article.mGroupId, article.mItemId, article.mWebTcLoadTime, true);
            }
        }
        // Called even without an article or URL, so the chain always goes on to the next queued
        // article.
        preloadNext();
    }

    static class PreloadQueue extends LinkedHashMap<Long, Article> {

        private static final long serialVersionUID = -586159710183835312L;
        final int mMaxSize;

        public PreloadQueue(int maxSize, int initialCapacity) {
            // The true flag selects access order, which makes removeEldestEntry drop the least
            // recently used article.
            super(initialCapacity, 0.75f, true);
            this.mMaxSize = maxSize;
            if (maxSize <= 0) {
                throw new IllegalArgumentException("maxSize <= 0");
            }
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<Long, Article> eldest) {
            return size() > this.mMaxSize;
        }
    }
}
