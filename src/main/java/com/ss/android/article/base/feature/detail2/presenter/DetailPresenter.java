/*
 * Runs the article detail screen as a composite presenter. It parses launch arguments into one
 * DetailArguments object, which is shared with its two child presenters, and creates a
 * DetailDataManager only when parsing succeeds. Lifecycle callbacks are forwarded to that manager.
 * Load results come back through a DetailLoadCallback that drives the view. The remaining methods
 * decide how the screen closes and which task it returns to, start favorite or login, merge schema
 * query parameters into the article URL, and answer queries about the parsed arguments.
 */
package com.ss.android.article.base.feature.detail2.presenter;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.base.mvp.CompositePresenter;
import com.bytedance.frameworks.registry.ProviderRegistry;
import com.ss.android.account.SpipeData;
import com.ss.android.account.v2.AccountService;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail2.article.DomainWhitelist;
import com.ss.android.article.base.feature.detail2.model.DetailArguments;
import com.ss.android.article.base.feature.detail2.model.DetailDataManager;
import com.ss.android.article.base.feature.detail2.favorite.FavorPresenter;
import com.ss.android.article.base.feature.detail2.favorite.GoDetailReporter;
import com.ss.android.article.base.feature.detail2.view.DetailActivityView;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.autoprice.R;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.newmedia.score.ScoreManager;

import java.util.List;

public final class DetailPresenter extends CompositePresenter<DetailActivityView> {
  /**
   * Created once and passed to every loadDetail call. It keeps a reference to this presenter so
   * results can reach the view.
   */
  private DetailDataManager.PairCallback<Article, ArticleDetail> loadCallback = new DetailLoadCallback(this);
  /**
   * Created only for a ConcernDetailActivity launch that has a series id. Otherwise it stays null,
   * which onDestroy checks for.
   */
  private ScoreManager screenKeeper;
  /**
   * Assigned only in onCreate, after the arguments parse. The lifecycle methods check it for null,
   * but loadArticle and reloadArticle call it directly, so they need a successful onCreate first.
   */
  private DetailDataManager detailModel;
  private FavorPresenter actionPresenter;
  private GoDetailReporter articlePresenter;
  private AppData appInstance = AppData.getInstance();
  /**
   * The same instance is handed to both child presenters in the constructor, so values parsed in
   * onCreate are visible to them as well.
   */
  private DetailArguments detailParams = new DetailArguments();

  public DetailPresenter(Context context) {
    super(context);
    articlePresenter = new GoDetailReporter(getContext(), detailParams);
    actionPresenter = new FavorPresenter(getContext(), detailParams);
    addPresenter(articlePresenter);
    addPresenter(this.actionPresenter);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState, Bundle arguments) {
    // Arguments are parsed from savedInstanceState, not from arguments. On failure the view is
    // refreshed and finished, and super.onCreate and the data manager are skipped.
    if (!detailParams.parseArguments(savedInstanceState)) {
      if (hasMvpView()) {
        getMvpView().refreshDetail();
        getMvpView().finish();
      }
    } else {
      super.onCreate(savedInstanceState, arguments);
      detailModel = new DetailDataManager(getContext(), detailParams);
      if (!TextUtils.isEmpty(detailParams.seriesId) && getContext() instanceof Activity
          && "ConcernDetailActivity".equals(detailParams.activityName)) {
        Activity activity = (Activity) getContext();
        // ScoreManager is built only when the activity has a window with a decor view.
        if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
          this.screenKeeper = new ScoreManager(activity);
        }
      }
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    if (detailModel != null) {
      detailModel.onResume();
    }
  }

