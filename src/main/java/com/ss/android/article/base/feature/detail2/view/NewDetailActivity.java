/*
 * Runs the detail screen in order. onCreate starts the performance monitor and the load clock,
 * bindViews and initViews wire the bars, drawer and loading view, initData picks a first page and
 * asks the presenter to load, and initActions attaches the button callbacks. The presenter answers
 * through the DetailActivityView methods, mainly onDetailLoaded(). That method swaps in the
 * fragment that fits the article and, for the article page, hands it the content once the fragment
 * is resumed. The rest is thin forwarding: bar setters that skip missing views, getters that
 * return null without a presenter, swipe alpha math and EventCommon reports.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.bytedance.article.baseapp.app.SSMvpActivity;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.MotorProfileInfo;
import com.ss.android.article.base.feature.detail2.DetailView;
import com.ss.android.article.base.feature.detail2.article.NewArticleDetailFragment;
import com.ss.android.article.base.feature.detail2.catalog.CatalogAdapter;
import com.ss.android.article.base.feature.detail2.favorite.FavorPresenter;
import com.ss.android.article.base.feature.detail2.jsbridge.DetailJsBridge;
import com.ss.android.article.base.feature.detail2.model.DetailArguments;
import com.ss.android.article.base.feature.detail2.picgroup.NewPicGroupDetailFragment;
import com.ss.android.article.base.feature.detail2.presenter.DetailPresenter;
import com.ss.android.article.base.feature.detail2.video.NewVideoDetailFragment;
import com.ss.android.article.base.feature.detail2.widget.DetailErrorView;
import com.ss.android.article.base.feature.detail2.widget.DetailTitleBar;
import com.ss.android.article.base.feature.detail2.widget.DetailToolBar;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CataLogModel;
import com.ss.android.article.base.helper.UiUtils;
import com.ss.android.autoprice.R;
import com.ss.android.common.performance.ActivityState;
import com.ss.android.common.performance.PerformanceMonitor;
import com.ss.android.event.EventCommon;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.bean.MotorAuthShowInfo;
import com.ss.android.messagebus.EventBus;

import java.util.List;

/**
 * Host of the article, picture group and video detail pages. The presenter parses the launch
 * arguments and loads the article; the activity holds the title bar, the bottom tool bar, the
 * catalog drawer and the loading view, and shows the detail fragment that fits the article.
 */
public class NewDetailActivity extends SSMvpActivity<DetailPresenter> implements DetailActivityView {

    static final String TAG = "NewDetailActivity";

    DetailTitleBar titleBar;
    DetailToolBar toolBar;
    DrawerLayout drawerLayout;
    View backgroundView;
    Fragment overlayFragment;
    /**
     * Group id of the article shown. It is taken from the launch article when there is one,
     * otherwise from the arguments' groupId, and most events reported here carry it.
     */
    long groupId;

    /**
     * Shows the no-data state on a load error or deletion and is hidden once an article loads; its
     * retry click goes to DetailPresenterClickListener.
     */
    private DetailErrorView mLoadingView;
    /**
     * The fragment now in detail_fragment_container, null until showDetailFragment() commits one;
     * most callers check its type before using it.
     */
    private Fragment mDetailFragment;
    /**
     * Stays null when the layout has no drawer or no catalog list, and bindCataLog() then does
     * nothing.
     */
    private CatalogAdapter mCatalogAdapter;
    /**
     * Handed out by getPageState(); setSwipeEnabled() keeps its swipeBackDisabled equal to the
     * inverse of mSwipeEnabled.
     */
    private final PageState mPageState = new PageState();
    /**
     * Started before super.onCreate(), reports the activity load, the content view load and the
     * background's first frame, and is reset in onDestroy().
     */
    private final PerformanceMonitor mPerformanceMonitor = new PerformanceMonitor(new DetailStatListener(this));
    /**
     * Wall-clock milliseconds when loading began; clearStartLoadTime() sets it to 0 and
     * resetStartLoadTime() stamps it anew.
     */
    private long mStartLoadTime;
    private long mStayTime;
    private int mCommentCount;
    private boolean mNatantShown;
    private boolean mCommentPanelShowing;
    /**
     * Starts true; while it is false a swipe-back gesture leaves the page open.
     */
    private boolean mSwipeEnabled = true;
    /**
     * True when the loaded article could not be handed to the article page because that page was
     * not resumed yet; onResumeFragments() retries then.
     */
    private boolean mContentPending;
    /**
     * Created on the first getJsObject() call and reused after that.
     */
    private DetailJsBridge mJsObject;

