package com.ss.android.article.base.feature.detail2.article;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bytedance.article.base.ui.AbsMvpFragment;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.ss.android.account.model2.AccountTimestamp;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.feature.app.impression.ImpressionListAdapter;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.MotorProfileInfo;
import com.ss.android.article.base.feature.detail.presenter.CommentActionListener;
import com.ss.android.article.base.feature.detail.presenter.DetailBottomBarPresenter;
import com.ss.android.article.base.feature.detail2.DetailView;
import com.ss.android.article.base.feature.detail2.article.callback.DetailController;
import com.ss.android.article.base.feature.detail2.article.detailsections.ArticleDetailViews;
import com.ss.android.article.base.feature.detail2.article.view.ArticleDetailView;
import com.ss.android.article.base.feature.detail2.comment.CommentShowHost;
import com.ss.android.article.base.feature.detail2.event.ThumbPreviewStatusEvent;
import com.ss.android.article.base.feature.detail2.jsbridge.DetailJsBridge;
import com.ss.android.article.base.feature.detail2.model.DetailArguments;
import com.ss.android.article.base.feature.detail2.modifyparts.ModifyPartController;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.article.base.feature.detail2.widget.DetailActionListener;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.MotorCarBarModel;
import com.ss.android.auto.commentpublish.view.CommentPublishDialog;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.auto.videosupport.visibility.VisibilityListener;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.comment.action.model.CommentItem;
import com.ss.android.common.performance.IComponent;
import com.ss.android.common.stats.EventLogger;
import com.ss.android.common.util.WebViewScripts;
import com.ss.android.event.EventCommentClose;
import com.ss.android.event.EventCommentEnter;
import com.ss.android.globalcard.bean.MotorAuthShowInfo;
import com.ss.android.globalcard.event.StatusInfo;
import com.ss.android.image.loader.LargeImageListener;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.model.ItemIdInfo;
import com.ss.android.model.ItemType;
import com.ss.android.model.SpipeItem;
import com.ss.android.newmedia.UrlUtils;
import com.ss.android.newmedia.app.StateViewHolder;
import com.ss.android.newmedia.app.SwipeBackControl;
import com.ss.android.newmedia.model.ArticleCacheResponse;
import com.ss.android.timing.StageGroup;
import com.ss.android.timing.StageTracker;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URLEncoder;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class NewArticleDetailFragment extends AbsMvpFragment<DetailController> implements WeakHandler.WeakHandlerCallback, ImageProvider.ImageLoadListener, CommentActionListener, DetailBottomBarPresenter.ItemProvider, ArticleDetailView, CommentShowHost,
    DetailView, DetailActionListener, LargeImageListener, SwipeBackControl {

    ArticleDetailViews mHolder;
    private MotorAuthShowInfo mMotorAuthShowInfo;
    private MotorProfileInfo mMotorProfileInfo;
    private boolean mHasSerialRecord;
    Article mArticle;
    private ModifyPartController mModifyPartsHelper;
    String mDefaultUA;
    private boolean mIsCommentOpened;

    ItemIdInfo mStayPageIdInfo;

    private DetailArguments mParams;

    String mCategoryName;
    private Map<String, String> mLeaveEventContext;
    private boolean isBindCataLog;
    private boolean isBindVerify;

    private String mUserId;
    private String mMediaId;

    long mGroupId;
    long mItemId;

    private boolean mSeriesInfoReady;
    private AppSettings2 mIns;

    String mAdVideoLandingUrl;
    VisibilityListener mVideoFullscreenListener;


    LinearLayout mLlCarSeriesArea;

    final WeakHandler mHandler;
    boolean mIsWebLoadFinished;

    @Override
    public void onArticleInfoLoaded(final Article article, final ArticleInfo articleInfo) {
        if (article != null && articleInfo != null) {
            article.mShareInfo = articleInfo.mShareInfo;
            article.mIsFavor = articleInfo.isFavor;
            if (!isFinishing()) {
                getDetailActivity().setFavorIconSelected(article.mIsFavor,false);
            }
        }
        if (articleInfo != null && articleInfo.mMotorProfileInfo != null) {
            mUserId = articleInfo.mMotorProfileInfo.to_user_id;
            mMediaId = articleInfo.mMotorProfileInfo.media_id + "";
            mMotorProfileInfo = articleInfo.mMotorProfileInfo;
        }
        if (articleInfo != null && articleInfo.mPgcUser != null && articleInfo.mPgcUser.mMotorAuthShowInfo != null) {
            mMotorAuthShowInfo = articleInfo.mPgcUser.mMotorAuthShowInfo;
        }
        StageTracker.markStageEnd(StageTracker.detailFragmentRequestArticleInfo);
        StageTracker.markStageStart(StageTracker.detailFragmentRequestArticleInfoParse);
        // Reload runs before the holder is read, so mArticle and the web view reflect the new
        // article before any script or section binding below.
        reloadArticle(article);
        ArticleDetailViews holder = mHolder;
        // articleInfo is dereferenced here without a null check, so every line from here on
        // assumes a non-null articleInfo even though the checks above allow null.
        mAdVideoLandingUrl = articleInfo.adVideoLandingUrl;
        if (holder != null) {

            String webviewTrackKey = articleInfo.mWebviewTrackKey;
            if (!StringUtils.isEmpty(webviewTrackKey)) {
                holder.visibilityHelper.setTrackKey(webviewTrackKey);
            }

            // A deleted article hands control to the activity and returns early, skipping the
            // footer bind, the info refresh, the timing report and the comment jump below.
            if (article.mDeleted) {
                if (!isFinishing()) {
                    getDetailActivity().onArticleDeleted(article);
                }
                return;
            } else {
                // Context and script are only embedded when a comment bar exists and the web view
                // still shows the article itself: either the bundled asset page or, for web-type
                // articles, the original URL with no back history.
                if ((!StringUtils.isEmpty(articleInfo.context) || !StringUtils.isEmpty(articleInfo.script)) && holder.hasCommentBar) {
                    final String url = unifyUrlForImpression(holder.toolbar.getOriginalUrl());
                    if ((url != null && url.startsWith("file:///android_asset/article/")) ||
                            (!holder.toolbar.canGoBack() && article.isWebType() && url != null && UrlUtils.isSameUrl(url, article.mArticleUrl))) {
                        embedContextInfo(holder, articleInfo, (url != null && url.startsWith("file:///android_asset/article/")));
                    }
                }
                articleInfo.iDetailBindArticle = holder.infoSection;
                articleInfo.onLikeClickListener = new LikeClickListener(this);
                articleInfo.onReportClickListener = new ReportClickListener(this);
                EventBus.post(articleInfo);
                articleInfo.setContentType("pgc_article");

                // Comment height is measured half a second later, giving the web content time to
                // lay out before the measurement runs.
                mHandler.postDelayed(new CommentHeightRunnable(this), 500);
                sendMotorTitleBarData(articleInfo);
                // A top style value of 1 shows author info in the title; any other value falls
                // back to the plain title bar.
                if (mIns.articleDetailTopStyle.value == 1) {
                    setUpTitleAuthorInfo(articleInfo);
                } else {
                    setUpTitleBarInfo(articleInfo);
                }
                addCarSeriesNavigate(articleInfo);
                //加入目录信息
                bindCataLog(articleInfo);

                //bind part 模版化部分
                bindModifyParts(articleInfo);
                if (mHolder.infoSection != null) {
                    mHolder.infoSection.articleInfo = articleInfo;
                }
                // Catalog and verify scripts are pushed only when the page has already finished
                // loading; the isBindCataLog and isBindVerify flags keep them from being sent
                // twice if another path also sends them after the load.
                if (mHolder != null && mHolder.infoSection != null) {
                    if (mIsWebLoadFinished) {
                        bindCataLogScript(mHolder, mHolder.infoSection.articleInfo);
                        bindVerify(mHolder, mHolder.infoSection.articleInfo);
                    }
                }
            }
        }
        if (mHolder != null) {
            mHolder.footerSection.bindArticle(mArticle);
        }
        if (holder != null) {
            holder.infoSection.refresh();
        }


        // Serial articles jump to the server-supplied position only when no local reading record
        // exists, so a saved position is never overwritten.
        if (isSerialArticle() && !mHasSerialRecord) {
            scrollToRecord(articleInfo.mArticlePosition);
        }
        StageTracker.markStageEnd(StageTracker.detailFragmentRequestArticleInfoParse);
        StageTracker.markStageEnd(StageTracker.groupDetailArticleAll);
        try {
            StageGroup stageGroup = StageTracker.getGroup("group_detail_article");
            // The load cost is reported once per valid group; resetting the group afterwards keeps
            // a later callback from reporting the same duration again.
            if (stageGroup != null && stageGroup.isValid) {
                JSONObject monitorLog = new JSONObject();
                monitorLog.put("key", "page_load_cost");
                monitorLog.put("page_id", "page_detail");
                monitorLog.put("auto_val", stageGroup.duration);
                MonitorReporter.reportWithParams("page_load_monitor", monitorLog, stageGroup.toDurationJson());
                StageTracker.resetGroup("group_detail_article");
            }
        } catch (JSONException e) {
        }


        // Posted rather than run inline so the info section is hidden after the current layout
        // pass finishes.
        if (mParams.articleJumpComment || mParams.jumpComment) {
            mHandler.post(new HideInfoRunnable(this));
        }
    }

    /**
     * Sends the catalog to the page at most once per fragment; an empty catalog sends nothing and
     * leaves the flag unset, so a later call can still bind it.
     */
    private void bindCataLogScript(ArticleDetailViews holder, ArticleInfo articleInfo) {
        if (holder == null || articleInfo == null) {
            return;
        }
        if (CollectionUtils.isEmpty(articleInfo.mCataLogModel) || isBindCataLog) {
            return;
        }
        isBindCataLog = true;
        String script = "javascript:window.onKeyframeData(" + new Gson().toJson(articleInfo.mCataLogModel) + ")";
        WebViewScripts.executeScript(holder.toolbar, script);
    }

    /**
     * Sends the author's verification info to the page at most once; nothing is sent when the
     * author or the info is absent.
     */
    private void bindVerify(ArticleDetailViews holder, ArticleInfo articleInfo) {
        if (holder == null || articleInfo == null) {
            return;
        }
        if (articleInfo.mPgcUser == null || articleInfo.mPgcUser.mMotorAuthShowInfo == null || isBindVerify) {
            return;
        }
        isBindVerify = true;
        String script = "javascript:window.getVInfo(" + new Gson().toJson(articleInfo.mPgcUser.mMotorAuthShowInfo) + ")";
        WebViewScripts.executeScript(holder.toolbar, script);
    }

    /**
     * The page receives 1 for following and 0 otherwise, e.g. change_following_state(1).
     */
    private void updateFollowStatus(boolean isFollowing){
        if (mHolder == null || mHolder.toolbar == null) {
            return;
        }
        String isSubscribed = isFollowing ? "1" : "0";
        String script = "javascript:window.change_following_state("+isSubscribed+")";
        WebViewScripts.executeScript(mHolder.toolbar,script);
    }

    private void bindCataLog(ArticleInfo articleInfo) {
        if (!(getActivity() instanceof NewDetailActivity)) {
            return;
        }
        if (isFinishing()){
            return;
        }
        if (articleInfo != null && !CollectionUtils.isEmpty(articleInfo.mCataLogModel)) {
            ((NewDetailActivity)getActivity()).bindCataLog(articleInfo.mCataLogModel);
        }
    }

    /**
     * A null articleInfo still calls bind with null parts, and a null article gives an empty
     * log_pb, so the helper is always told about the current group.
     */
    private void bindModifyParts(ArticleInfo articleInfo) {
        if (mModifyPartsHelper != null) {
            mModifyPartsHelper.bind(articleInfo == null ? null : articleInfo.mModifyParts,
                    mArticle == null ? "" : mArticle.mLogPb, String.valueOf(mGroupId), "pgc_article");
        }
    }

    private void setUpTitleBarInfo(ArticleInfo articleInfo) {
        if (isFinishing()) {
            return;
        }
        if (articleInfo == null || articleInfo.mArticleTitleBarInfo == null) {
            return;
        }
        getDetailActivity().setUpTitleBar(articleInfo);
    }

    private void setUpTitleAuthorInfo(ArticleInfo articleInfo) {
        if (isFinishing()) {
            return;
        }
        if (articleInfo == null || articleInfo.mMotorProfileInfo == null || articleInfo.mPgcUser == null) {
            return;
        }
        getDetailActivity().setUpTitleAuthor(articleInfo.mMotorProfileInfo, articleInfo.mPgcUser.mMotorAuthShowInfo);
    }

    /**
     * The title bar data is URL-encoded so quotes inside it cannot break the single-quoted
     * JavaScript string literal.
     */
    private void sendMotorTitleBarData(ArticleInfo articleInfo) {
        if (mHolder.toolbar == null) return;
        if (articleInfo.motorTitleBarData == null || articleInfo.motorTitleBarData.isEmpty()) {
            return;
        }

        try {
            String jsString = URLEncoder.encode(articleInfo.motorTitleBarData, "utf-8");
            WebViewScripts.executeScript(mHolder.toolbar, "javascript:processAutoArticle('" + jsString + "')");
        }catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * The flag is cleared before jumping so the comment jump happens only once, even if this is
     * called again.
     */
    private void tryJumpToComment() {
        boolean click = mParams.isJumpComment;
        if (click) {
            mParams.isJumpComment = false;
            if (!StringUtils.isEmpty(mParams.growthFrom)) {
                EventLogger.onEvent(getContext(), "enter_comment", mParams.growthFrom);
            }
            toggleInfo(true, 4, true);
        }
    }

    /**
     * Cleared before opening so the write dialog appears at most once per arguments object.
     */
    private void tryShowWriteCommentDialog() {
        boolean click = mParams.showWriteCommentDialog;
        if (click) {
            mParams.showWriteCommentDialog = false;
            handleWriteComment();
        }
    }

    /**
     * Web-type articles that forbid UA changes keep the default user agent; an empty result leaves
     * the web view's current user agent as it is.
     */
    private void tryBindUserAgent(Article article, WebView webView) {
        if (webView == null)
            return;

        String userAgent = mUserAgent;
        if (article != null && article.isWebType() &&
                article.forbidModiyUA()) {
            userAgent = mDefaultUA;
        }

        if (!StringUtils.isEmpty(userAgent)) {
            webView.getSettings().setUserAgentString(userAgent);
        }
    }

    /**
     * Mirrors tryBindUserAgent for the presenter's network requests, so pages and requests send
     * the same user agent.
     */
    private void tryBindWapHeaders(Article article) {
        if (article != null && article.isWebType()) {
            getPresenter().setWapHeaders(article.mWapHeaders);

            String userAgent = mDefaultUA;
            if (!article.forbidModiyUA()) {
                userAgent = mUserAgent;
            }
            if (!StringUtils.isEmpty(userAgent)) {
                getPresenter().setUserAgent(userAgent);
            }
        }
    }

    @Override
    public void addVideoFullListener(VisibilityListener listener) {
        if (listener == null) {
            return;
        }
        mVideoFullscreenListener = listener;
    }

    boolean isLeavingPage;

    @Override
    public boolean tryReloadVideoPage(Article article, int depth) {
        return false;
    }

    @Override
    public boolean tryReloadVideoPage(Article article) {
        return false;
    }

    final class ImpressionInfo {
        int position;
        ImpressionListAdapter adapter;
    }

    static final class WebImpressionInfo {
        public int screenCount;
        public String url;
        public int state = 0;
        public int maxScrollHeight;
        public float percentage;

        private WebImpressionInfo() {
        }

        @Override
        public final String toString() {
            return "url = " + url + ", screencount = " + screenCount + ", precentage = " + percentage + ", maxscrollheight = " + maxScrollHeight;
        }
    }

    // Reloads the comment section on retry and hides its no-network view when dismissed.
    final class CommentStateViewHolder extends StateViewHolder {
        public CommentStateViewHolder(View view) {
            super(view);
        }

        @Override
        protected final void onRetry() {
            if (NewArticleDetailFragment.this.mHolder != null) {
                NewArticleDetailFragment.this.instanceCommentInfo(NewArticleDetailFragment.this.mGroupId,
                        NewArticleDetailFragment.this.mHolder);
            }
        }

        @Override
        public final void hide() {
            super.hide();
            NewArticleDetailFragment.this.hideNoNetViewComment();
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface APPEAR_STATUS {

    }

    long mStayPageAdId;

    long mStartStayPageTime;
    String mUserAgent;

    private final Map<String, WebImpressionInfo> mWebImpressionMap;
    long commentStayTime;

    /**
     * Uses the last tracked page still in state 0, and only when it is the article itself.
     * Example: maxScrollHeight 1500, window 500, page 4000 gives 0.5; with a cached 0.6 the result
     * is 60.
     */
    @Override
    public int getReadPct() {
        WebImpressionInfo webImpressionInfo = null;
        for (WebImpressionInfo info : mWebImpressionMap.values()) {
            if (info.state == 0) {
                webImpressionInfo = info;
            }
        }
        if (webImpressionInfo == null || webImpressionInfo.url == null || mArticle == null) {
            return 0;
        }
        if (!webImpressionInfo.url.startsWith("file:///android_asset/article/") && !UrlUtils.isSameUrl(webImpressionInfo.url, mArticle.mArticleUrl)) {
            return 0;
        }

        int windowHeight = getWebWindowHeight();
        int pageHeight = getPageHeight();
        // A zero page height would divide by zero, so it reports 0 percent instead.
        if (pageHeight == 0) {
            return 0;
        }
        WebImpressionInfo cacheImpressionInfo = getCurrentImpressionInfo();
        if(cacheImpressionInfo == null) {
            return 0;
        }
        float percentage = (float) (cacheImpressionInfo.maxScrollHeight + windowHeight) / pageHeight;
        return Math.round(Math.max(cacheImpressionInfo.percentage, percentage) * 100);
    }

    /**
     * A negative start time means timing was never started, which is reported as -1.
     */
    @Override
    public long getStaytime() {
        if(mStartStayPageTime < 0) {
            return -1;
        }
        return System.currentTimeMillis() - mStartStayPageTime;
    }

    private void onEventV3Digg(final String action) {
        if (!isFinishing() && getActivity() instanceof NewDetailActivity) {
            ((NewDetailActivity) getActivity()).sendDiggEvent(action);
        }
    }

    @Subscriber
    public void onThumbPreviewStatusChanged(ThumbPreviewStatusEvent event) {
        if (event == null) {
            return;
        }
        // Preview status 0 starts the stay timer and status 1 stops it; both are ignored while the
        // page is being left, so the stay is not counted twice.
        if (!isLeavingPage) {
            if (event.status == 0) {
                ArticleDetailViews holder = mHolder;
                Article article = mArticle;
                long adId = mParams.adId;

                boolean needRecord = article != null && holder != null && holder.hasFooter;
                if (!needRecord) {
                    return;
                }
                mStartStayPageTime = System.currentTimeMillis();
                mStayPageIdInfo = new ItemIdInfo(article.mGroupId, article.mItemId, article.mAggrType);
                mStayPageAdId = adId;

                return;
            }
            if (event.status == 1) {
                ArticleDetailViews holder = mHolder;
                Article article = mArticle;

                // Stay is recorded only when the same group that started the timer is still shown,
                // so switching articles mid-preview does not credit the wrong item.
                boolean needRecord = article != null && holder != null && holder.hasFooter
                        && mStayPageIdInfo != null && article.mGroupId == mStayPageIdInfo.mGroupId;
                if (needRecord) {
                    checkPageStay();
                }

                mStartStayPageTime = 0;
                mStayPageIdInfo = null;
                mStayPageAdId = 0;
                sendReadPctEvent(article);
                if (mLeaveEventContext != null) {
                    mLeaveEventContext.put("read_pct", String.valueOf(getReadPct()));
                    mLeaveEventContext.put("page_count", String.valueOf(getPageCount()));
                    setLeaveContext(mLeaveEventContext);
                    // The context is cleared after it is handed over so the next leave event
                    // starts with empty values.
                    mLeaveEventContext.clear();
                }
            }
        }
    }

    @Subscriber
    public void handleUserFollowEvent(StatusInfo userFollowEvent) {
        if (userFollowEvent == null) return;
        // An event with neither a title nor a subtitle carries nothing to show and is dropped.
        if (TextUtils.isEmpty(userFollowEvent.title) && TextUtils.isEmpty(userFollowEvent.subtitle))
            return;
        if (!isFinishing() && getActivity() instanceof NewDetailActivity) {
            ((NewDetailActivity) getActivity()).updateFollowState(userFollowEvent.title, userFollowEvent.subtitle, userFollowEvent.visible);
        }
    }

    public void showPgcDetailCommentDialog() {
        final CommentPublishDialog dialog = new CommentPublishDialog(getActivity());
        dialog.selectImageFrom = 6;
        dialog.groupId = String.valueOf(mGroupId);
        dialog.pageId = getPageId();
        dialog.contentType = "pgc_article";
        // hashCode identifies this fragment as the comment's origin, so callbacks can be matched
        // to the screen that opened the dialog.
        dialog.fromUniqueId = hashCode();

        dialog.setCallback(new CommentDraftCallback(this));
        if (getActivity() instanceof NewDetailActivity) {
            dialog.setCommentExtra(((NewDetailActivity) getActivity()).getCommentExtra());
        }
        dialog.callback3 = new CommentPublishCallback(this, dialog);
        // Failures while showing the dialog are logged and swallowed, so a broken dialog never
        // crashes the detail page.
        try {
            dialog.show(new SpipeItem(ItemType.ARTICLE, mGroupId));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    final void reportPostCommentSuccessEvent(String comment, String commentId, boolean hasImage, boolean hasEmotion,
                                             String platform, long commentTime) {
        if (getActivity() instanceof NewDetailActivity) {
            Article article = ((NewDetailActivity) getActivity()).getArticle();
            if (article != null) {
                EventBus.post(new AccountTimestamp(mGroupId,
                        article.getCommentCount()));
            }
            ((NewDetailActivity) getActivity()).reportPostCommentSuccessEvent(comment, commentId, hasImage, hasEmotion, platform, commentTime);
        }
    }

    @Override
    public int[] getPadAdaptIds() {
        return new int[]{R.id.b_};
    }

    /**
     * Opening the comments records the start time; closing them reports the time elapsed since
     * that start as the stay time.
     */
    private void commentEventReport() {
        if (!(getActivity() instanceof NewDetailActivity)) {
            return;
        }
        if (mIsCommentOpened) {
            commentStayTime = System.currentTimeMillis();
            new EventCommentEnter().log_pb(mArticle == null ? "" : mArticle.mLogPb).
                    enter_from(((NewDetailActivity)getActivity()).getEnterFrom()).
                    category_name(mCategoryName).group_id("" + mGroupId).item_id("" + mItemId)
                    .demand_id("102671").report();
        } else {
            new EventCommentClose().log_pb(mArticle == null ? "" : mArticle.mLogPb).
                    enter_from(((NewDetailActivity)getActivity()).getEnterFrom()).
                    category_name(mCategoryName).group_id("" + mGroupId).item_id("" + mItemId)
                    .stay_time((System.currentTimeMillis() - commentStayTime) + "")
                    .demand_id("102671")
                    .report();
        }
    }

    //车型界面跳转
    private void addCarSeriesNavigate(ArticleInfo articleInfo) {
        // The car bar is built only when there is a title and at least one tag; otherwise the area
        // is hidden and the series is marked not ready.
        if (articleInfo != null && articleInfo.mMotorCarBarModel != null && !CollectionUtils.isEmpty(articleInfo.mMotorCarBarModel.tags)
                && articleInfo.mMotorCarBarModel.title != null) {
            TextView textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setText(articleInfo.mMotorCarBarModel.title.name);
            textView.setOnClickListener(new PgcGuideClickListener(this, articleInfo));
            // A weight of 1 with zero width lets the title take the remaining space and ellipsize,
            // while the tags keep their natural width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            mLlCarSeriesArea.addView(textView, layoutParams);
            for (int i = 0; i < articleInfo.mMotorCarBarModel.tags.size(); i++) {
                final MotorCarBarModel.Title title = articleInfo.mMotorCarBarModel.tags.get(i);
                TextView tagView = new TextView(getContext());
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tagView.setTextColor(Color.parseColor("#999999"));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = LayoutUtils.dpToPx(16f);
                tagView.setText(title.name);
                tagView.setMaxLines(1);
                tagView.setOnClickListener(new MotorCarTitleClickListener(this, title));
                mLlCarSeriesArea.addView(tagView, params);
            }
            mSeriesInfoReady = true;

        } else {
            ViewUtils.setViewVisibility(mLlCarSeriesArea, View.GONE);
            mSeriesInfoReady = false;
        }
    }

    @Override
    public IComponent getIComponent() {
        return this;
    }

    @Override
    public void onLocalDetailLoaded(Article article, SpipeItem item, ArticleDetail detail) {

    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.sp;
    }

    @Override
    public DetailView getDetailFragment() {
        return this;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    public boolean isForceClosePermissionDialog() {
        return true;
    }

    @Override
    public String getLoginSource() {
        return "article_detail_favor";
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public void handleFavorBtnClicked() {

    }

    @Override
    public void handleRepostBtnClicked() {

    }

    @Override
    public void handleMoreBtnClicked() {

    }

    @Override
    public DetailJsBridge getJsObject() {
        return null;
    }

    @Override
    public void onWapContentLoaded(final String articleUrl, final long startLoadTime, final ArticleCacheResponse returnData) {

    }

    @Override
    public void onPostSuccess(CommentItem commentItem) {

    }
}
