/*
 * Composite presenter for the article detail page that owns the data manager, the web presenter
 * and the ArticleDetailPresenter, plus an optional favor presenter and score helper. Loading calls
 * go to DetailDataManager with a callback object that passes results to the ArticleDetailView
 * while one is attached. Web-page calls go to ArticleWebPresenter. Lifecycle events run the
 * composite's own handling first, then the data manager, then the web presenter.
 */
package com.ss.android.article.base.feature.detail2.article.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.frameworks.base.mvp.CompositePresenter;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.view.NativeInteractor;
import com.ss.android.article.base.feature.detail.view.WebInteractor;
import com.ss.android.article.base.feature.detail2.article.detailsections.ArticleDetailViews;
import com.ss.android.article.base.feature.detail2.article.view.ArticleDetailView;
import com.ss.android.article.base.feature.detail2.favorite.FavorPresenter;
import com.ss.android.article.base.feature.detail2.model.DetailArguments;
import com.ss.android.article.base.feature.detail2.model.DetailDataManager;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.model.SpipeItem;
import com.ss.android.newmedia.model.ArticleCacheResponse;
import com.ss.android.newmedia.score.ScoreManager;

import org.json.JSONObject;

public final class DetailController extends CompositePresenter<ArticleDetailView> {
    private DetailDataManager articleModel;
    /**
     * Package-private because CarLikeTask calls sendJsResult on it.
     */
    ArticleWebPresenter manager;
    private DetailArguments detailModel;
    /**
     * May be null; every use checks for that.
     */
    private FavorPresenter jsBridge;
    private ArticleDetailPresenter presenter;
    /**
     * Stays null unless the constructor's series conditions hold, and each use checks for it.
     */
    private ScoreManager windowHelper;