    @Override
    protected DetailPresenter createPresenter(Context context) {
        return new DetailPresenter(context);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.new_detail_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Started and stamped before super.onCreate(), so the base class's work falls inside the
        // measured span.
        mPerformanceMonitor.start();
        mStartLoadTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        mPerformanceMonitor.reportActivityLoad();
    }

    @Override
    protected void bindViews() {
        titleBar = (DetailTitleBar) findViewById(R.id.detail_title_bar);
        // Registered here and unregistered in onDestroy(); the two calls must stay paired.
        EventBus.register(titleBar);
        toolBar = (DetailToolBar) findViewById(R.id.detail_tool_bar);
        drawerLayout = (DrawerLayout) findViewById(R.id.detail_drawer_layout);
        backgroundView = findViewById(R.id.detail_background);
        mLoadingView = (DetailErrorView) findViewById(R.id.detail_loading_view);
    }

    @Override
    protected void initViews() {
        // Any of the lookups in bindViews() may find nothing, so every use checks for null.
        if (mLoadingView != null) {
            mLoadingView.setOnRetryClickListener(new DetailPresenterClickListener(this));
        }
        if (drawerLayout != null) {
            // The catalog drawer stays locked shut until bindCataLog() gets a non-empty catalog
            // and unlocks it.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerLayout.addDrawerListener(new DetailDrawerListener(this));
            RecyclerView catalogList = (RecyclerView) findViewById(R.id.detail_catalog_list);
            if (catalogList != null) {
                mCatalogAdapter = new CatalogAdapter(this);
                mCatalogAdapter.setOnItemClickListener(new DetailItemClickListener(this));
                catalogList.setLayoutManager(new LinearLayoutManager(this));
                catalogList.setAdapter(mCatalogAdapter);
            }
        }
        // Reported only after every view is set up; the first frame is timed on the background
        // view.
        mPerformanceMonitor.reportContentViewLoad();
        if (backgroundView != null) {
            mPerformanceMonitor.watchFirstFrame(backgroundView);
        }
    }

    @Override
    protected void initData() {
        DetailArguments params = getDetailParams();
        // Without a presenter or parsed arguments nothing is shown or loaded.
        if (params == null) {
            return;
        }
        groupId = params.article != null ? params.article.mGroupId : params.groupId;
        // The article page is laid out while its article loads, unless the settings turn that
        // preload off; the page that fits the loaded article is picked in onDetailLoaded().
        Fragment page = createDetailFragment(params);
        if (page instanceof NewArticleDetailFragment
                && !AppData.getInstance().getAppSettings().disableDetailFragmentPreload()) {
            showDetailFragment(page);
        }
        // The presenter's answer comes back through onDetailLoaded(), setBarsVisible() or
        // onDetailError().
        getPresenter().loadArticle();
    }

    @Override
    protected void initActions() {
        if (titleBar != null) {
            // The PGC header click and the avatar click share one listener, so both open the same
            // profile.
            titleBar.setOnChildViewClickCallback(new DetailTitleBarCallback(this));
            MediaProfileClickListener mediaListener = new MediaProfileClickListener(this);
            titleBar.setPgcClickListener(mediaListener);
            titleBar.setOnUserAvatarClickListener(mediaListener);
        }
        if (toolBar != null) {
            toolBar.setOnChildViewClickCallback(new DetailToolBarCallback(this));
        }
    }

