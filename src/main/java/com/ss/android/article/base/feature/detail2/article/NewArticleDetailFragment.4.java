package com.ss.android.article.base.feature.detail2.article;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import com.bytedance.article.mvp.fragment.MvpFragment;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.webview.WebScaleHelper;
import com.bytedance.common.webview.WebTextSizeHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.app.AppFeatureConfig;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.app.impression.ImpressionListAdapter;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.CommentActionListener;
import com.ss.android.article.base.feature.detail.presenter.DetailBottomBarPresenter;
import com.ss.android.article.base.feature.detail2.DetailView;
import com.ss.android.article.base.feature.detail2.article.callback.DetailController;
import com.ss.android.article.base.feature.detail2.article.detailsections.ArticleDetailViews;
import com.ss.android.article.base.feature.detail2.article.view.ArticleDetailView;
import com.ss.android.article.base.feature.detail2.comment.CommentShowHost;
import com.ss.android.article.base.feature.detail2.config.DetailStyleConfig;
import com.ss.android.article.base.feature.detail2.config.DetailViewStyler;
import com.ss.android.article.base.feature.detail2.model.DetailArguments;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.article.base.feature.detail2.widget.DetailActionListener;
import com.ss.android.article.base.feature.detail2.widget.SerialCatalogView;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.common.event.IndexedText;
import com.ss.android.auto.videoplayer.autovideo.controll.busniess.PGCArticleDetailControl;
import com.ss.android.auto.videosupport.VideoSupportFlags;
import com.ss.android.auto.videosupport.visibility.VisibilityListener;
import com.ss.android.auto.videosupport.model.PlayBean;
import com.ss.android.auto.videosupport.player.PlayTypes;
import com.ss.android.auto.videosupport.ui.VideoUiDelegate;
import com.ss.android.auto.videosupport.utils.VideoUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.util.screen.ScreenHelper;
import com.ss.android.common.dialog.AlertDialogHelper;
import com.ss.android.common.statistics.EventLogger;
import com.ss.android.common.sync.ItemStateSync;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.WebViewScripts;
import com.ss.android.digg.DiggBuryHelper;
import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.image.loader.LargeImageListener;
import com.ss.android.messagebus.EventBus;
import com.ss.android.model.ItemIdInfo;
import com.ss.android.model.SpipeItem;
import com.ss.android.newmedia.app.StateViewHolder;
import com.ss.android.newmedia.app.SwipeBackControl;
import com.ss.android.sync.SyncKeys;
import com.ss.android.theme.ThemeHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class NewArticleDetailFragment extends MvpFragment<DetailController>
        implements WeakHandler.WeakHandlerCallback,
        ImageProvider.ImageLoadListener,
        CommentActionListener,
        DetailBottomBarPresenter.ItemProvider,
        ArticleDetailView, CommentShowHost,
        DetailView, DetailActionListener,
        LargeImageListener, SwipeBackControl {

    public static final String TAG;

    DiggBuryHelper mActionHelper;
    Article mArticle;
    SerialCatalogView mCatalogLayout;
    String mCategoryName;
    protected Context mContext;
    private DetailBottomBarPresenter mDetailHelper;
    long mGroupId;
    ArticleDetailViews mHolder;
    long mItemId;
    private NoDataView mNoNetViewComment;
    private DetailArguments mParams;
    Resources mResource;
    ViewGroup mRootView;
    boolean mShownPgcLayoutByJsCallback;
    FrameLayout mTopVideoView;
    protected PGCArticleDetailControl mVideoController;
    protected long mTopCommentGroupId;
    private String mVideoId;
    private int mVideoSp;
    private String mVideoUrl;
    private int mVideoWidth;
    private int mVideoHeight;
    private boolean mVideoDirectPlayInFeed;
    private long mVideoPlayPosition;


    boolean mNightMode;
    int mWebCatalogHeight;
    private boolean mHasSentModeEvent = false;
    private int[] videoContextSize;

    private String mMediaId;
    private String mUserId;
    private VisibilityListener mInternalVideoFullscreenListener;

    /**
     * Applies a like from the detail page. Only the like path changes state; any other value shows
     * a toast and returns, so the counters, sync, action report and events below run only for a
     * new like.
     */
    final void handleArticleLike(boolean liked) {
        if (mHolder == null) {
            return;
        }

        ArticleInfo info = mHolder.infoSection.articleInfo;
        Article item = mHolder.infoSection.article;

        // Both the model and its display info must exist, because the like count is raised on each
        // of them and the two must stay in step.
        if (item == null || info == null) {
            return;
        }

        if (liked) {
            info.increaseLikeCount();
            item.mLikeCount++;
        } else {
            showToast(0, R.string.y0);
            return;
        }

        // Set after the counter changes so the sync state below reports the flag and the count
        // together.
        item.mUserLike = liked;
        info.setLiked(liked);
        long adId = mParams.adId;
        SpipeItem.UserActionState state = new SpipeItem.UserActionState();
        state.userLike = item.mUserLike ? 1 : 0;
        state.likeCount = item.mLikeCount;
        // Other screens showing the same group see the new like flag and count, keyed by group id.
        ItemStateSync.notifyStateChanged(SyncKeys.ARTICLE_ACTION, SyncKeys.ARTICLE_ACTION,
                Long.valueOf(item.mGroupId), state);
        applyItemActionLike(item, adId, liked);
        // Read again from the holder, so the like view shows the count already raised above.
        ArticleInfo likedInfo = mHolder.infoSection.articleInfo;
        if (likedInfo != null && mHolder.infoSection.likeView != null) {
            mHolder.infoSection.likeView.onLiked();
            mHolder.infoSection.likeView.setLikeNum(likedInfo.getLikeCount());
        }

        getPresenter();
        onEventV3Digg(TextUtils.isEmpty(item.mLogPb) ? "" : item.mLogPb);
        EventBus.post(new IndexedText(item.mDiggCount, String.valueOf(item.mGroupId)));
    }

    /**
     * Sends action type 18 for a like and 19 otherwise, with the ad id from the launch arguments.
     */
    void applyItemActionLike(Article item, long adId, boolean like) {
        if (item == null) {
            return;
        }
        int actionType = like ? 18 : 19;
        mActionHelper.sendActionWithTime(actionType, item, adId);
    }

    @Override
    public void setFavorIconSelected(boolean isFavor, boolean isUser) {
        if (!isFinishing()) {
            getDetailActivity().setFavorIconSelected(isFavor, isUser);
        }
    }

    @Override
    public void clearFavorIconAnim() {
        if (!isFinishing()) {
            getDetailActivity().clearFavorIconAnim();
        }
    }

    @Override
    public ArticleInfo getArticleInfo() {
        if (mHolder != null && mHolder.infoSection != null) {
            return mHolder.infoSection.articleInfo;
        } else {
            return null;
        }
    }

    final class CommentHolder extends StateViewHolder {
        public CommentHolder(View container) {
            super(container);
        }

        @Override
        protected final void refresh() {
            if (mHolder != null) {
                instanceCommentInfo(mGroupId, mHolder);
            }
        }

        @Override
        public final void showEmpty() {
            super.showEmpty();
            hideNoNetViewComment();
        }
    }

    /**
     * Builds the comment font tag as a size prefix plus a pixel size. Index 0 is "m", 1 is "s", 2
     * is "l" and 3 is "xl"; any other index returns null. fontSize also indexes
     * Constants.sizeSetSix, so it must lie within that array.
     */
    private String getFontSize(int fontSize) {
        int commentFontSize;
        // A positive configured size wins over the built-in size table.
        if (DetailStyleConfig.getCommentFontSize(fontSize) > 0) {
            commentFontSize = (int) ViewUtils.dipToPx(getContext(), DetailStyleConfig.getCommentFontSize(fontSize));
        } else {
            commentFontSize = (int) ViewUtils.dipToPx(getContext(), Constants.sizeSetSix[fontSize]);
        }
        if (fontSize == 0) {
            return "m_" + commentFontSize;
        } else if (fontSize == 1) {
            return "s_" + commentFontSize;
        } else if (fontSize == 2) {
            return "l_" + commentFontSize;
        } else if (fontSize == 3) {
            return "xl_" + commentFontSize;
        }

        return null;
    }

    /**
     * Does nothing while the fragment is inactive or when the mode has not changed, so repeated
     * calls are cheap.
     */
    public void onNightModeChanged() {
        if (!isActive()) {
            return;
        }
        boolean isNightMode = AppFeatureConfig.isAppFeatureEnabled();
        if (isNightMode == mNightMode) {
            return;
        }

        // mHolder is used here without a null check, so this must only run after the views are
        // bound.
        if (mHolder.infoSection != null) {
            mHolder.infoSection.refreshTheme();
        }
        if (mNoNetViewComment != null) {
            NoDataView.onThemeChanged();
        }
        // Stored before refreshTheme runs, so later mode checks compare against the new mode.
        mNightMode = isNightMode;
        mDetailHelper.updateTheme();
        DetailViewStyler.applyBackgroundColorWithFallback(mRootView, mResource.getColor(R.color.o8));
        refreshTheme(isNightMode);
        if (mCatalogLayout != null) {
            mCatalogLayout.updateColors();
        }
    }

    @Override
    public void doReceiveScoreAfterLogin() {
        if (getPresenter() != null) {
            getPresenter().receiveScoreAfterLogin();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Needs a non-empty catalog; position must be a valid index into mCataLogModel, since it
        // is used for both the event title and the scroll target.
        if (mHolder == null || mHolder.infoSection == null || mHolder.infoSection.articleInfo == null ||
                CollectionUtils.isEmpty(mHolder.infoSection.articleInfo.mCataLogModel)) {
            return;
        }
        // 跳到指定位置
        mHolder.scrollView.scrollTo(0, 0);

        String logPb = null;
        if (getActivity() instanceof NewDetailActivity) {
            if (((NewDetailActivity) getActivity()).getArticle() != null) {
                logPb = ((NewDetailActivity) getActivity()).getArticle().mLogPb;
            }
        }
        new EventClick().obj_id("article_view_point_in_index")
                .obj_text(mHolder.infoSection.articleInfo.mCataLogModel.get(position).title)
                .demand_id("102353")
                .group_id(String.valueOf(mGroupId))
                .page_id(GlobalStatManager.getCurPageId())
                .log_pb(logPb)
                .report();

        // The page script scrolls to the catalog entry's id, not to the list position.
        String script = "javascript:window.scrollToSpecifedPosition(" + mHolder.infoSection.articleInfo.mCataLogModel.get(position).id + ")";
        WebViewScripts.executeScript(mHolder.toolbar, script);
    }

    /**
     * Follow changes from elsewhere apply to this page when either the user id or the media id
     * matches the ids of this article's author. An empty stored id never matches.
     */
    @Override
    public void refreshH5FollowState(String media_id, String user_id, boolean follow) {
        boolean effectByMdeiaId = false;
        boolean effectByUserId = false;

        if (!TextUtils.isEmpty(mUserId)) {
            if (mUserId.equals(user_id)) {
                effectByUserId = true;
            }
        }

        if (!TextUtils.isEmpty(mMediaId)) {
            if (mMediaId.equals(media_id)) {
                effectByMdeiaId = true;
            }
        }

        if (effectByUserId || effectByMdeiaId) {
            updateFollowStatus(follow);
        }
    }

    /**
     * The page script takes 0 for night and 1 for day. The typeof guard keeps the call harmless on
     * pages that have no TouTiao object.
     */
    void refreshTheme(boolean isNightMode) {
        String script;
        if (isNightMode) {
            script = "javascript:typeof TouTiao !== 'undefined' && TouTiao.setDayMode(0)";
        } else {
            script = "javascript:typeof TouTiao !== 'undefined' && TouTiao.setDayMode(1)";
        }

        ArticleDetailViews holder = mHolder;
        if (holder == null) {
            return;
        }

        // Web-type articles count as landing pages unless the toolbar is tagged with R.id.cf as
        // TRUE. A landing page gets the background and the script only when it supports JS.
        boolean landPageTemplate = false;

        Article item = mArticle;
        Object tag = holder.toolbar.getTag(R.id.cf);
        if (tag != Boolean.TRUE) {
            landPageTemplate = item != null && item.isWebType();
        }

        if (!landPageTemplate || (item != null && item.supportJs())) {
            mHolder.toolbar.setBackgroundColor(mResource.getColor(R.color.o8));
            WebViewScripts.executeScript(holder.toolbar, script);
            Logger.d(TAG, script);
        }
        tryRefreshHolderTheme(holder, isNightMode);

        // Run after the holder theme, since the overlay reads the holder's initialized flag.
        refreshNightOverlay();
        holder.footerSection.notifyDataSetChanged();
    }

    /**
     * Sets the header overlay. Before the holder is initialized it is always INVISIBLE. After that
     * the header is VISIBLE when there is no article, or when a web-type article does not support
     * JS; otherwise it is INVISIBLE.
     */
    void refreshNightOverlay() {
        if (mHolder == null || mHolder.headerView == null) {
            return;
        }

        if (!mHolder.initialized) {
            mHolder.headerView.setVisibility(View.INVISIBLE);
            return;
        }

        boolean invisible = false;
        Article item = mArticle;

        if (item != null) {
            if (item.isWebType()) {
                if (mHolder.hasFooter) {
                    invisible = !item.supportJs();
                } else {
                    invisible = !item.supportJs();
                }
            }
        } else {
            invisible = true;
        }
        mHolder.headerView.setVisibility(invisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The holder's initialized field stores the last night-mode value applied, so the recoloring
     * runs only when the mode actually changes.
     */
    void tryRefreshHolderTheme(ArticleDetailViews holder, boolean isNightMode) {
        if (holder == null || holder.initialized == isNightMode) {
            return;
        }

        holder.initialized = isNightMode;

        holder.infoSection.infoTitle.setTextColor(mResource.getColor(R.color.rq));
        holder.statusText.setTextColor(getResources().getColor(R.color.i0));
        holder.statusText.setBackgroundResource(R.color.l1);
        // The share header views are optional, so each one is checked before it is recolored.
        if(holder.shareHelper.infoRoot != null){
            holder.shareHelper.infoRoot.setBackgroundResource(R.color.ea);
        }
        if(holder.shareHelper.infoTitle != null){
            holder.shareHelper.infoTitle.setBackgroundResource(R.color.ea);
        }
    }

    /**
     * Maps the app font index to a web text-size level: 3 gives 4, 2 gives 3, 1 gives 1, and
     * anything else, including 0, gives 2.
     */
    private void setWebViewTextSize(WebView toolbar, int fontSize) {
        if (toolbar != null) {
            WebTextSizeHelper.setTextSize(toolbar, fontSize == 3 ? 4 : (fontSize == 2 ? 3 : (fontSize == 1 ? 1 : 2)));
        }

    }

    /**
     * A one-shot event. The flag is set before the display type is checked, so a later call never
     * sends it, even when this call sent nothing. Display type 1 logs "no_comments_mode", 2 logs
     * "hide_mode", and other types send no event.
     */
    public void sendModeEvent() {
        Article item = getCurrentItem();

        String tag = "";
        if (mHasSentModeEvent) {
            return;
        } else {
            mHasSentModeEvent = true;
        }
        switch (item.getDisplayType()) {
            case 1:
                tag = "no_comments_mode";
                break;
            case 2:
                tag = "hide_mode";
                break;
        }
        if (StringUtils.isEmpty(tag)) {
            return;
        }
        onEvent(tag, item);
    }

    public void onEvent(String tag) {
        EventLogger.onEvent(getContext(), "detail", tag);
    }

    /**
     * Skipped when there is no id info or the group id is not positive.
     */
    protected void onEvent(String tag, ItemIdInfo idInfo) {
        if (idInfo != null && idInfo.mGroupId > 0) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("item_id", idInfo.mItemId);
                obj.put("aggr_type", idInfo.mAggrType);
            } catch (JSONException e) {
                //ignore
            }
            EventLogger.onEventWithJson(getContext(), "detail", tag, idInfo.mGroupId, 0, obj);
        }
    }

    /**
     * mArticle and mParams must be non-null here, because their ids are read without a check.
     */
    final void onEventWithItemId(String tag) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("item_id", mArticle.mItemId);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        onEventWithIds(tag, obj);
    }

    private void onEventWithIds(String tag, JSONObject jsonObj) {
        EventLogger.onEventWithJson(mContext, "detail", tag, mArticle.mGroupId, mParams.adId, jsonObj);
    }

    public String getDetailSrcLabel() {
        return getPresenter().getSrcLabel();
    }

    protected void sendEventWithSrc(String tag, ItemIdInfo idInfo, long adId) {
        sendEventWithSrc(tag, idInfo, adId, null);
    }

    /**
     * The tag becomes the event category and the detail source label becomes the label. item_id
     * and aggr_type are added only when extInfo lacks them, so caller values win; both default to
     * 0 without id info.
     */
    protected void sendEventWithSrc(String tag, ItemIdInfo idInfo, long adId, JSONObject extInfo) {
        String from = getDetailSrcLabel();
        if (StringUtils.isEmpty(tag)) {
            return;
        }

        long itemId = 0;
        int aggrType = 0;
        if (idInfo != null) {
            aggrType = idInfo.mAggrType;
            itemId = idInfo.mItemId;
        }
        try {
            if (extInfo == null) {
                extInfo = new JSONObject();
            }
            if(!extInfo.has("item_id")){
                extInfo.put("item_id", itemId);
            }
            if(!extInfo.has("aggr_type")){
                extInfo.put("aggr_type", aggrType);
            }
        } catch (Exception e) {
        }

        EventLogger.onEventWithJson(getContext(), tag, from, idInfo != null ? idInfo.mGroupId : 0, adId, extInfo);
    }

    /**
     * Tells the page which video closed, by URL when one is set and by video id otherwise, the
     * same precedence playVideo uses. Any exception, including a missing holder, is swallowed.
     */
    final void notifyWebVideoClose() {
        try {
            ArticleDetailViews holder = mHolder;

            if (StringUtils.isEmpty(mVideoUrl)) {
                WebViewScripts.executeScript(holder.toolbar, "javascript:appCloseVideoNoticeWeb('" + mVideoId + "')");
            } else {
                WebViewScripts.executeScript(holder.toolbar, "javascript:appCloseVideoNoticeWeb('" + mVideoUrl + "')");
            }
            if (!isFinishing()) {
                if (getCurrentDisplayType() == 0) {
                    getDetailActivity().setBottomBarVisible(true);
                }
                // Undoes playVideo: the title bar comes back and the toolbar loses the height that
                // was added when it was hidden. This runs only while the title bar is GONE, so the
                // height is not subtracted twice.
                if (getDetailActivity().getTitleBarVisibility() == View.GONE) {
                    getDetailActivity().setTitleBarVisible(true);

                    if (mHolder != null && mHolder.toolbar != null) {
                        int titlebarHeight = getTitlebarHeight();
                        mHolder.toolbar.getLayoutParams().height = mHolder.toolbar.getLayoutParams().height - titlebarHeight;
                        mHolder.toolbar.requestLayout();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void requestVideoInfo(String videoId, int sp, int videoWidth, int videoHeight, int positon, String logpb) {
        mVideoId = videoId;
        mVideoSp = sp;
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        playVideoCheck(logpb);
    }

    @Override
    public void requestVideoInfo(String videoUrl, int videoWidth, int videoHeight, String logpb) {
        mVideoUrl = videoUrl;
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        playVideoCheck(logpb);
    }

    @Override
    public void showTitleBarPgcLayout(boolean shown) {
        if (!mShownPgcLayoutByJsCallback) {
            mShownPgcLayoutByJsCallback = true;
        }
        showTitleBarPgcLayoutInternal(shown);
    }

    /**
     * Converts the page's content height to pixels with the web view scale and never grows past
     * the scroll view. For example, 1000 at scale 1.5 gives 1500, which a scroll view 1200 high
     * clamps to 1200. The toolbar only grows here, it never shrinks.
     */
    @Override
    public void onWebViewContentResize(int wv_height) {
        if (mHolder == null || mHolder.toolbar == null) {
            return;
        }
        int h = (int) (wv_height * WebScaleHelper.getScale(mHolder.toolbar));
        h = Math.min(h, mHolder.scrollView.getHeight());
        if (mHolder.toolbar.getLayoutParams().height < h) {
            mHolder.toolbar.getLayoutParams().height = h;
            mHolder.toolbar.requestLayout();
        }
    }

    @Override
    public void onGetSeriesLinkPosition(int arg) {
        // mHolder is used without a null check; the catalog offset is scaled like the content
        // height.
        mWebCatalogHeight = (int) (arg * WebScaleHelper.getScale(mHolder.toolbar));
    }

    @Override
    public void doCarLike(boolean like, String carId, String serialId, String logPb) {
        getPresenter().doCarLike(like, carId, serialId, logPb);
    }

    /**
     * 初始化视频播放
     */
    private void initVideo() {
        int screenWidth = ScreenHelper.getScreenWidth();
        int maxWidth = mContext.getResources().getDimensionPixelSize(R.dimen.kg);
        int maxHeight = mContext.getResources().getDimensionPixelSize(R.dimen.kh);;
        videoContextSize = VideoUtils.calculateVideoSize(mVideoWidth, mVideoHeight, screenWidth, maxWidth, maxHeight);
        mVideoController = new PGCArticleDetailControl();
        MediaUiFactory mediaUiFactory = new MediaUiFactory(this);
        mVideoController.setUiFactory(mediaUiFactory);
        mVideoController.setFullscreenListener(mInternalVideoFullscreenListener);
        mVideoController.setAutoRotateEnabled(false);
        mVideoController.setPlayScene(1);
        mVideoController.attach(getActivity());
        mVideoController.attachLayout(mTopVideoView, getFragmentContext(), videoContextSize[0], videoContextSize[1], 0, 0);
        mVideoController.setPauseRunnable(new DetailActivityRunnable(this));
        mVideoController.setCompleteRunnable(new VideoCloseRunnable(this));
    }

    /**
     * Order matters. With no network the page is told the video closed and nothing is built. The
     * controller is created lazily. On mobile data, unless the support flags are initialized, a
     * confirm dialog takes over playback. Only then does playback start and the window go
     * fullscreen.
     */
    private void playVideoCheck(String logpb) {
        Article article = getCurrentItem();
        if (article == null) {
            return;
        }

        if (!NetworkUtils2.isNetworkAvailable(mContext)) {
            notifyWebVideoClose();
            showToast(R.drawable.yl, R.string.qy);
            return;
        }

        if (mVideoController == null) {
            initVideo();
        }
        // The player UI is restyled and retitled on every request, because the controller is
        // reused across videos.
        VideoUiDelegate videoUiDelegate = (VideoUiDelegate) mVideoController.getPlayerView();
        if (videoUiDelegate != null) {
            videoUiDelegate.setUiStyle(3);
            videoUiDelegate.setVideoSize(videoContextSize[0], videoContextSize[1]);
            videoUiDelegate.setTitle(article.mTitle);
        }
        if(!NetworkUtils2.isWifi(mContext) && !VideoSupportFlags.isInitialized()){//非wifi，弹框
            showNoWifiNoticeDialog(mContext, logpb);
            return;
        }

        playVideo(logpb);
        updateWindowSize(true);
    }

    final void updateWindowSize(boolean fullScreen) {
        if (fullScreen) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * A direct URL takes precedence over a video id. With neither one, it returns before any
     * state, layout or title bar changes.
     */
    final void playVideo(String logpb) {
        if (mVideoController == null) {
            return;
        }
        mVideoController.reportAdEvent(mGroupId, mVideoId, mItemId, mCategoryName, mParams.testDetailSource, mParams.logPb, "pgc_article");
        if (!TextUtils.isEmpty(mVideoUrl)) {//用videoUrl播放
            PlayBean playBean = new com.ss.android.auto.videosupport.model.PlayBean.Builder()
                    .playMode(2)
                    .sp(mVideoSp)
                    .itemId(mItemId)
                    .category(mCategoryName)
                    .directlyUrl(mVideoUrl)
                    .auth(null)
                    .ptoken(null)
                    .build();
            mVideoController.playByUrl(playBean);
        } else if (!TextUtils.isEmpty(mVideoId)) {
            PlayBean playBean = new com.ss.android.auto.videosupport.model.PlayBean.Builder()
                    .playType(PlayTypes.DEFAULT_TYPE)
                    .playMode(4)
                    .sp(mVideoSp)
                    .videoID(mVideoId)
                    .itemId(mItemId)
                    .category(mCategoryName)
                    .adId(0)
                    .logoType("")
                    .isMuteStatus(false)
                    .auth(null)
                    .ptoken(null)
                    .build();
            mVideoController.playByVideoId(playBean);
        } else {
            return;
        }
        mVideoDirectPlayInFeed = false;
        // A positive resume position is used once and then set to -1.
        if (mVideoPlayPosition > 0) {
            mVideoPlayPosition = -1;
        }

        int titlebarHeight = getTitlebarHeight();
        // The page is notified only when a log_pb value is present; the height is given in dp.
        if (!StringUtils.isEmpty(logpb)) {
            if (StringUtils.isEmpty(mVideoUrl)) {
                getPresenter().notifyVideoPlayById(mVideoId, ViewUtils.pxToDip(mContext, videoContextSize[1]), logpb);
            } else {
                getPresenter().notifyVideoPlayByUrl(mVideoUrl, ViewUtils.pxToDip(mContext, videoContextSize[1]), logpb);
            }
        }

        // The toolbar grows by the title bar height because the title bar is hidden below;
        // notifyWebVideoClose subtracts the same amount.
        if (mHolder != null && mHolder.toolbar != null) {
            mHolder.toolbar.getLayoutParams().height = mHolder.toolbar.getLayoutParams().height + titlebarHeight;
            mHolder.toolbar.requestLayout();
        }

        if (!isFinishing()) {
            getDetailActivity().setTitleBarVisible(false);
        }
    }

    /**
     * Cannot be dismissed by tapping outside, so the user must pick play or cancel, and each
     * choice runs its own listener.
     */
    private void showNoWifiNoticeDialog(final Context context, final String logpb) {

        AlertDialogHelper.CommonDialogBuilder builder = ThemeHelper.newDialogBuilder(context);

        final long v3AdId = getCurrentAdId();
        final long v3GroupId = getCurrentItem() == null ? 0 : getCurrentItem().mGroupId;

        builder.setMessage(R.string.a4l);
        builder.setPositiveButton(R.string.a4k, new PlayVideoConfirmListener(this, logpb, context, v3GroupId, v3AdId));
        long v3AdId2 = v3AdId;
        builder.setNegativeButton(R.string.a4m, new PlayVideoCancelListener(this, context, v3GroupId, v3AdId2));

        EventLogger.onEventWithValue(context, "video", "net_alert_show", v3GroupId, v3AdId2);

        // 默认点击外面不dimiss
        builder.setCancelable(false);

        builder.show();
    }

    /**
     * Needs a holder. A deleted article is handed to the activity and nothing is bound.
     */
    private void bindItem() {
        if (mHolder == null) {
            return;
        }

        if (mArticle != null && mArticle.mDeleted) {
            if (!isFinishing()) {
                getDetailActivity().onArticleDeleted(mArticle);   //已经删除/下架的新闻
            }
            return;
        }

        ArticleDetailViews holder = mHolder;
        long adId = mParams.adId;
        long groupId = mGroupId;

        holder.infoSection.updateArticle(mArticle);

        // The article's group id replaces the launch group id, and only a positive id is given to
        // the footer.
        if (mArticle != null) {
            groupId = mArticle.mGroupId;
        }
        if (groupId > 0) {
            holder.footerSection.groupId = String.valueOf(groupId);
        }

        // When the article is the one opened to show its top comment, the holder is paused and the
        // bottom view is shown on first layout.
        if (mArticle != null && mArticle.mGroupId == mTopCommentGroupId && mTopCommentGroupId > 0) {
            holder.paused = true;
            holder.scrollView.setShowBottomViewOnFirstLayout(true);
        }

        tryBindContent(holder, mArticle, groupId, adId, false);
        // Applied after content binding; the night overlay is refreshed last because it depends on
        // the holder's initialized state.
        tryRefreshHolderTheme(holder, AppFeatureConfig.isAppFeatureEnabled());
        handleNatantLevel(holder, mArticle);
        handleDisplayType();
        refreshNightOverlay();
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

        /**
         * The byte parameter is not used; this constructor only calls the private one.
         */
        WebImpressionInfo(byte marker) {
            this();
        }

        @Override
        public final String toString() {
            return "url = " + url + ", screencount = " + screenCount + ", precentage = " + percentage +
                    ", maxscrollheight = " + maxScrollHeight;
        }

    }
}
