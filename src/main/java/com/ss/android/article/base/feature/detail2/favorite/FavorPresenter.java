/*
 * Drives the favorite button and the share actions of an article detail screen. onCreate builds
 * the bottom-bar presenter and the share helpers from the attached view. attachView and detachView
 * register and unregister the event bus and the account listener. A favor click runs doFavor at
 * once, unless the user is logged out and login dialog type 1 or 2 applies. In that case login
 * opens, and the type is kept in favorAction until an account refresh or a close event resumes or
 * drops it.
 */
package com.ss.android.article.base.feature.detail2.favorite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.base.mvp.AbsMvpPresenter;
import com.ss.android.account.SpipeData;
import com.ss.android.account.auth.QzoneShareHelper;
import com.ss.android.account.model2.AccountMarker;
import com.ss.android.account.constants.AccountBundles;
import com.ss.android.account.internal.AccountRefreshListener;
import com.ss.android.account.internal.ActionThread;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.account.LoginDialogStrategyConfig;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.DetailBottomBarPresenter;
import com.ss.android.article.base.feature.detail2.DetailView;
import com.ss.android.article.base.feature.detail2.FavoriteClickListener;
import com.ss.android.article.base.feature.detail2.article.NewArticleDetailFragment;
import com.ss.android.article.base.feature.detail2.model.DetailArguments;
import com.ss.android.article.base.feature.detail2.view.ArticleDetailView;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.feature.subscribe.event.SubscribeRefreshEvent;
import com.ss.android.article.common.share.report.ShareResultCallback;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.digg.DiggBuryHelper;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.model.ItemType;
import com.ss.android.newmedia.helper.SharePanel;