    private void showDetailFragment(Fragment fragment) {
        // Nothing is committed on a finishing activity, and mDetailFragment then keeps its old
        // value.
        if (isFinishing()) {
            return;
        }
        // Every page reads the same launch extras as its arguments.
        fragment.setArguments(getIntent().getExtras());
        // commitNowAllowingStateLoss runs the replace at once, so mDetailFragment is valid right
        // after, and it does not throw once state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.detail_fragment_container, fragment)
                .commitNowAllowingStateLoss();
        mDetailFragment = fragment;
    }

    /**
     * Hands the loaded article to the article page, which binds it, asks for its information and
     * loads its comments; a page not yet resumed gets it when it is.
     */
    private void loadDetailContent() {
        // The cast below needs an article page. Both callers only get here after that check:
        // onDetailLoaded() tests the type, and mContentPending is only ever set from here.
        mContentPending = !mDetailFragment.isResumed();
        if (!mContentPending) {
            ((NewArticleDetailFragment) mDetailFragment).loadContent();
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // A page that was created but not yet resumed when the article arrived gets its content
        // now; loadDetailContent() clears the flag once it succeeds.
        if (mContentPending) {
            loadDetailContent();
        }
    }

    /**
     * A video article gets the video page, a picture group the gallery page and everything else
     * the article page.
     */
    protected Fragment createDetailFragment(DetailArguments params) {
        Article article = params.article;
        // Video info wins over the article type, so a picture article with video info still gets
        // the video page.
        if (params.hasVideoInfo()) {
            return new NewVideoDetailFragment();
        }
        // With no article yet the article page is chosen; onDetailLoaded() calls this again after
        // the load and swaps the page if the type differs.
        if (article != null && (article.isPictureArticle() || article.isWebPictureArticle())) {
            return new NewPicGroupDetailFragment();
        }
        return new NewArticleDetailFragment();
    }

    @Override
    public void onBackPressed() {
        // An open catalog drawer takes the back press first and is only closed.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawers();
            return;
        }
        // DetailView pages handle back themselves, NewPicGroupDetailFragment is checked in case it
        // is not a DetailView, and with no page shown the screen closes.
        if (mDetailFragment instanceof DetailView) {
            ((DetailView) mDetailFragment).onBackPressed();
        } else if (mDetailFragment instanceof NewPicGroupDetailFragment) {
            ((NewPicGroupDetailFragment) mDetailFragment).onBackPressed();
        } else {
            closeDetail();
        }
    }

    // ----- DetailActivityView -----

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void bindArticle(Article article) {
        // Only a deleted article is acted on here; showing a live one is left to onDetailLoaded().
        if (article != null && article.mDeleted) {
            handleDeletedArticle(article);
        }
    }

    @Override
    public void onDetailError() {
        if (mLoadingView != null) {
            // Passes false, unlike the true passed for a deleted article; the view's retry click
            // restarts through DetailPresenterClickListener.
            mLoadingView.showNoData(false);
        }
    }

    /**
     * The article is there (loaded, or given at the start): the page that fits it is shown and
     * filled. Without an article the load failed, and the error view stays for a retry.
     */
    @Override
    public void onDetailLoaded() {
        DetailArguments params = getDetailParams();
        // getDetailParams() is used unchecked, so this needs the presenter to hold arguments. A
        // deleted article already left the no-data view up through handleDeletedArticle().
        if (params.article == null || params.article.mDeleted) {
            return;
        }
        if (mLoadingView != null) {
            mLoadingView.hide();
        }
        Fragment page = createDetailFragment(params);
        // The same page type keeps the current fragment. A preloaded article page for a plain
        // article stays and is only filled, while a video article replaces it with a
        // NewVideoDetailFragment.
        if (mDetailFragment == null || mDetailFragment.getClass() != page.getClass()) {
            showDetailFragment(page);
        }
        // The other pages read the article as they start, and without the preload the article
        // page loads its content on its first resume itself.
        if (mDetailFragment instanceof NewArticleDetailFragment
                && !AppData.getInstance().getAppSettings().disableDetailFragmentPreload()) {
            loadDetailContent();
        }
    }

