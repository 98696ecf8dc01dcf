package com.ss.android.article.base.feature.detail2.article;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.bytedance.article.common.mvp.AbsMvpFragment;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.webview.WebViewHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.PlatformListController;
import com.ss.android.account.SpipeData;
import com.ss.android.account.helper.ViewAnimations;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.autocomment.fragment.DetailCommentFragment;
import com.ss.android.article.base.feature.cache.ArticleCache;
import com.ss.android.article.base.feature.app.impression.ImpressionListAdapter;
import com.ss.android.article.base.feature.detail.model.MotorProfileInfo;
import com.ss.android.article.base.feature.detail.presenter.ActivityStackManager;
import com.ss.android.article.base.feature.detail.presenter.CommentActionListener;
import com.ss.android.article.base.feature.detail.presenter.DetailBottomBarPresenter;
import com.ss.android.article.base.feature.detail2.article.callback.DetailController;
import com.ss.android.article.base.feature.detail2.article.detailsections.ArticleDetailViews;
import com.ss.android.article.base.feature.detail2.article.view.ArticleDetailView;
import com.ss.android.article.base.feature.detail2.article.webview.ArticleWebViewPool;
import com.ss.android.article.base.feature.detail2.comment.CommentListAdapter;
import com.ss.android.article.base.feature.detail2.config.DetailFlagConfig;
import com.ss.android.article.base.feature.detail2.model.DetailArguments;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.auto.config.upload.CloudUploadSettings;
import com.ss.android.auto.videoplayer.autovideo.controll.busniess.PGCArticleDetailControl;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.callback.CallbackCenter;
import com.ss.android.common.callback.SSCallback;
import com.ss.android.common.performance.ListViewConfig;
import com.ss.android.common.performance.PerformanceMonitor;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.common.util.WebViewScripts;
import com.ss.android.event.EventCommentClose;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.event2.EventTypes;
import com.ss.android.globalcard.bean.MotorAuthShowInfo;
import com.ss.android.image.loader.LargeImageListener;
import com.ss.android.model.ItemIdInfo;
import com.ss.android.newmedia.app.StateViewHolder;
import com.ss.android.newmedia.app.SwipeBackControl;
import com.ss.android.article.base.model.ArticleTabConfig;
import com.ss.android.article.base.feature.detail2.DetailView;
import com.ss.android.article.base.feature.detail2.widget.DetailActionListener;
import com.ss.android.readscore.ScoreReadTask;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class NewArticleDetailFragment extends AbsMvpFragment<DetailController> implements WeakHandler.IHandler, ImageProvider.ImageLoadListener, CommentActionListener, DetailBottomBarPresenter.ItemProvider, ArticleDetailView, CommentListAdapter.CommentShowHost, DetailView, DetailActionListener, LargeImageListener, SwipeBackControl {
    long commentStayTime;
    private boolean enablePreLoadWebView;
    private String mAdArticleUrl;
    int mAggrType;
    AppData mAppData;
    Article mArticle;
    String mCategoryName;
    protected Context mContext;
    DetailCommentFragment mDetailCommentFragment;
    private DetailBottomBarPresenter mDetailHelper;
    String mEnterFrom;
    int mFontSizePref;
    long mGroupId;
    private boolean mHasTracedPgcLayoutShown;
    ArticleDetailViews mHolder;
    private AppSettings2 mIns;
    private boolean mIsCommentOpened;
    private boolean mIsPgcLayoutReady;
    boolean mIsPgcLayoutShown;
    long mItemId;
    LinearLayout mLlCarSeriesArea;
    String mLogExtra;
    private String mMediaId;
    private MotorAuthShowInfo mMotorAuthShowInfo;
    private MotorProfileInfo mMotorProfileInfo;
    private NoDataView mNoNetViewComment;
    private DetailArguments mParams;
    private ArticleRecordManager mReadingRecorder;
    private boolean mSeriesInfoReady;
    private boolean mShouldReAddWebView;
    long mStartCheckFinishTime;
    ItemIdInfo mStayPageIdInfo;
    SwipeOverlayFrameLayout mSwipeOverlay;
    private String mUserId;
    protected PGCArticleDetailControl mVideoController;
    private String mVideoId;
    private FrameLayout mWebContainer;
    int mWebviewScrolled;
    private ScoreReadTask scoreReadTaskHelper;
    private PerformanceMonitor uiPerformanceMonitor;
    boolean isLeavingPage;
    long mStartStayPageTime;
    long mStayPageAdId;
    boolean mFirstResume;
    protected long mTopCommentGroupId;
    protected long mTopCommentId;
    private boolean mPendingShowDlg;
    private boolean mForceNotShowAdWhenResume;
    private boolean mIsBackBtnClicked;
    private boolean mIsCloseBtnClicked;
    boolean mIsSwipeRight;
    final WeakHandler mHandler;
    private Map<String, String> mLeaveEventContext;
    boolean mIsWebLoadFinished;
    private SSCallback mOnCommentAddListener;
    boolean mHasLocalDataBinded;
    private boolean mHasViewedComment;
    private boolean mIsTitleAuthorDataReady;
    Runnable mFinishingTask;

    final class CommentHolder extends StateViewHolder {
        public CommentHolder(View view) {
            super(view);
        }

        @Override
        protected final void refresh() {
            if (NewArticleDetailFragment.this.mHolder != null) {
                NewArticleDetailFragment.this.instanceCommentInfo(NewArticleDetailFragment.this.mGroupId, NewArticleDetailFragment.this.mHolder);
            }
        }

        @Override
        public final void showEmpty() {
            super.showEmpty();
            NewArticleDetailFragment.this.hideNoNetViewComment();
        }
    }

    final class ImpressionInfo {
        int position;
        ImpressionListAdapter adapter;

    }

    static final class ReadProgress {
        public String url;
        public int screenCount;
        public int maxScrollHeight;
        public float percentage;
        public int state = 0;

        private ReadProgress() {
        }

        @Override
        public final String toString() {
            return "url = " + url + ", screencount = " + screenCount + ", precentage = " + percentage + ", maxscrollheight = " + maxScrollHeight;
        }
    }

    final void showTitleBarPgcLayoutInternal(boolean show) {
        // The PGC title bar and its one-time show event apply only after the layout is ready; the
        // event is reported once per fragment, while showing and hiding track mIsPgcLayoutShown to
        // avoid repeated calls.
        if (!isFinishing() && mIsPgcLayoutReady) {
            if (show && !mIsPgcLayoutShown) {
                mIsPgcLayoutShown = true;
                if (!mHasTracedPgcLayoutShown) {
                    mHasTracedPgcLayoutShown = true;
                    JSONObject event = new JSONObject();
                    try {
                        event.put("item_id", mArticle.mItemId);
                        event.put("media_id", (mParams.articleDetail != null) ? mParams.articleDetail.mMediaId : 0L);
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    onEventWithIds("show_titlebar_pgc", event);
                }
                getDetailActivity().showPgcTitleBar();
            } else if (!show && mIsPgcLayoutShown) {
                mIsPgcLayoutShown = false;
                getDetailActivity().hidePgcTitleBar();
            }
        }
        if (!isFinishing() && mSeriesInfoReady) {
            if (show) {
                ViewAnimations.fadeIn(mLlCarSeriesArea, new CarSeriesShowAnimatorListener(this)).start();
            } else {
                ViewAnimations.fadeOut(mLlCarSeriesArea, new CarSeriesHideAnimatorListener(this)).start();
            }
        }
        // The title bar author is toggled only when the show type setting is 1 and author data is
        // ready.
        int authorBarDisplay = mIns.titleBarAuthorShowType.value.intValue();
        if (!isFinishing() && authorBarDisplay == 1 && mIsTitleAuthorDataReady && getActivity() instanceof NewDetailActivity) {
            ((NewDetailActivity) getActivity()).setTitleBarAuthorVisible(show);
            pgcArticleTitleBarAuthorShowEvent(show);
        }
    }

    public void setTitleAuthorDataReady(boolean isReady) {
        mIsTitleAuthorDataReady = isReady;
    }

    private void pgcArticleTitleBarAuthorShowEvent(boolean show) {
        if (!show) return;
        String categoryId = "";
        String groupId = "";
        String userId = "";
        String status = "not_followed";
        String v_type = "0";
        if (mArticle != null) {
            if (!TextUtils.isEmpty(mArticle.mLogPb)) {
                categoryId = mArticle.mLogPb;
            }
            // String.valueOf of a long is never empty, so groupId is always set when an article
            // exists.
            if (!TextUtils.isEmpty(String.valueOf(mArticle.mGroupId))) {
                groupId = String.valueOf(mArticle.mGroupId);
            }
        }
        if (!TextUtils.isEmpty(mMediaId)) {
            userId = mMediaId;
        } else if (!TextUtils.isEmpty(mUserId)) {
            userId = mUserId;
        }
        if (mMotorProfileInfo != null) {
            // Any nonzero subcribed value counts as followed.
            if (mMotorProfileInfo.subcribed == 0) {
                status = "not_followed";
            } else {
                status = "followed";
            }
        }
        if (mMotorAuthShowInfo != null) {
            v_type = mMotorAuthShowInfo.auth_v_type + "";
        }
        new EventShow().obj_id("detail_top_author_portrait")
                .page_id(GlobalStatManager.getCurPageId())
                .to_user_id(userId)
                .group_id(groupId)
                .channel_id(categoryId)
                .req_id(categoryId)
                .user_verfy_type(v_type)
                .follow_status(status)
                .addSingleParam("content_type", "pgc_article")
                .report();
    }

    int needLoadMore(ArticleDetailViews detailViews) {
        if (detailViews == null) {
            return -1;
        }
        if (detailViews.commentListState != null) {
            if (shouldHideComment()) {
                return -1;
            }
            int state = detailViews.commentListState.currentIndex;
            // Returns the current comment tab index only when that tab is not loading and has
            // more; -1 means nothing to load.
            if (!detailViews.commentListState.isLoading[state] && detailViews.commentListState.tabs[state].hasMore) {
                return state;
            }
        }
        return -1;
    }

    private void showSearchTitleBar() {
        if (!DetailFlagConfig.isSearchBarEnabled()) {//如果关闭了实验搜索框不显示
            return;
        }
        getDetailActivity().setSearchClickListener(new SearchClickListener(this));
    }

    @Override
    public Article getCurrentItem() {
        return mArticle;
    }

    @Override
    public void disableSwipeBack() {
        if (mSwipeOverlay != null) {
            mSwipeOverlay.setSwipeEnabled(false);
        }
    }

    @Override
    public void enableSwipeBack() {
        if (mSwipeOverlay != null) {
            mSwipeOverlay.setSwipeEnabled(true);
        }
    }

    @Override
    public HashMap<String, String> generateCommonParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("content_type", "pgc_article");
        return params;
    }

    @Override
    public void onBackPressed() {
        // 按返回键退出时，统计一次当前最后一屏的阅读tracker数据。
        onWebViewImpression();

        if (mHolder != null && mHolder.webView != null && mHolder.webView.canGoBack()) {
            final String url = mHolder.webView.getUrl();
            // Pages from the bundled article assets are the article itself, so back leaves the
            // detail page instead of stepping browser history.
            if (null != url && url.startsWith("file:///android_asset/article/")) {
                doOnBackPressed();
            } else if (mHasLocalDataBinded && !mHolder.webView.canGoBackOrForward(-2)) {
                WebBackForwardList wbfl = null;
                // Copying the back/forward list can throw; any failure leaves wbfl null and falls
                // through to rebinding the local article.
                try {
                    wbfl = mHolder.webView.copyBackForwardList();
                } catch (Exception e) {
                }
                // History of exactly [about:blank, current] means the only thing behind is the
                // blank page loaded during delayed finishing, so back closes the page instead of
                // rebinding.
                if (wbfl != null && wbfl.getCurrentIndex() == 1 && "about:blank".equals(wbfl.getItemAtIndex(0).getUrl())) {
                    doOnBackPressed();
                    return;
                }
                final Article article = mArticle;
                long groupId = article != null ? article.mGroupId : 0;
                long adId = mParams.adId;
                tryBindContent(mHolder, article, groupId, adId, true);
                mHolder.scrollView.resetScroll();
                onEvent(mIsBackBtnClicked ? "page_back_button" : "page_back_key");
                // The back-button flag is consumed here so a later back-key press is not logged as
                // a button press.
                mIsBackBtnClicked = false;
            } else {
                mHolder.webView.goBack();
                // The tag under R.id.cf is cleared after navigating back so the value stored for
                // the page just left is not reused for the previous page.
                mHolder.webView.setTag(R.id.cf, null);
                showCloseAllWebpageBtn();
                mHolder.scrollView.resetScroll();
                onEvent(mIsBackBtnClicked ? "page_back_button" : "page_back_key");
                mIsBackBtnClicked = false;
            }
        } else {
            doOnBackPressed();
        }
    }

    private void showCloseAllWebpageBtn() {
        if (!isFinishing()) {
            getDetailActivity().showCloseAllButton();
        }
    }

    void doOnBackPressed() {
        if (mVideoController != null) {
            // A fullscreen video gets the first chance to consume back; only if it declines does
            // the code go on to detach a bound video.
            if (mVideoController.isFullscreen()) {
                PGCArticleDetailControl controller = mVideoController;
                getActivity();
                if (controller.handleBackPressed()) {
                    return;
                }
            }
            // If a video is bound to this article, back only detaches the player and restores the
            // window size; the page stays open until the next back press.
            if (mVideoController.isVideoBound(mVideoId)) {
                mVideoController.onDetach();
                mVideoController = null;
                updateWindowSize(false);
                notifyWebVideoClose();
                return;
            }
        }
        // When interception applies, closing is deferred: the WebView is sent to about:blank and
        // mFinishingTask runs 100 ms later, with mStartCheckFinishTime marking when the wait
        // began.
        if (shouldInterceptBack()) {
            // on Android 4.4 the page is not closed instantly: wait
            // for a moment to see whether the article is loaded successfully
            mStartCheckFinishTime = System.currentTimeMillis();
            WebViewScripts.executeScript(mHolder.webView, "about:blank");
            // Removing any pending mFinishingTask first keeps repeated back presses from queuing
            // several finishing tasks.
            mHandler.removeCallbacks(mFinishingTask);
            mHandler.postDelayed(mFinishingTask, 100);
            return;
        }

        showCloseAllWebpageBtn();

        // Leave type precedence: swipe gesture first, then the close button, then the back button
        // versus the hardware key.
        String type;
        if (mIsSwipeRight) {
            type = "back_gesture";
        } else if (mIsCloseBtnClicked) {
            type = "close_button";
        } else {
            type = mIsBackBtnClicked ? "page_back_button" : "back_key";
        }
        mLeaveEventContext.put("type", type);
        mIsBackBtnClicked = false;

        if (!isFinishing()) {
            getDetailActivity().closeDetailPage();
        }
    }

    private boolean shouldInterceptBack() {
        // Interception applies only on API 19, while the web load is unfinished, when the
        // presenter allows it, for non-ad articles (adId <= 0), and when delayed finish is not
        // disabled in settings.
        return (Build.VERSION.SDK_INT == 19)
                && !mIsWebLoadFinished
                && getPresenter().canInterceptBack()
                && getPresenter().getParams().adId <= 0
                && !mAppData.getAppSettings().disabledDelayFinish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A repeat-bind error from platform login is remembered and the duplicate-login dialog is
        // shown on the next onResume instead of handling the request code.
        if (PlatformListController.isRepeatBindError(requestCode, resultCode, data)) {
            mPendingShowDlg = true;
            return;
        }
        switch (requestCode) {
            // Request 1003 resumes the dialog the bottom bar left pending before the activity was
            // started.
            case 1003:
                mDetailHelper.resumePendingDialog();
                break;
        }
    }

    @NonNull
    @Override
    protected DetailController createPresenter(Context context) {
        DetailController presenter = new DetailController(context, getDetailActivity().getDetailModel(), mHolder, getDetailActivity().getDetailView());
        return presenter;
    }


    @Override
    public void onResume() {
        super.onResume();
        final ArticleDetailViews detailViews = mHolder;
        if (detailViews != null) {
            // Message 10011 is posted 120000 ms after a non-finishing pause; resuming cancels it
            // and re-enables network loads for the WebView.
            mHandler.removeMessages(10011);
            detailViews.webView.getSettings().setBlockNetworkLoads(false);
        }

        // The first resume does one-time setup; every later resume goes through resumePage to
        // restart stay-time tracking.
        if (mFirstResume) {
            mFirstResume = false;
            if (mShouldReAddWebView) {
                // The scroll view is re-added only when it has no parent, since adding a view that
                // already has a parent throws.
                if (mHolder.scrollView.getParent() == null) {
                    mWebContainer.addView(mHolder.scrollView);
                }
            }

            if (mParams.fromNotification) {
                JSONObject monitorJson = new JSONObject();
                try {
                    monitorJson.put("item_id", mItemId);
                    monitorJson.put("aggr_type", mAggrType);
                } catch (Exception e) {
                    //ignore
                }
                getContext();
                AppLog.onEvent("apn", "notice", null, mGroupId, 0, monitorJson);
            }

            // When fragment preload is disabled, content is loaded on the first resume instead of
            // earlier.
            if (mAppData.getAppSettings().disableDetailFragmentPreload()) {
                loadContent();
            }

        } else {
            resumePage();
        }

        onNightModeChanged();

        mFontSizePref = CloudUploadSettings.getInstance(MainProcessApp.getAppContext()).fontSize.get().intValue();

        if (detailViews != null && detailViews.footerSection != null) {
            detailViews.footerSection.onResume();
            WebViewHelper.resume(detailViews.webView);
        }

        // The pending dialog flag is always cleared after this check so the dialog shows at most
        // once per pending error.
        if (mPendingShowDlg) {
            SpipeData.showDuplicateLoginDialog(getActivity());
        } else {
            mForceNotShowAdWhenResume = false;
        }
        mPendingShowDlg = false;

        if(AppData.getInstance().hasNpsMaxReqThreshold()){
            ArticleTabConfig.getInstance().setPageName("home_page");
        }

        if (scoreReadTaskHelper != null && scoreReadTaskHelper.isSameGroup(mGroupId)) {
            // Read scoring resumes only for the same group and only after the web content finished
            // loading.
            if (mIsWebLoadFinished) {
                scoreReadTaskHelper.resume();
            }
        }

    }

    public void loadContent() {
        // With no params or article nothing is bound, so group, item and aggregation ids keep
        // their previous values.
        if (mParams == null || mParams.article == null) {
            return;
        }

        setArticle(mParams.article);
        mGroupId = mArticle.mGroupId;
        mItemId = mArticle.mItemId;
        mAggrType = mArticle.mAggrType;

        mCategoryName = mParams.category;
        mLogExtra = mParams.downloadAppExtra;
        mAdArticleUrl = mParams.articleUrl;
        mTopCommentGroupId = mParams.commentGroupId;
        mTopCommentId = mParams.commentId;
        mEnterFrom = mParams.newEnterFrom;
        // Enter-from falls back in order: newEnterFrom, then the detail source, then the legacy
        // enterFrom.
        if (TextUtils.isEmpty(mEnterFrom)) {
            mEnterFrom = mParams.getDetailSource();
        }
        if (TextUtils.isEmpty(mEnterFrom)) {
            mEnterFrom = mParams.enterFrom;
        }
        if (mHolder != null && mHolder.footerSection != null) {
            mHolder.footerSection.setArticle(mArticle);
        }

        // The web transition message is scheduled only for non-ad articles of web type that allow
        // transitions, and only when the delay exceeds 1 second; for example a delay of 2.5
        // becomes 2500 ms for message 17.
        if (!mIns.webTransitionDisabled.value.booleanValue() && mParams.adId <= 0) {
            float delaySeconds = mIns.webTransitionDelay.value.floatValue();
            if (mArticle != null && mArticle.isWebType() && !mArticle.mDisAllowWebTrans && delaySeconds > 1.0f) {
                mHandler.sendEmptyMessageDelayed(17, (long) (delaySeconds * 1000));
            }
        }

        bindItem();
        resumePage();

    }

    private void resumePage() {
        Article article = mArticle;
        // The first call only arms isLeavingPage; later calls start a stay-time window, or clear
        // it when there is no article, holder or footer.
        if (isLeavingPage) {
            if (article != null && mHolder != null && mHolder.hasFooter) {
                mStartStayPageTime = System.currentTimeMillis();
                mStayPageIdInfo = new ItemIdInfo(article.mGroupId, article.mItemId, article.mAggrType);
                mStayPageAdId = mParams.adId;
            } else {
                mStartStayPageTime = 0;
                mStayPageIdInfo = null;
                mStayPageAdId = 0;
            }
        } else {
            isLeavingPage = true;
        }
        reloadArticle(article);
    }

    @Override
    public void onPause() {
        super.onPause();
        stopWebAudio();
        if (mVideoController != null) {
            PGCArticleDetailControl controller = mVideoController;
            if (controller.isFullscreen()) {
                controller.pause();
            }
            controller.onDetach();
            mVideoController = null;
            updateWindowSize(false);
            notifyWebVideoClose();
        }

        onWebViewImpression();

        final ArticleDetailViews detailViews = mHolder;
        final Article article = mArticle;

        if (isLeavingPage) {
            if (detailViews != null && article != null && detailViews.hasFooter) {
                // Stay time is reported only if the window was started for the same group as the
                // current article, so a switched article is not charged another article's time.
                if (mStayPageIdInfo != null && article.mGroupId == mStayPageIdInfo.mGroupId) {
                    checkPageStay();
                }
            }
            // The stay window is reset whenever leaving, whether or not it was reported, so the
            // next resume starts a fresh one.
            mStartStayPageTime = 0;
            mStayPageIdInfo = null;
            mStayPageAdId = 0;

            sendReadPctEvent(article);
            if (mLeaveEventContext != null) {
                mLeaveEventContext.put("read_pct", String.valueOf(getReadPct()));
                mLeaveEventContext.put("page_count", String.valueOf(getPageCount()));
                setLeaveContext(mLeaveEventContext);
                // The leave context is cleared after being handed over so values such as type are
                // not carried into the next leave event.
                mLeaveEventContext.clear();
            }

        }

        resetWebTransStatus();

        // The web page leave report is sent only when the activity is actually finishing and the
        // article is a web type.
        if (isFinishing() && article != null && detailViews != null && article.isWebType()) {
            JSONObject extra = null;
            try {
                extra = new JSONObject();
                extra.put("article_type", article.mArticleType);
                if (!StringUtils.isEmpty(mLogExtra)) {
                    extra.put("log_extra", mLogExtra);
                }
            } catch (JSONException e) {
                // ignore
            }
            detailViews.visibilityHelper.reportWebPageLeave(detailViews.webView, article, mParams.adId, null, extra);
        }

        if (detailViews != null) {
            detailViews.footerSection.onPause();
            WebViewHelper.pause(detailViews.webView);
            ListViewConfig.apply(mContext, detailViews.webView);
            // A finishing page has JavaScript turned off; otherwise network loads are blocked
            // after two minutes in the background by message 10011, which onResume cancels.
            if (isFinishing()) {
                detailViews.webView.getSettings().setJavaScriptEnabled(false);
            } else {
                mHandler.sendEmptyMessageDelayed(10011, 120000);
            }
        }

        if (scoreReadTaskHelper != null && scoreReadTaskHelper.isSameGroup(mGroupId)) {
            scoreReadTaskHelper.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mHolder != null && mHolder.footerSection != null) {
            mHolder.footerSection.onStop();
        }

        if (mNoNetViewComment != null) {
            mNoNetViewComment.hide();
        }
        if (mReadingRecorder != null) {
            mReadingRecorder.saveRecords(false);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDetailCommentFragment != null) {
            mDetailCommentFragment.scrollListener = null;
        }

        if (uiPerformanceMonitor != null) {
            uiPerformanceMonitor.reset();
        }
        // AB设置为启用，且视图正常，且当前文章存在
        if (mAppData != null && mAppData.getAbSettings().isEnableArticleRecord() && mHolder != null
                && mHolder.webView != null && mArticle != null) {
            // Serial articles record progress per book key and item key and report the scroll
            // position; other articles store only a position per item key.
            if (isSerialArticle()) {
                // book_key可以标识一本书
                String bookKey = mParams.articleDetail.mSerialData.getBookKey();
                // item_key可以标识每篇文章
                String itemKey = mArticle.getItemKey();
                mReadingRecorder.setRecord(bookKey, itemKey, mWebviewScrolled);
                ArticleRecordManager.reportPosition(mArticle.mItemId, mWebviewScrolled);
            } else {
                mReadingRecorder.setPosition(mArticle.getItemKey(), mWebviewScrolled);
            }
        }

        packAndClearImpression();

        CallbackCenter.removeCallback(EventTypes.addArticleCommentFromUpdate, mOnCommentAddListener);
        ArticleCache.getInstance().removeRecentArticle(mArticle);
        if (mHolder != null) {
            if (mHolder.footerSection != null) {
                mHolder.footerSection.onDestroy();
            }
            if (mArticle != null) {
                mHolder.visibilityHelper.reportDetailLeave(getDetailActivity(), mParams.adId, mLogExtra);
                mHolder.visibilityHelper.reportDetailFinish(getDetailActivity(), mParams.adId, mLogExtra);
            }
            ListViewConfig.apply(mHolder.webView);
        }

        ImageProvider.removeListener(this);

        if (mHasViewedComment && mAppData != null) {
            mIns.setValue(mIns.showCommentGuide, false);
        }

        // All pending handler work, including mFinishingTask, messages 10011 and 17, is dropped so
        // nothing runs against the destroyed fragment.
        mHandler.removeCallbacksAndMessages(null);

        ActivityStackManager.removeActivity(ActivityStackManager.Type.DETAIL_ACTIVITY, getActivity());

        if (mVideoController != null) {
            mVideoController.onDetach();
            mVideoController = null;
            updateWindowSize(false);
        }

        // After this page is destroyed a WebView is prepared in the pool for the next detail page,
        // using the application context so the pool does not hold this activity.
        if (enablePreLoadWebView && getActivity() != null) {
            ArticleWebViewPool.getInstance().prepareWebView(BaseApplication.getApplication());
        }

        if (mIsCommentOpened) {
            // Comment stay time is measured from commentStayTime to destruction, in milliseconds.
            new EventCommentClose().log_pb(mArticle != null ? mArticle.mLogPb : "").enter_from(((NewDetailActivity) getActivity()).getEnterFrom()).category_name(mCategoryName).group_id(String.valueOf(mGroupId)).item_id(String.valueOf(mItemId)).stay_time(String.valueOf(System.currentTimeMillis() - commentStayTime)).demand_id("102671").report();
        }

        if (scoreReadTaskHelper != null && scoreReadTaskHelper.isSameGroup(mGroupId)) {
            scoreReadTaskHelper.markReadComplete();
        }

    }

}