public final class FavorPresenter extends AbsMvpPresenter<ArticleDetailView>
  implements AccountRefreshListener
{
  /**
   * The bottom-bar presenter gets this handler in onCreate, and messages posted to it come back to
   * detailPresenter through DetailMessageCallback.
   */
  private final WeakHandler msgHandler = new WeakHandler(new DetailMessageCallback(this));

  DetailBottomBarPresenter detailPresenter;
  /**
   * Holds a pending login-gated favor. -1 means none is pending; otherwise it holds the dialog
   * type, 1 or 2. doFavor resets it first, so a close event that arrives after a favor started by
   * login does nothing.
   */
  private int favorAction = -1;
  private LoginDialogStrategyConfig loginDialogConfig;
  private QzoneShareHelper.ShareCallback loginCallback = new LoginCallbackAdapter(this);
  private SharePanel actionHelper;
  private ArticleShareHelper shareHelper;
  private DetailArguments model;
  private DiggBuryHelper component;
  private AppData appConfig;
  private SpipeData spipeData;

  public FavorPresenter(Context paramContext, DetailArguments paramDetailArguments)
  {
    super(paramContext);
    this.appConfig = AppData.getInstance();
    this.spipeData = SpipeData.getInstance();
    this.model = paramDetailArguments;
    this.loginDialogConfig = new LoginDialogStrategyConfig(paramContext);
  }

  /**
   * Must run after attachView, because it reads the activity, component and JS object from
   * getMvpView(). Until it runs, detailPresenter stays null, which the dialog getters and
   * DetailMessageCallback check for.
   */
  @Override
  public final void onCreate(Bundle paramBundle1, Bundle paramBundle2)
  {
    super.onCreate(paramBundle1, paramBundle2);
    this.component = new DiggBuryHelper(getContext());
    this.actionHelper = new SharePanel(getContext(), getMvpView().getIComponent());
    this.detailPresenter = new DetailBottomBarPresenter(getMvpView().getActivity(), ItemType.ARTICLE, this.msgHandler, this.component, "detail");
    if (this.model.articleDetail != null)
      this.detailPresenter.setAdId(this.model.articleDetail.mMediaId);
    this.detailPresenter.initViews();
    this.shareHelper = new ArticleShareHelper(getMvpView().getActivity(), this.component, this.detailPresenter);
    this.shareHelper.setSingleMode();
    this.shareHelper.setPlatformFilter(getMvpView().getJsObject());
    this.shareHelper.setShareCallback(new ShareListenerAdapter(this));
    this.shareHelper.setExtraJson(this.model.toJsonExtra());
    this.shareHelper.setCategoryName(this.model.category);
    this.shareHelper.setEnterFrom(this.model.getDetailSource());
    ArticleShareHelper localShareHelper = this.shareHelper;
    DetailArguments localModel = this.model;
    String str = localModel.detailSource;
    // Used only when the arguments carry no detail source. listType 1 gives "headline" for the
    // "__all__" category, or else the category itself, keeping the original value if the category
    // is empty. Types 3, 4 and 2 give "search", "pgc_list" and "favorite", and any other type
    // gives "". Example: listType 1 with category "__all__" yields "headline".
    if (StringUtils.isEmpty(str))
    {
      if (localModel.listType == 1)
      {
        if ("__all__".equals(localModel.category))
          str = "headline";
        else if (!StringUtils.isEmpty(localModel.category))
          str = localModel.category;
      }
      else if (localModel.listType == 3)
        str = "search";
      else if (localModel.listType == 4)
        str = "pgc_list";
      else if (localModel.listType == 2)
        str = "favorite";
      else
        str = "";
    }
    localShareHelper.setSource(str);
  }

  @Override
  public final void attachView(ArticleDetailView paramArticleDetailView)
  {
    super.attachView(paramArticleDetailView);
    EventBus.register(this);
    this.spipeData.registerAccountListener(this);
  }

  @Override
  public final void detachView()
  {
    super.detachView();
    EventBus.unregister(this);
    this.spipeData.unregisterAccountListener(this);
  }

  /**
   * Returns an empty string, and getDialogId returns 0, until onCreate creates detailPresenter.
   */
  public final String getDialogText()
  {
    if (this.detailPresenter == null)
      return "";
    return this.detailPresenter.getDialogText();
  }

  public final long getDialogId()
  {
    if (this.detailPresenter == null)
      return 0L;
    return this.detailPresenter.getDialogId();
  }

  /**
   * Does nothing before onCreate or when there is no article. True opens a share menu chosen by
   * display type. False shares the article directly with the view's article info.
   */
  public final void refreshShareInfo(boolean paramBoolean)
  {
    if ((this.shareHelper != null) && (this.model.article != null))
    {
      this.shareHelper.secondarySource = paramBoolean;
      ArticleInfo localArticleInfo = getMvpView().getArticleInfo();
      if (paramBoolean)
      {
        // Types 1 and 2 get the full detail panel. Other types get the compact menu, except
        // picture and web-picture articles, which get the full menu.
        switch (getMvpView().getCurrentDisplayType())
        {
        case 1:
        case 2:
          this.shareHelper.setCategoryName(this.model.category);
          this.shareHelper.setEnterFrom(this.model.getDetailSource());
          this.shareHelper.showDetailAll(this.model.article, localArticleInfo, this.model.adId);
          return;
        default:
          if ((!this.model.article.isPictureArticle()) && (!this.model.article.isWebPictureArticle()))
          {
            this.shareHelper.showDetailMenuCompact(this.model.article, localArticleInfo, this.model.adId);
            return;
          }
          this.shareHelper.showDetailMenu(this.model.article, localArticleInfo, this.model.adId);
          return;
        }
      }
      this.shareHelper.setCategoryName(this.model.category);
      this.shareHelper.setEnterFrom(this.model.getDetailSource());
      this.shareHelper.setArticleInfo(localArticleInfo);
      this.shareHelper.shareArticle(this.model.article, this.model.adId);
    }
  }

  public final void onFavorClick()
  {
    // Clears any earlier pending favor, so only this click can be resumed after login.
    this.favorAction = -1;
    if ((this.model.article == null) || (!hasMvpView()))
      return;
    DetailView localDetailView = getMvpView().getDetailFragment();
    // A visible detail fragment that is a FavoriteClickListener, other than
    // NewArticleDetailFragment, is notified before the login check, so it hears the click even
    // when login takes over.
    if ((localDetailView != null) && (localDetailView.isVisible()) && (!(localDetailView instanceof NewArticleDetailFragment)) && ((localDetailView instanceof FavoriteClickListener)))
      ((FavoriteClickListener)localDetailView).handleFavoriteBtnClickEvent();
    Article localArticle = this.model.article;
    // true when the login dialog takes over the favor action
    boolean waitForLogin = false;
    if ((localArticle != null) && (!this.spipeData.isLogin()))
    {
      int dialogType = this.loginDialogConfig.resolveDialogType("detail");
      // Only dialog types 1 and 2 hold the favor back. Any other type, like a logged-in user,
      // falls through to doFavor.
      if ((dialogType == 1) || (dialogType == 2))
      {
        if (hasMvpView())
        {
          Bundle localBundle = AccountBundles.buildArgs("title_favor", getMvpView().getLoginSource());
          if ((getContext() instanceof Activity))
            SpipeData.openAuthActivity((Activity)getContext(), localBundle);
          // Recording the type here lets onCloseEvent and onAccountRefresh finish or cancel this
          // click. Meanwhile the icon is shown unselected.
          this.favorAction = dialogType;
          if (hasMvpView())
          {
            getMvpView().clearFavorIconAnim();
            getMvpView().setFavorIconSelected(false, false);
          }
          AppSettings2 localAppSettings2 = AppSettings2.getInstance(getContext());
          // Switches unloginFaverFirst off the first time a type-2 dialog appears.
          if ((dialogType == 2) && (localAppSettings2.unloginFaverFirst.value.booleanValue()))
            localAppSettings2.setField(localAppSettings2.unloginFaverFirst, Boolean.valueOf(false));
        }
        waitForLogin = true;
      }
    }
    if (waitForLogin)
      return;
    doFavor();
  }

  /**
   * Can be reached from a click, a login refresh or a close event, and it always clears
   * favorAction before anything else.
   */
  private void doFavor()
  {
    this.favorAction = -1;
    if (!hasMvpView())
      return;
    DetailView localDetailView = getMvpView().getDetailFragment();
    // A visible fragment other than NewArticleDetailFragment handles the click itself, and no
    // request is sent.
    if ((localDetailView != null) && (localDetailView.isVisible()) && (!(localDetailView instanceof NewArticleDetailFragment)))
    {
      localDetailView.handleFavorBtnClicked();
      return;
    }
    Article localArticle = this.model.article;
    if (localArticle == null)
      return;
    // The icon is updated early. With mIsFavor false, the icon turns selected with animation
    // before the request; FavorHandler later commits the change or reverts the icon.
    if (getMvpView().getCurrentDisplayType() == 0)
      getMvpView().setFavorIconSelected(true ^ localArticle.mIsFavor, true);
    // Asks for the inverse of the current flag; the flag itself changes only when FavorHandler
    // gets message 1005.
    new ActionThread(getContext(), new FavorHandler(this, localArticle), String.valueOf(localArticle.getGroupId()), true ^ localArticle.mIsFavor).start();
  }

  /**
   * With favorAction 2 the favor goes ahead without login. With 1, the icon is unselected and the
   * pending favor is dropped.
   */
  @Subscriber
  public final void onCloseEvent(AccountMarker paramAccountMarker)
  {
    if ((this.favorAction >= 0) && (this.model.article != null))
    {
      if (this.favorAction == 2)
      {
        doFavor();
        return;
      }
      if (this.favorAction == 1)
      {
        if (hasMvpView())
          getMvpView().setFavorIconSelected(false, false);
        this.favorAction = -1;
      }
    }
  }

  /**
   * Acts only on a successful refresh that leaves the user logged in. It resets the dialog's favor
   * counts and, if a type 1 or 2 favor is pending, runs it and posts a SubscribeRefreshEvent.
   */
  @Override
  public final void onAccountRefresh(boolean paramBoolean, int paramInt)
  {
    if (!paramBoolean)
      return;
    if (this.spipeData.isLogin())
    {
      if (this.loginDialogConfig != null)
        this.loginDialogConfig.resetFavorCounts();
      if ((this.favorAction >= 0) && (this.model.article != null) && ((this.favorAction == 2) || (this.favorAction == 1)))
      {
        doFavor();
        EventBus.post(new SubscribeRefreshEvent());
      }
    }
  }

  public final void handleActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Offers the result to the share panel first, then to the two Qzone handlers in turn, stopping
    // at the first one that accepts it.
    if (((this.actionHelper != null) && (this.actionHelper.handleAction(paramInt1))) || (QzoneShareHelper.onShareResult(paramInt1, paramInt2, paramIntent, new ShareResultCallback(getContext(), false))) || (QzoneShareHelper.handleShareResult(paramInt1, paramInt2, paramIntent, new ShareResultCallback(getContext(), true), true)))
      return;
  }
}