    public DetailController(Context context, DetailArguments detailArguments, ArticleDetailViews articleDetailViews, FavorPresenter favorPresenter) {
        super(context);
        this.detailModel = detailArguments;
        this.articleModel = new DetailDataManager(getContext(), this.detailModel);
        this.jsBridge = favorPresenter;
        // A null favor presenter is never added to the composite.
        if (this.jsBridge != null) {
            addPresenter(favorPresenter);
        }
        // The web presenter takes the detail presenter as an argument, so it must be built after
        // it.
        this.presenter = new ArticleDetailPresenter(context, this.detailModel, articleDetailViews);
        addPresenter(this.presenter);
        this.manager = new ArticleWebPresenter(context, this.detailModel, articleDetailViews, this.articleModel, this.presenter);
        addPresenter(this.manager);
        // The score helper needs a non-empty series id, an Activity context and activityName equal
        // to "ConcernDetailActivity"; otherwise showScore, receiveScoreAfterLogin and onDestroy
        // skip it.
        if (!TextUtils.isEmpty(detailArguments.seriesId) && (getContext() instanceof Activity) && "ConcernDetailActivity".equals(detailArguments.activityName)) {
            Activity activity = (Activity) getContext();
            // The Activity must also have a window with a decor view.
            if (!(activity == null || activity.getWindow() == null || activity.getWindow().getDecorView() == null)) {
                this.windowHelper = new ScoreManager(activity);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle, Bundle bundle2) {
        super.onCreate(bundle, bundle2);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.articleModel.onResume();
        this.manager.onPageResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.articleModel.onPause();
        this.manager.onPagePause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.articleModel.onDestroy();
        // Pending score work is cancelled after the data manager and web presenter are torn down.
        this.manager.onDestroy();
        if (this.windowHelper != null) {
            this.windowHelper.cancelPending();
        }
    }

    /**
     * The page is shown: the web page hears of it through the bridge.
     */
    public final void onEnterDetail() {
        this.manager.onPageResume();
    }

    /**
     * The page is left: the web page hears of it through the bridge.
     */
    public final void onLeaveDetail() {
        this.manager.onPagePause();
    }

    /**
     * Only a web-type article, whose page is loaded from the network, may hold back the back key
     * while it loads.
     */
    public final boolean canInterceptBack() {
        return this.detailModel.article != null && this.detailModel.article.isWebType();
    }

    public final void refreshWebView() {
        this.manager.refreshWebView();
    }

    public final void updateArticleId(String str) {
        this.articleModel.loadByKey(str);
    }

    /**
     * The JSON goes to the data manager's loadJson, not to the web presenter.
     */
    public final void sendJsEvent(JSONObject jSONObject) {
        this.articleModel.loadJson(jSONObject);
    }

    public final void startLoading() {
        this.articleModel.startLoading();
    }

    public final void stopLoading() {
        this.articleModel.stopLoading();
    }

    public final void loadDetail(String source, Article article, SpipeItem item) {
        // The fourth argument is always false here; DetailLoadedCallback uses only the detail from
        // the result pair.
        this.articleModel.loadDetail(source, article, item, false, new DetailLoadedCallback(this));
    }

    public final void loadArticleInfo(String referer, Article article, String url) {
        // The result arrives at ArticleInfoLoadCallback, which passes both the article and its
        // info to the view.
        this.articleModel.loadArticleInfo(referer, article, url, new ArticleInfoLoadCallback(this));
    }

    public final void refreshDetail(String referer, Article article, String url) {
        // The result arrives at DetailRefreshCallback, which passes both the article and its
        // detail to onDetailRefreshed.
        this.articleModel.refreshDetail(referer, article, url, new DetailRefreshCallback(this));
    }

    public final void reloadDetail() {
        this.articleModel.reloadDetail();
    }

    public final void notifyWebEvent(String event, long id) {
        this.manager.notifyWebEvent(event, id);
    }

    public final ArticleInfo getArticleInfo(long itemId) {
        return this.articleModel.getArticleInfo(itemId);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The favor presenter, when present, sees the activity result before the web presenter.
        if (this.jsBridge != null) {
            this.jsBridge.handleActivityResult(requestCode, resultCode, data);
        }
        this.manager.onActivityResult(requestCode, resultCode, data);
    }

    public final DetailArguments getDetailModel() {
        return this.detailModel;
    }

    public final String getDetailSource() {
        return this.detailModel.getDetailSource();
    }

    public final boolean isVideoType() {
        return this.detailModel.isVideoType();
    }

    public final ArticleCacheResponse getCachedResource() {
        return this.manager.getCachedResource();
    }

    public final WebInteractor getWebInteractor() {
        return this.manager.getWebInteractor();
    }

    public final NativeInteractor getNativeInteractor() {
        return this.manager.getNativeInteractor();
    }

    public final void updateTitle(String title) {
        this.manager.updateTitle(title);
    }

    public final void sendVideoHeight(String vid, int height, String callback) {
        this.manager.sendVideoHeight(vid, height, callback);
    }

    public final void sendImageHeight(String imageUrl, int height, String callback) {
        this.manager.sendImageHeight(imageUrl, height, callback);
    }

    public final void updateItemStat(int i, long j) {
        this.manager.updateItemStat(i, j);
    }

    public final boolean isWebArticle() {
        return this.detailModel.isWebArticle();
    }

    public final void doCarLike(boolean z, String str, String str2, String str3) {
        // The task's reply reaches the page through manager.sendJsResult, and only on success.
        new CarLikeTask(this, "do_car_like", z, str, str2, str3).start();
    }

    public final void loadGroupUrl(String url, long groupId) {
        // State 2 makes the cached page result lead on to loading the url.
        this.manager.markLoaded();
        this.manager.loadArticleInfo(url, groupId);
    }

    public final void receiveScoreAfterLogin() {
        if (this.windowHelper != null) {
            this.windowHelper.completeTask();
        }
    }

    /**
     * With flags 0x20001, the AND gives 131072, so type 1 yields true; with flags 0x1, the AND
     * gives 0, so the result is false whatever the type.
     */
    public final boolean isGalleryMode() {
        // A gallery article has bit 0x20000 of the group flags and article type 1.
        return (this.detailModel.groupFlags & 131072) > 0 && this.detailModel.articleType == 1;
    }

    public final void showScore() {
        if (this.windowHelper != null) {
            this.windowHelper.show();
        }
    }

    public final void updateJsObject(long j) {
        // Without a JS object in the web presenter, the new group id is dropped.
        if (this.manager.getJsObject() != null) {
            this.manager.getJsObject().setGroupId(j);
        }
    }
}
