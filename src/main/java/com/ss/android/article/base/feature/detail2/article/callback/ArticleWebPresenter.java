package com.ss.android.article.base.feature.detail2.article.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.base.mvp.AbsMvpPresenter;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.jsbridge.AppJsBridge;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.view.NativeInteractor;
import com.ss.android.article.base.feature.detail.view.WebInteractor;
import com.ss.android.article.base.feature.detail.view.WebInteractorHoneycomb;
import com.ss.android.article.base.feature.detail2.WebClientCallbacks;
import com.ss.android.article.base.feature.detail2.article.detailsections.ArticleDetailViews;
import com.ss.android.article.base.feature.detail2.article.view.WebDetailView;
import com.ss.android.article.base.feature.detail2.jsbridge.DetailJsBridge;
import com.ss.android.article.base.feature.detail2.model.DetailArguments;
import com.ss.android.article.base.feature.detail2.model.DetailDataManager;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.helper.OpenUrlUtils;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.article.base.feature.video.MediaHelper;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.common.dialog.AlertDialogHelper;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ParseUtils;
import com.ss.android.common.util.WebViewScripts;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.newmedia.browser.OpenerFactory;
import com.ss.android.newmedia.browser.BrowserOpener;
import com.ss.android.newmedia.helper.JsBridgeHandler;
import com.ss.android.newmedia.model.ArticleCacheResponse;
import com.ss.android.newmedia.util.WebDownloadUtils;
import com.ss.android.newmedia.app.BrowserFragment;
import com.ss.android.article.base.app.JsConfigHelper;
import com.ss.android.theme.ThemeHelper;
import com.ss.android.common.util.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleWebPresenter extends AbsMvpPresenter<WebDetailView> implements WebClientCallbacks,
    JsBridgeHandler.ContextDataProvider {
  private static final String TAG = "com.ss.android.article.base.feature.detail2.article.c.g";

  // data
  /*package*/ DetailArguments model;
  /*package*/ ArticleDetailViews articleHolder;
  /*package*/ ArticleCacheResponse cachedResource;
  /*package*/ int loadState = 0;

  // members
  /*package*/ AppData appConfig;
  private DetailJsBridge jsBridge;
  private ArticleDbHelper articleStats;
  private DetailJsBridge.JsCallback domListener;
  /**
   * Source of cached ArticleInfo, and of the article info and wap content loads.
   */
  private DetailDataManager articleInfoLoader;
  /**
   * Chosen by API level in onCreate and null until then, which is why updateTitle checks it.
   */
  WebInteractor webInteractor;
  /**
   * Built in onCreate from the view's fragment or from the Activity context; onActivityResult
   * forwards to it.
   */
  private NativeInteractor nativeInteractor;

  /**
   * Only stores collaborators. The interactors and the js bridge are created later in onCreate, so
   * bridge-backed methods must not be called before it.
   */
  public ArticleWebPresenter(Context context, DetailArguments model,
                             ArticleDetailViews holder,
                             DetailDataManager articleInfoLoader,
                             DetailJsBridge.JsCallback domListener) {
    super(context);
    this.model = model;
    appConfig = AppData.getInstance();
    articleStats = ArticleDbHelper.getInstance(context);
    this.domListener = domListener;
    this.articleHolder = holder;
    this.articleInfoLoader = articleInfoLoader;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState, Bundle presenterState) {
    super.onCreate(savedInstanceState, presenterState);

    // init interactors
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      webInteractor = new WebInteractorHoneycomb(this);
    } else {
      webInteractor = new WebInteractor(this);
    }

    // A fragment host takes precedence over the context. With neither a fragment nor an Activity
    // context, creation fails with a RuntimeException, so the presenter cannot run from a plain
    // application context.
    if (getMvpView().getFragment() != null) {
      nativeInteractor = new NativeInteractor(getMvpView().getFragment(), this);
    } else if (getContext() instanceof Activity) {
      nativeInteractor = new NativeInteractor((Activity) getContext(), this);
    } else {
      throw new RuntimeException("DetailWebInteractor's context must be Activity for now.");
    }

    // init js bridge
    jsBridge = new DetailJsBridge(getContext());
    jsBridge.setWebView(articleHolder.toolbar);
    jsBridge.setQueryProvider(this);
    jsBridge.setQueryProvider(domListener);
  }

  /**
   * onPagePause, onPageResume, onDestroy and updateItemStat use jsBridge without a null check, so
   * they depend on onCreate having run.
   */
  public final void onPagePause() {
    jsBridge.onPagePause();
  }

  public final void onPageResume() {
    jsBridge.onPageResume();
  }

  public final void onDestroy() {
    jsBridge.destroy();
  }

  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (nativeInteractor != null) {
      nativeInteractor.onActivityResult(requestCode, resultCode, data);
    }
  }

  public final ArticleCacheResponse getCachedResource() {
    return cachedResource;
  }

  public final WebInteractor getWebInteractor() {
    return webInteractor;
  }

  public final NativeInteractor getNativeInteractor() {
    return nativeInteractor;
  }

  public final void sendVideoHeight(String vid, int height, String callback) {
    DetailJsBridge bridge = jsBridge;
    // Replies to a page callback with code 1, the height and the vid. A zero or negative height or
    // an empty callback name sends nothing, and any JSON or bridge exception is swallowed.
    if (height > 0 && !StringUtils.isEmpty(callback)) {
      try {
        JSONObject json = new JSONObject();
        json.put("code", 1);
        json.put("height", height);
        json.put("vid", vid);
        bridge.sendCallback(callback, json);
      } catch (Exception e) {
        // ignore
      }
    }
  }

  public final void sendImageHeight(String imageUrl, int height, String callback) {
    DetailJsBridge bridge = jsBridge;
    // Same reply shape as sendVideoHeight, except that the image url goes under "url" in place of
    // "vid".
    if (height > 0 && !StringUtils.isEmpty(callback)) {
      try {
        JSONObject json = new JSONObject();
        json.put("code", 1);
        json.put("height", height);
        json.put("url", imageUrl);
        bridge.sendCallback(callback, json);
      } catch (Exception e) {
        // ignore
      }
    }
  }

  public final void updateItemStat(int digg, long cmt) {
    jsBridge.sendCommentResult(digg, cmt);
  }

  // WebClientCallbacks

  @Override
  public void client_onProgressChanged(WebView view, int progress) {
    // These forwarding callbacks drop the event when no view is attached.
    if (!hasMvpView()) {
      return;
    }

    getMvpView().client_onProgressChanged(view, progress);
  }

  @Override
  public void client_onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    if (!hasMvpView()) {
      return;
    }

    getMvpView().client_onShowCustomView(view, callback);
  }

  @Override
  public void client_onHideCustomView() {
    if (!hasMvpView()) {
      return;
    }

    getMvpView().client_onHideCustomView();
  }

  @Override
  public AppJsBridge getJsObject() {
    return jsBridge;
  }

  @Override
  public void client_onPageStarted(WebView view, String url) {
    if (Logger.debug()) {
      Logger.v(TAG, "onPageStarted " + url + " " + view.getOriginalUrl());
    }

    // hasCommentBar is cleared on every page start. onPageFinished sets it again only for asset or
    // http pages.
    if (articleHolder != null) {
      articleHolder.hasCommentBar = false;
    }

    if (articleHolder == null || model.article == null) {
      return;
    }

    // The page counts as a first page unless the toolbar carries Boolean.TRUE under R.id.cc; the
    // transcode_error link clears that tag.
    boolean firstPage = articleHolder.toolbar.getTag(R.id.cc) != Boolean.TRUE;

    // Bundled asset pages report their own url, while any other page reports the article url in
    // place of the loaded url.
    if (url.startsWith("file:///android_asset/article/")) {
      articleHolder.visibilityHelper.onPageStart(view, url, firstPage, url);
    } else {
      articleHolder.visibilityHelper.onPageStart(view, url, firstPage, model.article.mArticleUrl);
    }

    // The view is told only after the visibility helper, and not at all once it has detached.
    if (!hasMvpView()) {
      return;
    }

    getMvpView().client_onPageStarted(view, url);
  }

  @Override
  public void client_onPageFinished(WebView view, String url) {
    if (!hasMvpView()) {
      return;
    }

    if (Logger.debug()) {
      Logger.v(TAG, "onPageFinished " + url);
    }

    // embedContext allows inserting the ArticleInfo context div and embedScript allows running its
    // script. Both stay false for any page other than the asset page or the article's own web
    // page.
    boolean embedContext = false;
    boolean embedScript = false;

    // Null or blank urls, a missing holder and a missing article all end here, before any script
    // injection or view notification.
    if (url == null) {
      return;
    }
    if (url.equals("about:blank")) {
      return;
    }

    if (articleHolder == null) {
      return;
    }

    Article article = this.model.article;
    if (article == null) {
      return;
    }
    // The bundled asset page gets both injections. An http page enables the comment bar. For a
    // web-type article, an http page also counts as the article page when it matches the article
    // url, the view's original url or the cached redirect url. In that case the finish time is
    // stored on the article and written to the stats database twice, once with each flag value.
    if (url.startsWith("file:///android_asset/article/")) {
      embedContext = true;
      embedScript = true;
      articleHolder.hasCommentBar = true;
    } else if (UrlUtils.isHttpUrl(url)) {
      articleHolder.hasCommentBar = true;
      if (article.isWebType()) {
        String originUrl = view.getOriginalUrl();
        if (UrlUtils.isSameUrl(article.mArticleUrl, url)
            || UrlUtils.isSameUrl(article.mArticleUrl, originUrl)
            || (cachedResource != null && UrlUtils.isSameUrl(cachedResource.redirectUrl, url))) {
          long timeCost = System.currentTimeMillis();
          article.mWebTcLoadTime = timeCost;
          article.mWebTypeLoadTime = timeCost;
          articleStats.updateLoadTime(article.mGroupId, article.mItemId, timeCost, true);
          articleStats.updateLoadTime(article.mGroupId, article.mItemId, timeCost,
              false);
          embedScript = true;
        }
      }
    }

    // Ad pages, meaning adId above zero, get an act-log script built from the configured url and
    // the ad id; an empty build result is not executed.
    if (model.adId > 0 && view != null && appConfig != null) {
      String js = BrowserFragment.buildActLogScript(AppSettings2.getInstance(getContext()).jsActlogUrl.value, model.adId);
      if (!StringUtils.isEmpty(js)) {
        WebViewScripts.executeScript(view, js);
      }
    }

    appConfig.getEscapedUserAgent();
    model.article.isWebType();
    // The update check runs only when JsConfigHelper returns an instance.
    if (JsConfigHelper.getInstance() != null) {
      JsConfigHelper.getInstance().checkUpdates();
    }

    articleHolder.visibilityHelper.onPageFinished(view, url);

    if (embedContext || embedScript) {
      // ArticleInfo is cached per group id. A missing or stale entry starts a load, but only when
      // the network is up, and the result reaches the view through ArticleInfoCallback; nothing is
      // injected on that pass. A fresh entry is injected now: one fetched 9 minutes ago gives
      // 540000 ms, which is under the 600000 ms limit, so it is reused.
      ArticleInfo articleInfo = articleInfoLoader.getArticleInfo(article.mGroupId);
      long now = System.currentTimeMillis();
      // cached info older than ten minutes is loaded again
      if (articleInfo == null || now - articleInfo.fetchTime >= 10 * 60 * 1000) {
        if (NetworkUtils2.isNetworkAvailable(getContext())) {
          ArticleInfoCallback cb = new ArticleInfoCallback(this);
          articleInfoLoader.loadArticleInfo(article.getItemKey(), article,
              model.fromNotification ? "apn" : model.detailSource, cb);
        }
      } else {
        // The context string is placed unquoted inside the insertDiv call, so it must already be a
        // valid JavaScript argument, and it is inserted only on the asset page. The script runs
        // for both the asset page and matching web pages, and an exception while executing it is
        // only logged.
        if (articleInfo != null && articleHolder != null) {
          String context = articleInfo.context;
          boolean hasContext = false;
          if (embedContext && !StringUtils.isEmpty(context)) {
            String js = "javascript:insertDiv(" + context + ")";
            WebViewScripts.executeScript(articleHolder.toolbar, js);
            hasContext = true;
          }
          boolean hasScript = false;
          try {
            if (!StringUtils.isEmpty(articleInfo.script)) {
              hasScript = true;
              String js = "javascript:" + articleInfo.script;
              WebViewScripts.executeScript(articleHolder.toolbar, js);
            }
          } catch (Exception e) {
            Logger.w(TAG, "load info script exception: " + e);
          }
          if (Logger.debug()) {
            Logger.v(TAG,
                "embedContextInfo " + model.groupId + " " + hasContext + " " + hasScript);
          }
        }
      }
    }

    // The view hears of the finish only after the info load or injection has been started.
    if (hasMvpView()) {
      getMvpView().client_onPageFinished(view, url);
    }

    // When the cached response carries a redirect url and the 302 check is not disabled, the page
    // receives the original url, the group id and the item id as window globals.
    if (cachedResource != null && !TextUtils.isEmpty(cachedResource.redirectUrl)
        && !appConfig.getAppSettings().disableDetail302Check()) {
      String js = "javascript:window._toutiao_param_originUrl=\"" + cachedResource.url + "\"";
      WebViewScripts.executeScript(articleHolder.toolbar, js);
      js = "javascript:window._toutiao_param_groupid=" + model.groupId;
      WebViewScripts.executeScript(articleHolder.toolbar, js);
      js = "javascript:window._toutiao_param_itemid=" + model.itemId;
      WebViewScripts.executeScript(articleHolder.toolbar, js);
    }
  }

  @Override
  public boolean client_onConsoleMessage(ConsoleMessage msg) {
    // Console messages are never consumed here.
    return false;
  }

  @Override
  public boolean client_shouldOverrideUrlLoading(WebView view, String url) {
    // Returns true when the url is consumed here and false when the web view should load it. Empty
    // urls, and any url arriving while no view is attached, are consumed and ignored.
    if (StringUtils.isEmpty(url) || !hasMvpView()) {
      return true;
    }
    if (Logger.debug()) {
      Logger.v(TAG, "check url: " + System.currentTimeMillis() + " " + url);
    }
    boolean ret = false;

    final Context context = getContext();

    Uri uri = null;
    String scheme = null;
    try {
      uri = Uri.parse(url);
      scheme = uri.getScheme();
    } catch (Exception e) {
    }
    // Unparsable or scheme-less urls are consumed without any action.
    if (uri == null || scheme == null) {
      return true;
    }

    if (scheme.equals("bytedance")) {
      ret = true;
      Uri localUri = null;
      try {
        localUri = Uri.parse(url);
      } catch (Exception e) {
      }
      if (localUri != null) {
        String host = localUri.getHost();
        Article article = model.article;
        // domReady is passed on to domListener only when one was given.
        if ("domReady".equals(host)) {
          if (domListener != null) {
            domListener.onDomReady(view);
          }
        } else if ("large_image".equals(host)) {
          String imgUrl = localUri.getQueryParameter("url");
          String imgIndex = localUri.getQueryParameter("index");
          // A missing or non-numeric index falls back to 0, because Integer.parseInt throws
          // NumberFormatException in both cases.
          int index = 0;
          try {
            index = Integer.parseInt(imgIndex);
          } catch (NumberFormatException e) {
          }
          if (!StringUtils.isEmpty(imgUrl)) {
            // The gallery shows the article's detail images when there are any. Only when there
            // are none does the link's own http image stand in, so a large_image link with an http
            // url and no index opens that single image at index 0.
            List<ImageInfo> list = new ArrayList<ImageInfo>();
            if (model.articleDetail != null && model.articleDetail.mImageDetailList != null) {
              list.addAll(model.articleDetail.mImageDetailList);
            }
            if (list.isEmpty() && UrlUtils.isHttpUrl(imgUrl)) {
              list.add(new ImageInfo(imgUrl, null));
            }
            if (!list.isEmpty()) {
              EventLogger.onEvent(getContext(), "image", "enter_detail");
              if (hasMvpView()) {
                getMvpView().showLargeImage(list, index);
              }
            }
          }
        } else if ("show_image".equals(host)) {
          // ignored
        } else if ("video".equals(host)) {
          String videoUrl = localUri.getQueryParameter("play_url");
          String jsonStr = localUri.getQueryParameter("json");
          String pageUrl = view.getUrl();
          // Ids come from the loaded article and fall back to the arguments. The extras bundle is
          // attached only for a positive group id, while the play event is logged either way.
          long groupId = article != null ? article.mGroupId : model.groupId;
          long itemId = article != null ? article.mItemId : model.itemId;
          int aggregateType = article != null ? article.mAggrType : model.aggrType;
          Bundle args = null;
          if (groupId > 0) {
            args = new Bundle();
            args.putLong("group_id", groupId);
            args.putLong("item_id", itemId);
            args.putInt("aggr_type", aggregateType);
          }
          MediaHelper.startActivity(context, videoUrl, jsonStr, pageUrl, WebDownloadUtils.getUserAgent(context, view), args);
          JSONObject json = new JSONObject();
          try {
            json.put("item_id", itemId);
            json.put("aggr_type", aggregateType);
          } catch (JSONException e) {
            // ignore this
          }
          EventLogger.onEvent(getContext(), "video", "play", groupId, 0, json);
        } else if ("contentchanged".equals(host)) {
          int height = view.getHeight();
          int cHeight = view.getContentHeight();
          if (Logger.debug()) {
            Logger.d(TAG, "content changed " + url + " " + height + " " + cHeight);
          }
        } else if ("toggle_image".equals(host) || "origin_image".equals(host)) {
          // In repeat mode the prompt appears when the stored click count is 1, 4, 9, 19 or the
          // cap of 49, and other clicks below 49 just raise the count. Without repeat mode the cap
          // is 1, so a count of 0 is raised to 1 and the next click shows the prompt. Each showing
          // also raises the count, so 49 becomes 50, which matches nothing and is never raised
          // again. The positive button sets 50 directly.
          boolean repeatMode = appConfig.getAppSettings().isLargeImageDialogRepeatEnabled();
          int maxRepeatTimes = repeatMode ? 49 : 1;
          final AppSettings2 settings = AppSettings2.getInstance(getContext());
          int repeatTimes = settings.clickShowLargeImageBtn.value.intValue();
          boolean shouldShow = repeatMode && (repeatTimes == 1 || repeatTimes == 4 || repeatTimes == 9 ||
              repeatTimes == 19) || repeatTimes == maxRepeatTimes;
          if (shouldShow) {
            settings.setField(settings.clickShowLargeImageBtn, ++repeatTimes);
            AlertDialogHelper.Builder builder = ThemeHelper.newDialogBuilder(getContext());
            builder.setTitle(R.string.xy);
            builder.setMessage(R.string.ju);
            builder.setPositiveButton(getContext().getString(R.string.xk),
                new RepeatDialogClickListener(this, settings));
            builder.setNegativeButton(getContext().getString(R.string.xh), null);
            builder.show();
          } else {
            if (repeatTimes < maxRepeatTimes) {
              settings.setField(settings.clickShowLargeImageBtn, ++repeatTimes);
            }
          }
        } else if ("user_profile".equals(host)) {
          try {
            long userId = Long.parseLong(localUri.getQueryParameter("user_id"));
            if (userId > 0) {
              localUri.getQueryParameter("action");
            }
          } catch (Exception e) {
            Logger.w(TAG, "url user_profile exception: " + url + " " + e);
          }
        } else if ("keywords".equals(host)) {
          try {
            String keyword = localUri.getQueryParameter("keyword");
            localUri.getQueryParameter("index");
            if (!StringUtils.isEmpty(keyword)) {
              // The search screen is started by class name with the keyword, the source "content"
              // and the article's ids, which are all zero when there is no article. Any failure is
              // logged, not thrown.
              Intent intent = new Intent();
              intent.setClassName(getContext(), "com.ss.android.article.base.feature.search.SearchActivity");
              intent.putExtra("keyword", keyword);
              intent.putExtra("from", "content");
              Article articleEntity = model.article;
              long groupId = 0;
              long itemId = 0;
              int aggregateType = 0;
              if (articleEntity != null) {
                groupId = articleEntity.mGroupId;
                itemId = articleEntity.mItemId;
                aggregateType = articleEntity.mAggrType;
              }
              intent.putExtra("group_id", groupId);
              intent.putExtra("item_id", itemId);
              intent.putExtra("aggr_type", aggregateType);
              if (hasMvpView()) {
                getMvpView().startActivity(intent);
              }
            }
          } catch (Exception e) {
            Logger.w(TAG, "url search excepton: " + url + " " + e);
          }
        } else if ("media_account".equals(host)) {
          try {
            // A missing or non-numeric media_id throws and is logged, so no profile is opened.
            Long mediaId = Long.parseLong(localUri.getQueryParameter("media_id"));
            UrlBuilder urlBuilder = new UrlBuilder("sslocal://profile");
            urlBuilder.addParam("media_id", mediaId.longValue());
            SchemaRouter.open(getContext(), urlBuilder.toString(), null, null);
          } catch (Exception e) {
            Logger.w(TAG, "url pgc's media_account excepton: " + url + " " + e);
          }
        } else if ("open_origin_url".equals(host)) {
          try {
            String openUrl = localUri.getQueryParameter("url");
            // Only urls that UrlUtils.isHttpUrl accepts are handed to openOriginUrl.
            if (UrlUtils.isHttpUrl(openUrl)) {
              openOriginUrl(view, openUrl);
            }
          } catch (Exception e) {
            Logger.w(TAG, "open_origin_url exception: " + url + " " + e);
          }
        } else if ("article_impression".equals(host)) {
          try {
            long groupId = ParseUtils.parseLongOrZero(localUri.getQueryParameter("groupid"));
            long impressionGroupId = ParseUtils.parseLongOrZero(localUri.getQueryParameter("item_id"));
            int impressionGroupSource = ParseUtils.parseIntOrDefault(localUri.getQueryParameter("aggr_type"), 0);
            // The impression is recorded only when both the current article's group id and the
            // reported groupid are positive. Failures are swallowed.
            if (article != null && article.mGroupId > 0 && groupId > 0) {
              ImpressionHelper.getInstance().recordSubjectImpression(article.mGroupId, groupId,
                  impressionGroupId, impressionGroupSource);
            }
          } catch (Exception e) {
            // ignore
          }
        } else if ("transcode_error".equals(host)) {
          ArticleDetailViews holder = articleHolder;
          // For an article that is not deleted and was transformed to web, a transcode error shows
          // a toast and clears the toolbar's R.id.cf, R.id.cc and R.id.ce tags, so the next page
          // start counts as a first page.
          if (holder != null && article != null
              && !article.mDeleted && article.getTransformWeb()) {
            ToastUtils.showToastResWithIcon(getContext(), R.string.jw, R.drawable.yl);
            holder.toolbar.setTag(R.id.cf, null);
            holder.toolbar.setTag(R.id.cc, null);
            holder.toolbar.setTag(R.id.ce, null);
          }
        } else if (jsBridge != null && DetailJsBridge.isAllowedUri(localUri)) {
          try {
            jsBridge.handleUri(localUri);
          } catch (Exception e) {
            Logger.w(TAG, "TTAndroidObj handleUri exception: " + e);
          }
        }
      }
    } else if (UrlUtils.isHttpUrl(url)) {
      // Ordinary http navigation is left to the web view. The tags are cleared on the navigating
      // view, and both the MVP view and the visibility helper are told about the new url.
      ret = false;
      view.setTag(R.id.cc, null);
      view.setTag(R.id.cf, null);
      view.setTag(R.id.ce, null);
      if (hasMvpView()) {
        getMvpView().onWebViewImpression();
        getMvpView().setWebUrl(url);
      }
      
      if(articleHolder != null){
        articleHolder.visibilityHelper.onRedirectClick(view, url);
      }
    } else if (scheme.equals("about") || "about:blank".equals(url)) {
      ret = false;
      view.setTag(R.id.cf, null);
    } else {
      // Any other scheme is consumed. sslocal and localsdk urls are normalised first, then opened
      // through SchemaRouter unless appConfig intercepts the url; failures are ignored.
      try {
        String scUrl = url;
        if (scheme.equals("sslocal") || scheme.equals("localsdk")) {
          scUrl = SchemaRouter.normalizeScheme(url);
        }
        if (!appConfig.isInterceptUrl(scUrl)) {
          SchemaRouter.open(getContext(), scUrl, null, null);
        }
      } catch (Exception e) {
      }
      ret = true;
    }
    return ret;
  }

  @Override
  public void client_onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    if (Logger.debug()) {
      Logger.v(TAG, "onReceivedError " + errorCode + " " + description);
    }
    // The error is dropped when the view has detached or the holder is missing.
    if (!hasMvpView()) {
      return;
    }

    if (articleHolder != null) {
      articleHolder.visibilityHelper.onReceiveError(errorCode);
    }
  }

  @Override
  public void client_doUpdateVisitedHistory(WebView view, String url, boolean isReload, boolean flag) {
    if (!hasMvpView()) {
      return;
    }

    if (articleHolder == null) {
      return;
    }

    // Pages are counted only for ad articles, that is, a loaded article whose adId is above zero.
    if (model.article != null) {
      long adId = model.adId;
      if (adId > 0) {
        articleHolder.visibilityHelper.countPage(view, url);
      }
    }
  }

  @Override
  public ArticleCacheResponse client_interceptRequest(String url) {
    // The cached response is returned only for a request whose url matches the cached url; a null
    // url on either side gives null.
    ArticleCacheResponse cacheInfo = cachedResource;
    if (url != null && cacheInfo != null && cacheInfo.url != null) {
      if (UrlUtils.isSameUrl(url, cacheInfo.url)) {
        return cacheInfo;
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

  // private methods

  private void openOriginUrl(WebView webview, String url) {
    try {
      if (Logger.debug()) {
        Logger.d(TAG, webview.getUrl() + " " + url);
      }
      // Configured browser ids are tried in order, ids without an opener are skipped, and the
      // first opener that accepts the url ends the loop. If none succeeds, OpenUrlUtils opens the
      // url, passing the current page as referer only when that page is an http url. Any exception
      // is printed, not thrown.
      int ids[] = appConfig.getOpenSrcBrowserIds();
      boolean handled = false;
      if (ids != null && ids.length > 0) {
        BrowserOpener browser = null;
        for (int id : ids) {
          browser = OpenerFactory.create(id);
          if (browser != null) {
            if (browser.openUrl(getContext(), url)) {
              handled = true;
              break;
            }
          }
        }
      }
      if (!handled) {
        String referer = webview.getUrl();
        if (!UrlUtils.isHttpUrl(referer)) {
          referer = null;
        }
        OpenUrlUtils.openUrl(getContext(), url, referer);
      }
    } catch (Exception e) {
      ThrowableExtension.printStackTrace(e);
    }
  }

  public final void updateTitle(String title) {
    // Does nothing until onCreate has created the web interactor.
    if (webInteractor != null) {
      webInteractor.setCurrentUrl(title);
    }
  }

  /**
   * Loads the page shown in the article web view again.
   */
  public final void refreshWebView() {
    if (articleHolder != null && articleHolder.toolbar != null) {
      articleHolder.toolbar.reload();
    }
  }

  /**
   * Tells the web page of an event about the item with the given id.
   */
  public final void notifyWebEvent(String event, long id) {
    if (jsBridge == null) {
      return;
    }
    try {
      JSONObject data = new JSONObject();
      data.put("id", id);
      jsBridge.sendEvent(event, data);
    } catch (JSONException e) {
      ThrowableExtension.printStackTrace(e);
    }
  }

  /**
   * Sets loadState to 2; finishLoad puts it back to 0.
   */
  public final void markLoaded() {
    loadState = 2;
  }

  /**
   * Ends a wap content load: the state goes back to idle until the next group url load.
   */
  static void finishLoad(ArticleWebPresenter presenter) {
    presenter.loadState = 0;
  }

  public final void loadArticleInfo(String key, long groupId) {
    // The wap content result is handed to a DetailLoadCallback that wraps this presenter.
    articleInfoLoader.loadWapContent(key, groupId, new DetailLoadCallback(this));
  }

  @Override
  public void queryContextData(String domUrl, Object[] params, HashMap<String, Object> contextMap) {
    // Answers the bridge's context queries: "cid" with the ad id and "log_extra" with the download
    // extra. Any other key leaves the map unchanged.
    if ("cid".equals(domUrl)) {
      contextMap.put(domUrl, model.adId);
    } else if ("log_extra".equals(domUrl)) {
      contextMap.put(domUrl, model.downloadAppExtra);
    }
  }

  public final void sendJsResult(boolean result, String callback) {
    try {
      JSONObject json = new JSONObject();
      // Reports the result as code 1 or 0, and sends nothing when there is no bridge.
      json.put("code", result ? 1 : 0);
      if (jsBridge != null) {
        jsBridge.sendCallback(callback, json);
      }
    } catch (JSONException e) {
      ThrowableExtension.printStackTrace(e);
    }
  }
}