    /**
     * The presenter calls this when the article's load has ended, and at once for a given video or
     * web article: the page is shown and filled (the bars stay, for their buttons).
     */
    @Override
    public void setBarsVisible(boolean visible) {
        onDetailLoaded();
    }

    @Override
    public void refreshDetail() {
        if (mDetailFragment != null && mDetailFragment.isAdded()) {
            // Detaching and re-attaching the same fragment rebuilds its view without creating a
            // new fragment; state loss is allowed so this can run after the state is saved.
            getSupportFragmentManager().beginTransaction().detach(mDetailFragment).attach(mDetailFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public ArticleInfo getArticleInfo() {
        DetailView detailView = getDetailFragment();
        // Only the article page carries an ArticleInfo; the video page, the picture page or no
        // page all give null.
        return detailView instanceof NewArticleDetailFragment ? ((NewArticleDetailFragment) detailView).getArticleInfo() : null;
    }

    @Override
    public int getCurrentDisplayType() {
        DetailView detailView = getDetailFragment();
        // Gives 0 when no DetailView page is shown.
        return detailView != null ? detailView.getCurrentDisplayType() : 0;
    }

    @Override
    public ActivityState getIComponent() {
        // The page serves as ActivityState only if it implements it; otherwise the result is null.
        return mDetailFragment instanceof ActivityState ? (ActivityState) mDetailFragment : null;
    }

    @Override
    public DetailJsBridge getJsObject() {
        if (mJsObject == null) {
            mJsObject = new DetailJsBridge(this);
        }
        return mJsObject;
    }

    @Override
    public String getLoginSource() {
        return "detail";
    }

    @Override
    public DetailView getDetailFragment() {
        // Null when no page is shown or the page is not a DetailView; the bar callbacks check for
        // that.
        return mDetailFragment instanceof DetailView ? (DetailView) mDetailFragment : null;
    }

    // ----- data -----

    public DetailArguments getDetailParams() {
        // This getter and the data getters below all return null while there is no presenter.
        return getPresenter() != null ? getPresenter().getDetailParams() : null;
    }

    public DetailArguments getDetailModel() {
        return getDetailParams();
    }

    /**
     * Returns the presenter's FavorPresenter, the same object the tool bar's favourite click uses.
     */
    public FavorPresenter getDetailView() {
        return getPresenter() != null ? getPresenter().getActionPresenter() : null;
    }

    public Article getArticle() {
        return getPresenter() != null ? getPresenter().getArticle() : null;
    }

    public ArticleDetail getArticleDetail() {
        return getPresenter() != null ? getPresenter().getArticleDetail() : null;
    }

    public String getEnterFrom() {
        DetailArguments params = getDetailParams();
        return params != null ? params.enterFrom : null;
    }

    public String getCommentHint() {
        return getString(R.string.a6m);
    }

    /**
     * The log extras that go along with a comment written on this page.
     */
    public String getCommentExtra() {
        DetailArguments params = getDetailParams();
        // The arguments' toJsonExtra() as JSON text, or null without arguments.
        return params != null ? params.toJsonExtra().toString() : null;
    }

    public DetailErrorView getLoadingView() {
        return mLoadingView;
    }

    public PerformanceMonitor getDetailHelper() {
        return mPerformanceMonitor;
    }

    public PageState getPageState() {
        return mPageState;
    }

    public long getStartLoadTime() {
        return mStartLoadTime;
    }

    /**
     * Zeroing the start time; resetStartLoadTime() below stamps it again with the current
     * wall-clock time.
     */
    public void clearStartLoadTime() {
        mStartLoadTime = 0;
    }

    public void resetStartLoadTime() {
        mStartLoadTime = System.currentTimeMillis();
    }

    public void setStayTime(long stayTime) {
        mStayTime = stayTime;
    }

    // ----- title bar -----

    public int getTitleBarHeight() {
        // 0 before layout or when there is no title bar.
        return titleBar != null ? titleBar.getHeight() : 0;
    }

    public int getTitleBarVisibility() {
        // Reports GONE when the layout has no title bar.
        return titleBar != null ? titleBar.getVisibility() : View.GONE;
    }

    public void setTitleBarVisible(boolean visible) {
        if (titleBar != null) {
            // GONE rather than INVISIBLE, so the hidden bar gives up its space.
            titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void refreshTitleBar() {
        if (titleBar != null) {
            titleBar.applyTheme();
        }
    }

    public void updateTitle(String title) {
        if (titleBar != null) {
            titleBar.setInfoTitle(title);
        }
    }

    public void showPgcTitleBar() {
        if (titleBar != null) {
            titleBar.setPgcLayoutVisibility(View.VISIBLE);
        }
    }

    public void hidePgcTitleBar() {
        if (titleBar != null) {
            titleBar.setPgcLayoutVisibility(View.GONE);
        }
    }

    public void setTitleBarAuthorVisible(boolean visible) {
        // Nothing animates without the title bar or its article title container.
        if (titleBar == null || titleBar.getRlArticleTitleBarContainer() == null) {
            return;
        }
        View container = titleBar.getRlArticleTitleBarContainer();
        // Fades the container over 200 ms to alpha 1 or 0, and DetailTitleBarAnimListener is given
        // the same visible flag.
        container.animate().alpha(visible ? 1f : 0f).setDuration(200L)
                .setListener(new DetailTitleBarAnimListener(this, visible));
    }

    public void setSearchClickListener(View.OnClickListener listener) {
        if (titleBar != null) {
            titleBar.setSearchClickListener(listener);
            // The search icon shows only while a listener is set, so passing null hides it.
            titleBar.setSearchIconVisibility(listener != null ? View.VISIBLE : View.GONE);
        }
    }

    public void onSearchOpened() {
        // Reports detail_search_click with this page's groupId and the current page id.
        new EventCommon("detail_search_click").group_id(String.valueOf(groupId))
                .page_id(GlobalStatManager.getCurPageId()).report();
    }

    public void showCloseAllButton() {
        if (titleBar != null) {
            titleBar.setMoreBtnVisibility(true);
        }
    }

    public void setUpTitleBar(ArticleInfo articleInfo) {
        // Only the presence of the ArticleInfo is checked. It gates showing the more button and
        // reapplying the theme, and none of its fields is read.
        if (titleBar == null || articleInfo == null) {
            return;
        }
        titleBar.setMoreBtnVisibility(true);
        refreshTitleBar();
    }

    public void setUpTitleAuthor(MotorProfileInfo profileInfo, MotorAuthShowInfo authShowInfo) {
        // A null authShowInfo gives auth type 0; profileInfo.name fills two argument slots.
        if (titleBar == null || profileInfo == null) {
            return;
        }
        titleBar.bindArticleAuthor(profileInfo.avatar_url, profileInfo.name, profileInfo.to_user_fans_count,
                profileInfo.subcribed, profileInfo.name, profileInfo.to_user_id,
                authShowInfo != null ? authShowInfo.auth_v_type : 0);
    }

    public void updateFollowState(String title, String subtitle, boolean visible) {
        if (titleBar != null) {
            // Only the title and subtitle fill the banner, and every other slot is null.
            titleBar.showBanner(null, title, subtitle, null, null, null);
            titleBar.setInfoTitleBarVisibility(visible);
        }
    }

    public void setPgcAvatar(String avatarUrl) {
        if (titleBar != null) {
            titleBar.setUserAvatar(avatarUrl);
        }
    }

    public void setUserVerified(boolean verified) {
        if (titleBar != null) {
            titleBar.setSafetyEditTextVisibility(verified);
        }
    }

    public void setUserInfoVisible(boolean visible) {
        if (titleBar != null) {
            titleBar.setPgcLayoutVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setActionButtonsVisible(boolean visible) {
        if (titleBar != null) {
            titleBar.setMoreBtnVisibility(visible);
        }
    }

    // ----- tool bar -----

    public void setBottomBarVisible(boolean visible) {
        if (toolBar != null) {
            toolBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void showCommentBar(boolean show) {
        // The comment bar and the bottom tool bar are the same view.
        setBottomBarVisible(show);
    }

    public void setCommentEnabled(boolean enabled) {
        if (toolBar != null) {
            toolBar.setWriteCommentEnabled(enabled);
        }
    }

    public void setCommentCount(int count) {
        // Kept in the activity as well as shown on the tool bar.
        mCommentCount = count;
        if (toolBar != null) {
            toolBar.setCommentCount(count);
        }
    }

    public void updateCommentCount(int count) {
        // The count is also written into the presenter's Article; without an article only the bar
        // changes.
        setCommentCount(count);
        Article article = getArticle();
        if (article != null) {
            article.mCommentCount = count;
        }
    }

    public void setCommentPanelShowing(boolean showing) {
        mCommentPanelShowing = showing;
    }

    @Override
    public void setFavorIconSelected(boolean isSelected, boolean animate) {
        if (toolBar != null) {
            toolBar.setFavorIconSelected(isSelected);
        }
    }

    @Override
    public void clearFavorIconAnim() {
        if (toolBar != null) {
            toolBar.clearAnimation();
        }
    }

    public void setDiggIconVisible(boolean visible) {
        if (toolBar != null) {
            toolBar.setDiggBtnVisibility(visible);
        }
    }

    public void setDiggStatus(int diggCount, boolean isDigg) {
        if (toolBar != null) {
            toolBar.setDiggCount(diggCount, isDigg);
        }
    }

    // ----- drawer -----

    public void bindCataLog(List<CataLogModel> models) {
        // A null or empty catalog leaves the drawer locked closed.
        if (mCatalogAdapter == null || models == null || models.isEmpty()) {
            return;
        }
        mCatalogAdapter.setModels(models);
        // Unlocking lets the user open the drawer by swiping.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    // ----- swipe and content -----

    public void setSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
        // The page state holds the inverse, so enabled=false gives swipeBackDisabled=true.
        mPageState.swipeBackDisabled = !enabled;
    }

    public void setSwipeBackEnabled(boolean enabled) {
        setSwipeEnabled(enabled);
    }

    final void onSwipeBack() {
        // A swipe back is ignored while swiping is off, and the page stays.
        if (mSwipeEnabled) {
            closeDetail();
        }
    }

    public void onSwipeMove(int position, int height) {
        // A zero or negative height would divide by zero, so the background is left unchanged.
        if (backgroundView == null || height <= 0) {
            return;
        }
        // The background fades linearly with the drag, using the absolute position. For example,
        // position 300 of height 1200 gives 300*255/1200 = 63, so alpha is 192. At or past the
        // full height alpha is 0.
        int alpha = 255 - Math.min(255, Math.abs(position) * 255 / height);
        UiUtils.setViewBackgroundAlpha(backgroundView, alpha);
    }

    /**
     * Animates the background alpha from where the swipe left it to the given end alpha.
     */
    public void onSwipeEnd(int position, int height, int endAlpha) {
        if (backgroundView == null) {
            return;
        }
        // Uses the same formula as onSwipeMove(), or 255 when the height is not positive. For
        // example, position 600 of height 1200 gives 600*255/1200 = 127, so the animation starts
        // at 128.
        int startAlpha = height > 0 ? 255 - Math.min(255, Math.abs(position) * 255 / height) : 255;
        ValueAnimator animator = ValueAnimator.ofInt(startAlpha, endAlpha);
        animator.setDuration(200L);
        animator.addUpdateListener(new DetailProgressListener(this));
        animator.start();
    }

    public void onContentVisibilityChanged(boolean visible) {
        // The title bar and tool bar show and hide together with the content.
        setTitleBarVisible(visible);
        setBottomBarVisible(visible);
    }

    public void setNatantShown(boolean shown) {
        mNatantShown = shown;
    }

    public void handleDelayedTask() {
        if (getPresenter() != null) {
            // Asks the presenter to refresh the article's information; without a presenter nothing
            // happens.
            getPresenter().refreshInfo();
        }
    }

    // ----- deletion and closing -----

    public void onArticleDeleted(Article article) {
        handleDeletedArticle(article);
    }

    /**
     * A deleted or withdrawn article is removed from the local cache and the page shows the no
     * content view.
     */
    public void handleDeletedArticle(Article article) {
        // Skipped when the activity is finishing, so no views change on the way out.
        if (article == null || isFinishing()) {
            return;
        }
        // Flagging the article first makes a later onDetailLoaded() skip it.
        article.mDeleted = true;
        if (getPresenter() != null) {
            getPresenter().deleteArticle(article);
        }
        if (mLoadingView != null) {
            mLoadingView.showNoData(true);
        }
        // The tool bar is hidden, leaving only the no-data view.
        setBottomBarVisible(false);
    }

    public void closeDetail() {
        if (getPresenter() != null) {
            // The presenter handles closing, and finish() is the fallback without one.
            getPresenter().closeDetail();
        } else {
            finish();
        }
    }

    public void closeDetailPage() {
        closeDetail();
    }

    // ----- events -----

    public void sendDiggEvent(String action) {
        Article article = getArticle();
        // item_id and log_pb come from the presenter's article and are null without it.
        new EventCommon(action).group_id(String.valueOf(groupId))
                .item_id(article != null ? String.valueOf(article.mItemId) : null)
                .enter_from(getEnterFrom())
                .log_pb(article != null ? article.mLogPb : null).report();
    }

    public void reportPostCommentSuccessEvent(String comment, String commentId, boolean hasImage, boolean hasEmotion,
                                              String platform, long commentTime) {
        Article article = getArticle();
        // The comment text goes under status, and the flags go as "1"/"0" strings; an image
        // comment without an emoticon sends with_pic=1 and with_emoticon=0.
        new EventCommon("rt_post_comment").group_id(String.valueOf(groupId)).comment_id(commentId)
                .enter_from(getEnterFrom())
                .log_pb(article != null ? article.mLogPb : null)
                .with_pic(hasImage ? "1" : "0")
                .addSingleParam("with_emoticon", hasEmotion ? "1" : "0")
                .addSingleParam("platform", platform)
                .addSingleParam("comment_time", String.valueOf(commentTime))
                .addSingleParam("status", comment).report();
    }

    public void reportPostComment(String commentId, String text, boolean digg, boolean post, String groupIdText,
                                  long itemId) {
        // Same event name as reportPostCommentSuccessEvent(), but with caller-given group and item
        // ids instead of groupId.
        new EventCommon("rt_post_comment").group_id(groupIdText).item_id(String.valueOf(itemId))
                .comment_id(commentId).enter_from(getEnterFrom())
                .addSingleParam("is_digg", digg ? "1" : "0")
                .addSingleParam("is_post", post ? "1" : "0").report();
    }

    public void onVideoPlayStart() {
        // A starting video turns swipe-back on again.
        setSwipeEnabled(true);
    }

    public void reportVideoPlay(String source, long videoGroupId, long itemId, Article.ParentInfo parentInfo) {
        EventCommon event = new EventCommon("video_play").group_id(String.valueOf(videoGroupId))
                .item_id(String.valueOf(itemId)).enter_from(getEnterFrom());
        // source is added only when non-empty, and the related_* fields only when parentInfo is
        // given.
        if (!TextUtils.isEmpty(source)) {
            event.addSingleParam("source", source);
        }
        if (parentInfo != null) {
            event.addSingleParam("related_group_id", String.valueOf(parentInfo.related_group_id))
                    .addSingleParam("related_content_type", parentInfo.related_content_type)
                    .addSingleParam("related_card_name", parentInfo.related_card_name);
        }
        event.report();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the EventBus.register in bindViews(); the monitor is reset after it.
        EventBus.unregister(titleBar);
        mPerformanceMonitor.reset();
    }

    /**
     * Swipe state of the page shown now.
     */
    public static final class PageState {
        /**
         * Written only by setSwipeEnabled() in the code here.
         */
        public boolean swipeBackDisabled;
    }
}
