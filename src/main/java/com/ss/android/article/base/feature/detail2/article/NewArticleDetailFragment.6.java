package com.ss.android.article.base.feature.detail2.article;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.article.framework.mvp.AbsMvpFragment;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.SpipeData;
import com.ss.android.account.helper.ViewAnimations;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.impression.ImpressionListAdapter;
import com.ss.android.article.base.feature.detail.presenter.CommentActionListener;
import com.ss.android.article.base.feature.detail.presenter.CommentGroup;
import com.ss.android.article.base.feature.detail.presenter.DetailBottomBarPresenter;
import com.ss.android.article.base.feature.detail2.DetailView;
import com.ss.android.article.base.feature.detail2.article.callback.DetailController;
import com.ss.android.article.base.feature.detail2.article.detailsections.ArticleDetailViews;
import com.ss.android.article.base.feature.detail2.article.view.ArticleDetailView;
import com.ss.android.article.base.feature.detail2.comment.CommentListAdapter;
import com.ss.android.article.base.feature.detail2.model.DetailArguments;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.article.base.feature.detail2.widget.DetailActionListener;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.base.ui.NoDataViewFactory;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.ui.view.visibility.ViewVisibilityHelper;
import com.ss.android.common.ui.view.FullscreenVideoFrame;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.globalcard.ui.view.DiggAnimationView;
import com.ss.android.image.loader.LargeImageListener;
import com.ss.android.newmedia.app.StateViewHolder;
import com.ss.android.newmedia.app.SwipeBackControl;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.digg.RepostConfig;
import com.ss.android.readscore.ScoreReadTask;
import org.json.JSONException;
import org.json.JSONObject;