  @Override
  public final void onPause() {
    super.onPause();
    if (detailModel != null) {
      detailModel.onPause();
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (detailModel != null) {
      detailModel.onDestroy();
    }
    if (screenKeeper != null) {
      screenKeeper.cancelPending();
    }
  }

  /**
   * There are three outcomes. An article with video info just shows the bars. A non-web article,
   * one with video info, or one with an empty URL reports onDetailError and starts a detail load.
   * A web article with a URL shows the bars when the network is available, and calls
   * onDetailLoaded when it is not.
   */
  public final void loadArticle() {
    if (detailParams.article != null && detailParams.hasVideoInfo()) {
      if (hasMvpView()) {
        getMvpView().setBarsVisible(true);
      }

      return;
    }
    if (!detailParams.isWebArticle() || detailParams.hasVideoInfo() || StringUtils.isEmpty(detailParams.article.mArticleUrl)) {
      if (hasMvpView()) {
        getMvpView().onDetailError();
      }
      String itemKey;
      Article cachedArticle;
      Article record;
      // In single-id mode the record is rebuilt from the group id, item id and aggregation type,
      // and null is passed as the cached article.
      if (!detailParams.viewSingleId) {
        itemKey = detailParams.article.getItemKey();
        cachedArticle = detailParams.article;
        record = detailParams.article;
      } else {
        itemKey = Article.buildKey(detailParams.groupId, detailParams.itemId);
        cachedArticle = null;
        record = new Article(detailParams.groupId, detailParams.itemId, detailParams.aggrType);
      }

      // This call passes true, where reloadArticle passes false; otherwise both use the same
      // callback.
      detailModel.loadDetail(itemKey, cachedArticle, record, true,
          loadCallback);
      return;
    }
    if (NetworkUtils2.isNetworkAvailable(getContext())) {
      if (hasMvpView()) {
        getMvpView().setBarsVisible(true);
      }
    } else if (hasMvpView()) {
      getMvpView().onDetailLoaded();
    }
  }

  /**
   * Does nothing unless there is an article or viewSingleId is set. Whenever an article exists,
   * its key and the article itself are used, even in single-id mode.
   */
  public final void reloadArticle() {
    Article article = detailParams.article;
    if (detailParams.viewSingleId || article != null) {
      if (hasMvpView()) {
        getMvpView().onDetailError();
      }
      String itemKey;
      Article record;
      if (article != null) {
        itemKey = article.getItemKey();
        record = article;
      } else {
        itemKey = Article.buildKey(detailParams.groupId, detailParams.itemId);
        record = new Article(detailParams.groupId, detailParams.itemId, detailParams.aggrType);
      }

      detailModel.loadDetail(itemKey, article, record, false, loadCallback);
    }
  }

  /**
   * Single-id launches try three steps in order. First, relaunch the app's launch intent when this
   * is the task root and stayTt is nonzero. Next, when stayTt is zero, return to the previous
   * recent task. Finally, just finish. Other launches finish with RESULT_OK and an empty result
   * intent.
   */
  public final void closeDetail() {
    if (hasMvpView()) {
      if (detailParams.viewSingleId) {
        boolean stayTtUnset = detailParams.stayTt == 0;
        boolean isTaskRoot = getMvpView().isTaskRoot();
        boolean handled = false;
        ActivityManager.RecentTaskInfo previousTask = null;
        Intent launchIntent = null;
        // The launch intent is looked up only as task root with stayTt set. Otherwise launchIntent
        // stays null and the next branch is skipped.
        if (isTaskRoot && !stayTtUnset) {
          launchIntent = PackageUtils.getLaunchIntentForPackage(getContext(), getMvpView().getPackageName());
        }

        if (launchIntent != null) {
          getMvpView().finish();
          launchIntent.putExtra("quick_launch", true);
          getMvpView().startActivity(launchIntent);
          return;
        }

        // Return to the task that opened this page, if it is still the previous recent task.
        if (stayTtUnset && detailParams.previousTaskId > 0 && !StringUtils.isEmpty(detailParams.previousTaskIntent)) {
          try {
            // Asks for at most two recent tasks, most recent first. Index 0 is the current task
            // and index 1 the one before it, which must match the stored previousTaskId.
            List<ActivityManager.RecentTaskInfo> recentTasks = ((ActivityManager) getContext().getSystemService("activity"))
                .getRecentTasks(2, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
            if (recentTasks != null && recentTasks.size() > 1) {
              previousTask = recentTasks.get(1);
            }
            if (previousTask != null && previousTask.id == detailParams.previousTaskId) {
              // The view is finished before the stored intent is parsed. If parsing or resolving
              // then throws, the catch leaves handled false, so finish is called again below.
              getMvpView().finish();
              Intent previousIntent = Intent.parseUri(detailParams.previousTaskIntent, Intent.URI_INTENT_SCHEME);
              // Dropping the selector and the URI-grant flags means the relaunched intent carries
              // neither a selector nor URI read or write grants from the stored string.
              previousIntent.setSelector(null);
              previousIntent.setFlags(previousIntent.getFlags()
                  & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                  | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                  | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                  | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
              ComponentName target = previousIntent.resolveActivity(getContext().getPackageManager());
              // Only an activity in a different package is started. A target in this app's own
              // package, or none at all, leaves handled false.
              if (target != null && !getContext().getPackageName().equals(target.getPackageName())) {
                previousIntent.setComponent(target);
                getMvpView().startActivity(previousIntent);
                handled = true;
              }
            }
          } catch (Exception ignored) {
            // fall back to simply finishing below
          }
        }

        if (!handled) {
          getMvpView().finish();
        }

      } else {
        Intent resultIntent = new Intent();
        getMvpView().setResult(Activity.RESULT_OK, resultIntent);
        getMvpView().finish();
      }
    }
  }

  /**
   * Marks the article deleted, replaces its title with a string resource, and clears its abstract
   * and comment count. It then flushes pending items for its group id. A null article is ignored
   * by both steps.
   */
  public final void deleteArticle(Article article) {
    if (article != null) {
      article.mDeleted = true;
      article.mTitle = getContext().getString(R.string.nt);
      article.mAbstract = "";
      article.mCommentCount = 0;
    }
    if (article != null) {
      UpdateItemManager.getInstance(this.getContext()).flushPendingItems(article.mGroupId);
    }
  }

  public final void prepareArticleUrl() {
    Article article = detailParams.article;
    if (article != null) {
      String articleUrl = article.mArticleUrl;
      // Only applies when there is a schema URI and a non-empty article URL whose host is in the
      // domain whitelist.
      if (detailParams.schemaUri != null && !TextUtils.isEmpty(articleUrl)) {
        Uri uri = Uri.parse(articleUrl);
        if (DomainWhitelist.getDomainWhitelist().contains(uri.getHost())) {
          Uri.Builder builder = uri.buildUpon();
          // Each distinct parameter name of the schema URI is appended once, with its first value.
          // Appending does not replace names already in the article URL, so a shared name appears
          // twice. For example, a schema query of from=a&from=b adds only from=a.
          for (String name : detailParams.schemaUri.getQueryParameterNames()) {
            builder.appendQueryParameter(name, detailParams.schemaUri.getQueryParameter(name));
          }
          articleUrl = builder.build().toString();
        }
      }
      article.mArticleUrl = articleUrl;
      // Tests the single bit 131072 of groupFlags together with articleType 1. In gallery flat
      // mode, the URL's fragment is replaced with support_gallery=false.
      boolean isGalleryArticle = (detailParams.groupFlags & 131072) > 0 && detailParams.articleType == 1;
      if (isGalleryArticle) {
        String galleryUrl = article.mArticleUrl;
        if (!TextUtils.isEmpty(galleryUrl) && isGalleryFlatMode()) {
          Uri.Builder galleryBuilder = Uri.parse(galleryUrl).buildUpon();
          galleryBuilder.encodedFragment("support_gallery=false");
          galleryUrl = galleryBuilder.toString();
        }

        article.mArticleUrl = galleryUrl;
      }
    }
  }

  /**
   * Copies the ad id, download extra, group id and item id into the intent. A null intent is
   * ignored.
   */
  public final void putDetailExtras(Intent intent) {
    DetailArguments arguments = detailParams;
    if (intent != null) {
      intent.putExtra("ad_id", arguments.adId);
      intent.putExtra("bundle_download_app_extra", arguments.downloadAppExtra);
      intent.putExtra("group_id", arguments.groupId);
      intent.putExtra("item_id", arguments.itemId);
    }
  }

  public final void setReadMode(boolean enabled) {
    actionPresenter.refreshShareInfo(enabled);
  }

  /**
   * A logged-out user gets the login screen only when the context is an Activity, with 5003 passed
   * to launchLogin. A logged-in user goes straight to the favorite action.
   */
  public final void requestLogin() {
    if (!SpipeData.getInstance().isLogin()) {
      if (!(getContext() instanceof Activity)) {
        return;
      }
      ProviderRegistry.getInstance(AccountService.class).launchLogin((Activity) getContext(), null, 5003);
    } else {
      actionPresenter.onFavorClick();
    }
  }

  public final void refreshInfo() {
    this.articlePresenter.reportGoDetail();
  }

  /**
   * These three checks delegate to isVideoType, hasVideoInfo and isVideoNormal on the arguments,
   * respectively.
   */
  public final boolean isSupportedArticle() {
    return this.detailParams.isVideoType();
  }

  public final boolean isCurrentArticle() {
    return this.detailParams.hasVideoInfo();
  }

  public final boolean isEmbedMode() {
    return this.detailParams.isVideoNormal();
  }

  public final boolean isGalleryFlatMode() {
    return this.appInstance.getAbSettings().isGalleryFlat();
  }

  public final DetailArguments getDetailParams() {
    return this.detailParams;
  }

  public final FavorPresenter getActionPresenter() {
    return this.actionPresenter;
  }

  public final Article getArticle() {
    return this.detailParams.article;
  }

  public final ArticleDetail getArticleDetail() {
    return this.detailParams.articleDetail;
  }

  public final boolean isViewReady() {
    return this.hasMvpView();
  }

  /**
   * Finishes the view only when the intent's data host is detail, its component class is the
   * AdsAppActivity schema class, and the current article detail carries serial data.
   */
  public final void finishAdSchemeActivity(Intent intent) {
    if (intent != null) {
      Uri data = intent.getData();
      ComponentName component = intent.getComponent();
      if (data != null && component != null) {
        String host = data.getHost();
        String className = component.getClassName();
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(className)) {
          boolean matches = host.equals("detail");
          if (matches) {
            DetailArguments arguments = detailParams;
            matches = className.equals("com.ss.android.article.base.feature.app.schema.AdsAppActivity");
            if (matches && arguments.articleDetail != null && arguments.articleDetail.mSerialData != null
                && hasMvpView()) {
              getMvpView().finish();
            }
          }
        }
      }
    }
  }
}
