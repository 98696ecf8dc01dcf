/*
 * Passes callbacks from the detail page's JS bridge to the attached WebDetailView: video info
 * requests, title-bar layout changes, content resizes, series link positions, car likes and
 * comments. Every forward checks hasMvpView first, so a callback that arrives while no view is
 * attached is dropped. onDomReady also builds a small JSON of article type and log extra for the
 * visibility helper of web-type articles. It then hides the progress bar before telling the view
 * the DOM is ready. Resize events depend on an app setting read at call time.
 */
package com.ss.android.article.base.feature.detail2.article.callback;

import android.content.Context;
import android.webkit.WebView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.base.mvp.SubPresenter;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.article.detailsections.ArticleDetailViews;
import com.ss.android.article.base.feature.detail2.article.view.WebDetailView;
import com.ss.android.article.base.feature.detail2.jsbridge.DetailJsBridge.VideoListener;
import com.ss.android.article.base.feature.detail2.model.DetailArguments;
import com.ss.android.auto.config.context.AppSettings2;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDetailPresenter extends SubPresenter<WebDetailView> implements VideoListener {
    /**
     * Used only by the debug log line in onDomReady.
     */
    private static final String TAG = "com.ss.android.article.base.feature.detail2.article.c.a";
    private ArticleDetailViews articleHelper;
    private AppData app;
    private DetailArguments detailModel;

    public ArticleDetailPresenter(Context context, DetailArguments detailArguments, ArticleDetailViews articleDetailViews) {
        super(context);
        this.detailModel = detailArguments;
        this.articleHelper = articleDetailViews;
        this.app = AppData.getInstance();
    }

    @Override
    public void requestVideoInfo(String str, int i, int i2, int i3, int i4, String str2) {
        if (hasMvpView()) {
            getMvpView().requestVideoInfo(str, i, i2, i3, i4, str2);
        }
    }

    @Override
    public void requestVideoInfo(String str, int i, int i2, String str2) {
        if (hasMvpView()) {
            getMvpView().requestVideoInfo(str, i, i2, str2);
        }
    }

    @Override
    public void showTitleBarPgcLayout(boolean z) {
        if (hasMvpView()) {
            getMvpView().showTitleBarPgcLayout(z);
        }
    }

    @Override
    public void onWebViewContentResize(int i) {
        // Negative heights are dropped before the setting is read; for example, -1 returns at
        // once, while 0 goes on.
        if (i < 0) {
            return;
        }
        // Resize events are only forwarded when the setting is switched on
        if (AppSettings2.getInstance(getContext()).resizeWebView.value.intValue() != 0) {
            if (hasMvpView()) {
                getMvpView().onWebViewContentResize(i);
            }
        }
    }

    @Override
    public void onGetSeriesLinkPosition(int i) {
        if (hasMvpView()) {
            getMvpView().onGetSeriesLinkPosition(i);
        }
    }

    @Override
    public void doCarLike(boolean z, String str, String str2, String str3) {
        if (hasMvpView()) {
            getMvpView().doCarLike(z, str, str2, str3);
        }
    }

    @Override
    public void handleJsComment(String str, String str2, long j, int i) {
        if (hasMvpView()) {
            getMvpView().handleJsComment(str, str2, j, i);
        }
    }

    @Override
    public void onDomReady(WebView webView) {
        if (Logger.debug()) {
            Logger.d(TAG, "onDomReady");
        }
        // Nothing happens without a WebView, an article in the arguments and the section helper,
        // not even hiding the progress bar.
        if (webView != null) {
            if (this.detailModel.article != null) {
                if (this.articleHelper != null) {
                    JSONObject jSONObject = null;
                    // The object exists before any put, so a JSONException leaves the entries
                    // added so far in place and is ignored.
                    try {
                        jSONObject = new JSONObject();
                        jSONObject.put("article_type", this.detailModel.article.mArticleType);
                        // log_extra is added only when downloadAppExtra is non-empty; article_type
                        // is always present.
                        if (!StringUtils.isEmpty(this.detailModel.downloadAppExtra)) {
                            jSONObject.put("log_extra", this.detailModel.downloadAppExtra);
                        }
                    } catch (JSONException unused) {
                    }
                    // Only web-type articles reach the visibility helper; other types still get
                    // the progress bar hidden and the view's onDomReady.
                    if (this.articleHelper != null && this.detailModel.article.isWebType()) {
                        this.articleHelper.visibilityHelper.onDomReady(webView, this.detailModel.article, this.detailModel.adId, jSONObject);
                    }
                    // The progress bar is hidden before the view hears of the DOM being ready.
                    if (hasMvpView()) {
                        getMvpView().hideProgressBar();
                        getMvpView().onDomReady(webView);
                    }
                }
            }
        }
    }
}