public class NewArticleDetailFragment
        extends AbsMvpFragment<DetailController>
        implements WeakHandler.IHandler,
        ImageProvider.ImageLoadListener,
        CommentActionListener,
        DetailBottomBarPresenter.ItemProvider,
        ArticleDetailView, CommentListAdapter.CommentShowHost, DetailView,
        DetailActionListener, LargeImageListener, SwipeBackControl {

    public static final String TAG;

    AppData mAppData;
    Article mArticle;
    private DetailBottomBarPresenter mDetailHelper;
    DiggAnimationView mDiggAnimationView;
    private boolean mDisableProgressBar;
    String mEnterFrom;
    long mGroupId;
    ArticleDetailViews mHolder;
    private ImpressionListAdapter mImpressionListAdapter;
    private AppSettings2 mIns;
    private boolean mIsClickCommentBtn;
    int[] mListViewVisibleRange;
    private DetailArguments mParams;
    ProgressBar mProgressBar;
    ViewGroup mRootView;
    protected SpipeData mSpipe;
    private FrameLayout mWebContainer;
    final WeakHandler mHandler;
    boolean mIsWebLoadFinished;

    @Override
    public void handleBackBtnClicked() {
        mIsBackBtnClicked = true;
        onBackPressed();
    }

    @Override
    public void handleCloseAllWebpageBtnClicked() {
        mIsCloseBtnClicked = true;
        doOnBackPressed();
    }

    @Override
    public void handleInfoBackBtnClicked() {
        toggleInfo();
    }

    @Override
    public void handleWriteCommentClicked() {
        onEvent("write_button");
        handleWriteComment();
    }

    @Override
    public void handleCommentBtnClicked() {
        mIsClickCommentBtn = true;

        handleViewComment();

        commentEventReport();
    }

    // 该字段存放jsb请求调用REQ id
    int mJsCommentReqId;

    @Override
    public void handleJsComment(final String groupId, final String userId, final long commentId, final int reqId) {
        if (!isActive()) {
            return;
        }
        if (mHolder == null || mArticle == null || mArticle.mBanComment || mSpipe == null) {
            return;
        }
        if (mDetailHelper != null) {
            mJsCommentReqId = reqId;
            showPgcDetailCommentDialog();
        }
    }

    void doShowComments(final ArticleDetailViews holder, CommentGroup presenter) {
        if (holder == null || presenter == null) {
            return;
        }

        // Reads only the currently selected tab. selectedTab must be a valid index into both tabs
        // and tabLoaded.
        boolean hasComment = presenter.tabs[presenter.selectedTab].hasComments();
        if (hasComment){//有评论
            holder.shareHelper.hide();
            boolean hasCommentForBan = presenter.tabs[presenter.selectedTab].banComment;
            // Comments stay disabled if either the tab or the article bans them. A null article
            // counts as not banned.
            hasCommentForBan |= mArticle != null ? mArticle.mBanComment : false;
            holder.infoSection.setCommentEnabled(!hasCommentForBan);
        }
        else {
            //没有评论
            holder.shareHelper.setEmptyText(R.string.y6);
            if (presenter.tabs[presenter.selectedTab].hasMore) { //有更多
                holder.shareHelper.showMore();
            }
            else {
                holder.shareHelper.hide();
            }
            holder.infoSection.setCommentEnabled(false);
        }
        // Shows the loading state whenever the selected tab's tabLoaded flag is set, regardless of
        // the comment branch above.
        if (presenter.tabLoaded[presenter.selectedTab]) {
            holder.shareHelper.showLoading();
        }
        holder.footerSection.setComments(presenter.tabs[presenter.selectedTab].comments);
        holder.footerSection.notifyDataSetChanged();
    }

    void onMyScrollViewScrolled(ArticleDetailViews holder) {
        if (holder == null || holder.infoSection == null) {
            return;
        }

        handleTagImpression(holder);
        handleLikeShareImpression(holder);
        handleSpreadImpression(holder);
        handleCommentListImpression(holder);
        handleRelatedNewsImpression(holder);
        handleRelatedSpreadInfoImpression(holder);

        if (holder.infoSection != null) {
            holder.infoSection.updateVisibleRange(mListViewVisibleRange);
        }
        if (holder.footerSection.dataReady) {
            holder.footerSection.dataReady = false;
        }

        handleCommentItemImpression(holder);
    }

    final void handleCommentItemImpression(ArticleDetailViews holder) {
        if (holder == null || holder.listView == null || holder.footerSection == null) {
            return;
        }
        if (holder.scrollView.isScrolling()) {
            return;
        }

        holder.footerSection.updateShowActions(holder.scrollView.getScrollY());
    }

    private boolean mHasViewedComment;

    final void handleCommentListImpression(ArticleDetailViews holder) {
        if (holder == null || holder.scrollView == null || holder.infoSection == null) {
            return;
        }
        if (holder.isCollapsed) {
            return;
        }
        Article article = mArticle;
        if (article == null) {
            return;
        }

        int[] location = new int[2];

        holder.scrollView.getLocationInWindow(location);
        int containerViewBottom = holder.scrollView.getHeight() + location[1];

        // Preset to Integer.MAX_VALUE so that a hidden or null comment header leaves loc at
        // MAX_VALUE, which can never be below containerViewBottom. In that case no "enter_comment"
        // event fires.
        location[1] = Integer.MAX_VALUE;
        int loc = Integer.MAX_VALUE;
        if (holder.infoSection.commentHeaderView != null && holder.infoSection.commentHeaderView.isShown()) {
            holder.infoSection.commentHeaderView.getLocationInWindow(location);
            loc = location[1] + holder.infoSection.commentHeaderView.getHeight();
        }
        // Fires once per holder. isCollapsed is set here and checked above, so later scrolls
        // return early. For example, with the scroll view at window y 100 and height 1000, the
        // bottom is 1100, and a header ending at 1050 triggers the event.
        if (loc < containerViewBottom) {
            holder.isCollapsed = true;
            sendEventWithSrc("enter_comment", article, mParams.adId);

            // Offers the login dialog on entering comments only when the loginCommentFirst setting
            // is off.
            if (!mIns.loginCommentFirst.value.booleanValue()) {
                checkShowLoginDlg(mContext);
            }

            mHasViewedComment = true;
        }
    }

    InfoLRUCache<Long, CommentGroup> mCommentCache;

    private CommentGroup instanceCommentInfo(long groupId, ArticleDetailViews holder) {
        // The cache is keyed by group id. On a miss, the holder's current presenter is reused only
        // if it belongs to the same group; otherwise a fresh CommentGroup is built, so comments
        // never leak between articles.
        CommentGroup presenter = mCommentCache.get(groupId);
        if (presenter == null) {
            presenter = holder.presenter;
            if (presenter == null || groupId != presenter.groupId) {
                presenter = new CommentGroup(groupId);
            }
            mCommentCache.put(groupId, presenter);
        }
        // Every return path leaves the holder pointing at the returned presenter, whether it came
        // from the cache or was just built.
        if (holder.presenter != presenter) {
            holder.presenter = presenter;
        }
        return presenter;
    }

    private NoDataView mNoNetViewComment;

    final class CommentHolder extends StateViewHolder{
        public CommentHolder(View container) {
            super(container);
        }

        @Override
        protected final void refresh() {
            if(mHolder != null){
                instanceCommentInfo(mGroupId, mHolder);
            }
        }

        @Override
        public final void showEmpty() {
            super.showEmpty();
            hideNoNetViewComment();
        }
    }

    protected Context mContext;
    public void hideNoNetViewComment() {
        if (mNoNetViewComment != null) {
            mNoNetViewComment.setVisibility(View.GONE);
        }
    }

    public void showNoNetViewComment() {
        // Does nothing while the network is available. The no-network view is only for the offline
        // case and needs the share helper's view as its parent.
        if (mHolder == null || mHolder.shareHelper == null || mHolder.shareHelper.getView() == null
                || NetworkUtils2.isNetworkAvailable(getContext())) {
            return;
        }
        // The no-data view is created lazily once and reused on later calls.
        if (mNoNetViewComment == null) {
            mNoNetViewComment = NoDataViewFactory.create(getContext(), mHolder.shareHelper.getView(),
                    NoDataViewFactory.ImgOption.ofTypeWithDefault(NoDataViewFactory.ImgType.NOT_NETWORK),
                    NoDataViewFactory.TextOption.ofText(StatusDrawables.getNetworkErrorText()),
                    NoDataViewFactory.ButtonOption.ofButton(
                            new NoDataViewFactory.ButtonInfo(getString(R.string.ot),
                                    new CommentHeaderClickListener(this))
                    )
            );
        }
        NoDataView.prepare();
        mNoNetViewComment.setVisibility(View.VISIBLE);
        mHolder.shareHelper.hideContent();
    }

    private void initOrNewCommentAdapter(ArticleDetailViews holder) {
        if (holder == null) {
            return;
        }
        // The old adapter is paused and destroyed before being replaced, so it releases its
        // resources before the list view switches to the new one.
        if (holder.footerSection != null) {
            holder.footerSection.onPause();
            holder.footerSection.onDestroy();
        }
        holder.footerSection = new CommentListAdapter(mContext, this, mDiggAnimationView);
        holder.footerSection.setArticle(getCurrentItem());
        if (getActivity() != null && getActivity() instanceof NewDetailActivity) {
            holder.footerSection.setEnterFrom(((NewDetailActivity) getActivity()).getEnterFrom());
        }
        holder.footerSection.setListView(holder.listView);
        holder.footerSection.setHost(this);
        holder.footerSection.setDetailMode(true);
        holder.footerSection.itemId = getCurrentAdId();
        // The adapter doubles as the recycler listener, so both must be set together on the same
        // instance.
        holder.listView.setAdapter(holder.footerSection);
        holder.listView.setRecyclerListener(holder.footerSection);
    }

    /**
     * true when the back button (article detail ui) was clicked
     */
    private boolean mIsBackBtnClicked;
    /**
     * true when the close button (webpage ui, close the whole webpage) was clicked
     */
    private boolean mIsCloseBtnClicked;

    FullscreenVideoFrame mCustomViewLayout;
    View mCustomView;
    WebChromeClient.CustomViewCallback mCustomViewCallback;

    private ScoreReadTask scoreReadTaskHelper;
    private boolean firstPageFinish;
    private boolean enablePreLoadWebView;
    private boolean enableJsPreRender;//使能jsPreRender
    private boolean isPreloadSuccess;

    private void initScoreReadTask() {
        if (!RepostConfig.getInstance().isReadTaskSwitch()) {
            return;
        }
        // A group id of 0 means no article, so no reading task starts.
        if (mGroupId != 0) {
            // The same group resumes the existing task instead of restarting the timer. A new
            // group replaces the task.
            if (scoreReadTaskHelper != null && scoreReadTaskHelper.isSameGroup(mGroupId)) {
                scoreReadTaskHelper.resume();
            } else {
                String enterFrom = null;
                NewDetailActivity activity = getDetailActivity();
                if (activity != null) enterFrom = activity.getEnterFrom();
                // Falls back to the fragment's own enterFrom when the activity gives none or an
                // empty one.
                enterFrom = TextUtils.isEmpty(enterFrom) ? mEnterFrom : enterFrom;
                scoreReadTaskHelper = new ScoreReadTask(mGroupId, RepostConfig.getInstance().getReadTaskTuwenTime(), enterFrom);
                scoreReadTaskHelper.start();
            }
            checkReadComplete();
        }
    }

    @Override
    public void onDomReady(WebView view) {
        // dom ready 之后，显示 web 视图
        UIUtils.setViewVisibility(mRootView, View.VISIBLE);

        if (getDetailActivity() != null && getDetailActivity().getLoadingView() != null) {
            getDetailActivity().getLoadingView().hide();
        }

        reportDetailLoadTime();

        // Only with preload and JS pre-render both on, and the preload successful and JS-safe,
        // does dom-ready stand in for page-finished, since a pre-rendered page may not report a
        // normal finish.
        if (enablePreLoadWebView && enableJsPreRender && isPreloadSuccess && isPreloadJSSafety()) {
            try {
                getPresenter().getWebViewClient().onPageFinished(view, view.getUrl());
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    private long mEnterTimestamp;
    private boolean mHasSerialRecord;
    private ValueAnimator mScrollAnimator;
    private ArticleRecordManager mReadingRecorder;

    @Override
    public void client_onPageStarted(WebView webView, String s) {
        // With preloading, the page may have history from the preload step. The history is cleared
        // once after the first page finishes so back does not return to it, and the flag is reset
        // so this runs only once. The same check repeats in page-finished and progress-changed
        // because any of the three may come first.
        if (enableJsPreRender && enablePreLoadWebView && webView.canGoBack() &&
                getCurrentItem() != null && getCurrentItem().isWebType() && firstPageFinish
                && isPreloadJSSafety()) {
            webView.clearHistory();
            firstPageFinish = false;
        }

        // API level 19 is skipped for the fade-in. A status of 0 means the appear animation has
        // not yet run.
        if (Build.VERSION.SDK_INT != 19
                && !mAppData.getAppSettings().disableDetailWebViewAnimation()
                && mAppearAnimStatus == 0) {
            if (mWebContainer != null) {
                mWebContainer.setAlpha(0f);
                Animator animator = ViewAnimations.fadeIn(mWebContainer,
                        new AppearAnimatorListener(this));

                animator.setInterpolator(new LinearInterpolator());
                // Starts fading in 400 ms after page start and lasts 100 ms. Page-finished cancels
                // it and restarts with a 200 ms delay.
                animator.setStartDelay(400);
                animator.setDuration(100);
                animator.start();
            }
        }
        if (mDisableProgressBar) {
            // When the progress bar is disabled, content is forced visible after 5000 ms in case
            // progress never reaches 100.
            webView.postDelayed(new ShowContentRunnable(this), 5000);
        }
    }

    @Override
    public void client_onPageFinished(WebView webView, String url) {
        if (!mIsWebLoadFinished) {
            getPresenter();
        }
        mIsWebLoadFinished = true;

        reportDetailLoadTime();

        if (mHolder != null && mHolder.infoSection != null) {
            bindCataLogScript(mHolder, mHolder.infoSection.articleInfo);
            // Binds the catalogue script and the verify section only after the page finishes
            // loading, and only when the info section exists.
            bindVerify(mHolder, mHolder.infoSection.articleInfo);
        }

        if (!StringUtils.isEmpty(ensureImpressionListAdapter(url)) &&
                mImpressionListAdapter != null && mImpressionListAdapter.getVisibleItems()
                .isEmpty()) {
            mHandler.postDelayed(new EnsureImpressionAdapterRunnable(this), 1000);
        }

        if (enableJsPreRender && enablePreLoadWebView && webView.canGoBack() &&
                getCurrentItem() != null && getCurrentItem().isWebType() && firstPageFinish
                && isPreloadJSSafety()) {
            webView.clearHistory();
            firstPageFinish = false;
        }

        if (Build.VERSION.SDK_INT != 19
                && !mAppData.getAppSettings().disableDetailWebViewAnimation()
                && mAppearAnimStatus == 0) {
            if (mWebContainer != null) {
                ViewAnimations.cancelAnimation(mWebContainer);
                Animator animator = ViewAnimations.fadeIn(mWebContainer,
                        new AppearStatusAnimatorListener(this));

                animator.setInterpolator(new LinearInterpolator());
                animator.setStartDelay(200);
                animator.setDuration(100);
                animator.start();
            }
        }
        initScoreReadTask();
    }

    private void reportDetailLoadTime() {
        if (getDetailActivity() == null) {
            return;
        }
        final long startTime = getDetailActivity().getStartLoadTime();
        // A start time of 0 or below means no start was recorded or it was already reported, since
        // clearStartLoadTime runs after reporting. This makes the report fire at most once across
        // dom-ready and page-finished.
        if (startTime <= 0) {
            return;
        }
        final long endTime = System.currentTimeMillis();

        // A non-positive duration, for example from a clock change, is dropped.
        if (endTime <= startTime) {
            return;
        }

        boolean isSendFlag = mParams != null ? mParams.sendFlag : false;
        final long duration = endTime - startTime;
        Logger.d("syx_test", "[reportDetailLoadTime]    duration = " + duration);
        MonitorReporter.reportValue("article_detail_duration", "duration", duration);
        if (isSendFlag) {
            MonitorReporter.reportValue("article_local_cache_duration", "duration", duration);
        } else {
            MonitorReporter.reportValue("article_local_duration", "duration", duration);
        }
        getDetailActivity().clearStartLoadTime();
    }

    private void scrollToRecord() {
        // Restores the reading position only within 1000 ms of entering, and not when jumping to
        // comments, so it never yanks a page the user has already started scrolling.
        if (mAppData.getAbSettings().isEnableArticleRecord() &&
                !isFinishing() && System.currentTimeMillis() - mEnterTimestamp <= 1000
                && !mParams.jumpComment) {
            int recordPosition;
            if (isSerialArticle()) {
                recordPosition = mReadingRecorder.getRecord(mParams.articleDetail.mSerialData
                        .getBookKey(), mArticle.getItemKey());
                // A serial record is consumed once: it is read, flagged, then removed from
                // storage.
                if (recordPosition > 0) {
                    mHasSerialRecord = true;
                }
                mReadingRecorder.removeRecord(mParams.articleDetail.mSerialData.getBookKey());
            } else {
                recordPosition = mReadingRecorder.getPosition(mArticle.getItemKey());
            }
            scrollToRecord(recordPosition);
        }
    }

    private void scrollToRecord(int position) {
        if (mAppData.getAbSettings().isEnableArticleRecord() &&
                !isFinishing() && System.currentTimeMillis() - mEnterTimestamp <= 1000
                && mHolder != null && mHolder.toolbar != null
                && !mParams.jumpComment && mHolder.toolbar.getScrollY() == 0) {
            if (position > 0) {
                if (mScrollAnimator == null) {
                    mScrollAnimator = new ValueAnimator();
                    mScrollAnimator.setInterpolator(new DecelerateInterpolator());
                    mScrollAnimator.setDuration(500);
                    mScrollAnimator.addUpdateListener(new ScrollAnimationUpdateListener
                            (NewArticleDetailFragment.this));
                }
                // Animates from 40 dp above the target down to the target, clamped at 0. For
                // example, a target of 300 px at density 2 animates from 220 to 300.
                mScrollAnimator.setIntValues(Math.max(0, position - (int) UIUtils.dip2Px(mContext,
                        40f)), position);
                mScrollAnimator.start();
            }
        }
    }

    private boolean isSerialArticle() {
        return mParams != null && mParams.articleDetail != null
                && mParams.articleDetail.mSerialData != null;
    }

    final class ImpressionInfo {
        ImpressionListAdapter adapter;
        int position;
    }

    static final class WebImpressionInfo {
        public int state = 0;
        public String url;
        public int screenCount;
        public float percentage;
        public int maxScrollHeight;

        private WebImpressionInfo() {
        }

        @Override
        public final String toString() {
            return new StringBuilder().append("url = ").append(url).append(", screencount ").append
                    ("= ").append(screenCount).append(", precentage = ").append(percentage)
                    .append(", maxscrollheight = ").append(maxScrollHeight).toString();
        }

    }

    /**
     * Show the progress bar
     */
    void updateProgress(int progresss) {
        mProgressBar.setProgress(progresss);
        // Message 14 is removed on each progress update so a pending message of that type does not
        // act on an active bar.
        mHandler.removeMessages(14);
        try {
            if (mProgressBar.getVisibility() != View.VISIBLE) {
                Animation ani = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in);
                if (ani != null) {
                    mProgressBar.startAnimation(ani);
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Hide the progress bar gradually when it's done
     */
    @Override
    public void hideProgressBar() {
        if (isFinishing()) {
            return;
        }
        try {
            Animation ani = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_out);
            if (mProgressBar.getVisibility() == View.VISIBLE) {
                mProgressBar.startAnimation(ani);
                mProgressBar.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
        }
    }

    int mAppearAnimStatus;

    @Override
    public void client_onProgressChanged(WebView view, int progress) {
        if (isFinishing()) {
            return;
        }
        if (enableJsPreRender && enablePreLoadWebView && view.canGoBack() &&
                getCurrentItem() != null && getCurrentItem().isWebType() && firstPageFinish
                && isPreloadJSSafety()) {
            view.clearHistory();
            firstPageFinish = false;
        }

        // Progress from any web view other than the holder's toolbar is ignored.
        if (mHolder == null || mHolder.toolbar != view) {
            return;
        }

        if (mDisableProgressBar) {
            // hide force.
            hideProgressBar();
            // Below 100 the content stays hidden while the progress bar is disabled. At 100 the
            // root view is shown and the loading view is hidden.
            if (progress < 100) {
                return;
            }
            mRootView.setVisibility(View.VISIBLE);
            getDetailActivity().getLoadingView().hide();
        } else if (progress >= 100) {
            hideProgressBar();
        } else {
            updateProgress(progress);
        }
    }

    @Override
    public void client_onShowCustomView(View view,
                                        WebChromeClient.CustomViewCallback customViewCallback) {
        if (!mAllowVideo) {
            return;
        }

        try {
            // Only one custom view is shown at a time. A second request is dismissed at once
            // through its own callback.
            if (mCustomView != null) {
                customViewCallback.onCustomViewHidden();
                return;
            }

            mCustomViewCallback = customViewCallback;
            mCustomViewLayout.addView(view);
            UIUtils.a(getDetailActivity(), true);

            mCustomView = view;

            if (!isFinishing() && mCustomView != null) {
                if (getCurrentDisplayType() == 0) {
                    getDetailActivity().setTitleBarVisible(false);
                }
                getDetailActivity().setBottomBarVisible(false);
            }
            mCustomViewLayout.setVisibility(View.VISIBLE);
            mCustomViewLayout.requestFocus();
        } catch (Throwable e) {
            Logger.e(TAG, "exception in : client_onHideCustomView : " + e.toString());
        }
    }

    @Override
    public void client_onHideCustomView() {
        // Nothing is shown, so only the stale callback is dropped.
        if (mCustomView == null) {
            mCustomViewCallback = null;
            return;
        }
        try {
            mCustomViewLayout.setVisibility(View.GONE);
            mCustomViewLayout.removeView(mCustomView);
            UIUtils.a(getActivity(), false);

            if (!isFinishing()) {
                if (getCurrentDisplayType() == 0) {
                    getDetailActivity().setBottomBarVisible(true);
                }
                if (getDetailActivity().getTitleBarVisibility() == View.GONE) {
                    getDetailActivity().setTitleBarVisible(true);
                }
            }
            mCustomView = null;
            // The callback is notified only after the view is removed and the fields are reset.
            mCustomViewCallback.onCustomViewHidden();
        } catch (Throwable e) {
            Logger.e(TAG, "exception in : client_onHideCustomView : " + e.toString());
        }
    }

    private void handleSpreadImpression(ArticleDetailViews holder) {
        if (holder == null || holder.infoSection == null || holder.infoSection.spreadView == null) {
            return;
        }
        if (holder.infoSection.spreadView.getViewVisibilityHelper() == null) {
            return;
        }

        int[] loc = new int[2];
        holder.scrollView.getLocationOnScreen(loc);
        int containerViewBottom = loc[1] + holder.scrollView.getHeight();
        holder.infoSection.spreadView.getLocationOnScreen(loc);
        ViewVisibilityHelper visibilityHelper = holder.infoSection.spreadView.getViewVisibilityHelper();
        // The spread view counts as visible when its top lies between the screen top and the
        // scroll container's bottom, inclusive.
        if (loc[1] >= 0 && loc[1] <= containerViewBottom) {
            visibilityHelper.onVisibilityChanged(View.VISIBLE);
            return;
        }
        visibilityHelper.onVisibilityChanged(View.INVISIBLE);
    }

    boolean mAllowVideo;

    final void handleTagImpression(ArticleDetailViews holder) {
        if (holder == null) {
            return;
        }
        // The isNightMode flag is used here as a one-shot marker that the concern-words impression
        // was already sent.
        if (holder.isNightMode) {
            return;
        }
        if (holder.infoSection == null ||
                holder.infoSection.concernWordsView == null ||
                holder.infoSection.infoData == null) {
            return;
        }

        int[] loc = new int[2];
        holder.scrollView.getLocationOnScreen(loc);
        int containerViewBottom = loc[1] + holder.scrollView.getHeight();
        holder.infoSection.concernWordsView.getLocationOnScreen(loc);
        if (loc[1] >= 0 && loc[1] < containerViewBottom) {
            holder.isNightMode = true;
            onEventWithItemId("concern_words_show");
        }
    }

    final void handleLikeShareImpression(ArticleDetailViews holder) {
        if (holder == null) {
            return;
        }
        // The isRefreshing flag is used here as a one-shot marker that the like/share impression
        // was already sent.
        if (holder.isRefreshing) {
            return;
        }
        if (holder.infoSection == null ||
                holder.infoSection.likeShareView == null ||
                holder.infoSection.infoData == null) {
            return;
        }

        int[] loc = new int[2];
        holder.scrollView.getLocationOnScreen(loc);
        int containerViewBottom = loc[1] + holder.scrollView.getHeight();
        holder.infoSection.likeShareView.getLocationOnScreen(loc);
        if (loc[1] >= 0 && loc[1] < containerViewBottom) {
            holder.isRefreshing = true;
            JSONObject extJSON = new JSONObject();
            try {
                extJSON.put("item_id", mArticle.mItemId);
                extJSON.put("has_rewards", holder.infoSection.hasRewards ? 1 : 0);
            } catch (JSONException jsonEx) {
                ThrowableExtension.printStackTrace(jsonEx);
            }
            onEventWithIds("like_and_rewards_show", extJSON);
        }
    }

}
