/*
 * Takes its arguments, article and article detail from the host activity, so setup waits for
 * onActivityCreated. There the views go into a PicGroupViews holder, the scroll, download and
 * swipe-back listeners are wired, a DetailCommentFragment is added as a child, and bindItem runs
 * last. bindItem pushes counts to the activity, fills the gallery or loads the article url, and
 * gets ArticleInfo from an eight-entry cache or from DetailDataManager. Comment writes arrive as
 * MSG_WRITE_COMMENT on a main-thread handler, and posts and deletes adjust the article's comment
 * count shown by the activity. Web pages get impression adapters and reading progress per url,
 * with the url's fragment cut off.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.autocomment.fragment.DetailCommentFragment;
import com.ss.android.article.base.feature.app.impression.ImpressionListAdapter;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.DetailBottomBarPresenter;
import com.ss.android.article.base.feature.detail2.model.DetailArguments;
import com.ss.android.article.base.feature.detail2.model.DetailDataManager;
import com.ss.android.article.base.feature.detail2.picgroup.panel.PicGroupPanel;
import com.ss.android.article.base.feature.detail2.picgroup.panel.PicGroupViews;
import com.ss.android.article.base.feature.detail2.picgroup.panel.TextLinkController;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.ui.ScrollWebView;
import com.ss.android.article.base.ui.SwipeBackLayout;
import com.ss.android.auto.commentpublish.view.CommentPublishDialog;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.comment.action.model.CommentItem;
import com.ss.android.common.event.EventLogger;
import com.ss.android.digg.DiggBuryHelper;
import com.ss.android.model.ItemType;
import com.ss.android.newmedia.app.StateViewHolder;
import com.ss.android.newmedia.util.WebDownloadUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Detail page of a picture group. A native picture group is shown in the {@link PicGroupPanel}
 * gallery, a web picture group in the web view; both share the comment list below and the swipe
 * back layout around it. The host is always a {@link NewDetailActivity}.
 */
public class NewPicGroupDetailFragment extends BaseFragment implements Handler.Callback {

    static final String TAG = "NewPicGroupDetailFragment";
    /**
     * handleMessage opens the comment input for this value of Message.what and leaves all other
     * values unhandled.
     */
    static final int MSG_WRITE_COMMENT = 17;

    Context mContext;
    View mRootView;
    PicGroupViews mHolder;
    DetailBottomBarPresenter mDetailHelper;
    DetailCommentFragment mCommentFragment;
    /**
     * Bound to the main looper with this fragment as its callback, so handleMessage always runs on
     * the UI thread. onDestroy drops its pending messages.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper(), this);
    AppData mAppData;
    SpipeData mSpipe;
    Article mArticle;
    long mGroupId;
    /**
     * Reset to 0 each time the comment input opens and on every comment list retry.
     */
    int mJsCommentReqId;
    boolean mHasRefreshWhenCommentListAdapterInScreen;
    boolean mIsCommentListAdapterInScreen;
    boolean mPannable;
    /**
     * One third of the screen height in pixels, set in onActivityCreated; for example, a display
     * 1920 pixels high gives 640.
     */
    int mSwipeHeight;
    View mSwipeBackGuideView;
    /**
     * Holds up to 8 ArticleInfo objects keyed by group id. bindItem reads it before asking
     * mDataManager, and onArticleInfoLoaded fills it, so rebinding a recently seen group needs no
     * new load.
     */
    final LruCache<Long, ArticleInfo> mInfoCache = new LruCache<>(8);
    final Map<String, String> mPgcArticleCommentDraftMap = new HashMap<>();
    private DetailArguments mParams;
    private DetailDataManager mDataManager;
    private DiggBuryHelper mActionHelper;
    private ImpressionListAdapter mImpressionListAdapter;
    /**
     * One impression adapter per key of the form groupId_url, created by
     * ensureImpressionListAdapter. onDestroy pauses every adapter in it.
     */
    private final Map<String, ImpressionListAdapter> mImpressionListMap = new HashMap<>();
    /**
     * Reading progress per url with its fragment cut off; getCurrentImpressionInfo creates each
     * entry on first access.
     */
    private final Map<String, WebImpressionInfo> mWebImpressionMap = new HashMap<>();

    /**
     * Casts without a check, so the host must be a NewDetailActivity. It returns null while the
     * fragment is detached.
     */
    public final NewDetailActivity getDetailActivity() {
        return (NewDetailActivity) getActivity();
    }

    /**
     * A detached fragment counts as finishing, so callers can use this one check as their guard
     * before touching the activity.
     */
    public final boolean isFinishing() {
        return getActivity() == null || getActivity().isFinishing();
    }

    /**
     * Does nothing while the fragment is detached.
     */
    public final void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only singletons and the empty view holder are set here; the views are found later in
        // onActivityCreated, after the layout has been inflated.
        mContext = getContext();
        mAppData = AppData.getInstance();
        mSpipe = SpipeData.getInstance();
        mHolder = new PicGroupViews();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.new_pic_group_detail_fragment, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This setup needs both the inflated view and the host's arguments and article, so it
        // cannot move to onCreate.
        NewDetailActivity activity = getDetailActivity();
        mParams = activity.getDetailParams();
        mArticle = activity.getArticle();
        // The article's group id wins, and the group id from the arguments is used only when the
        // activity has no article.
        mGroupId = mArticle != null ? mArticle.mGroupId : mParams.groupId;
        // Integer division: a screen 1920 pixels high gives 640.
        mSwipeHeight = getResources().getDisplayMetrics().heightPixels / 3;
        mActionHelper = new DiggBuryHelper(mContext);
        // The presenter is given mHandler, whose callback is this fragment's handleMessage.
        mDetailHelper = new DetailBottomBarPresenter(activity, ItemType.ARTICLE, mHandler, mActionHelper, "detail");

        PicGroupViews holder = mHolder;
        holder.swipeBackLayout = (SwipeBackLayout) mRootView.findViewById(R.id.b_);
        holder.listView = (ListView) mRootView.findViewById(R.id.aum);
        holder.headerView = mRootView.findViewById(R.id.ac);
        holder.titleBar = (ScrollWebView) mRootView.findViewById(R.id.auj);
        holder.menuHelper = new CommentEmptyHolder(mRootView.findViewById(R.id.as6));
        // initListeners is called right after the panel is built, before bindItem touches the
        // panel.
        holder.picGroupPanel = new PicGroupPanel(this, getResources(), mRootView, mRootView.findViewById(R.id.axq),
                null, new ToolbarClickListener(this));
        holder.picGroupPanel.initListeners();
        holder.textLinkController = new TextLinkController(activity, (ViewGroup) mRootView.findViewById(R.id.a0z), mRootView);
        mDataManager = new DetailDataManager(mContext, mParams);
        if (holder.listView != null) {
            holder.listView.setOnScrollListener(new CommentListScrollListener(this));
        }
        if (holder.titleBar != null) {
            holder.titleBar.setDownloadListener(new DownloadStartListener(this));
        }
        if (holder.swipeBackLayout != null) {
            // Swipe-to-close is on unless the arguments set disableSwipeClose.
            holder.swipeBackLayout.setSwipeBackDelegate(new PictureSwipeBackListener(this, !mParams.disableSwipeClose));
            holder.swipeBackLayout.setOnFinishListener(new SwipeBackFinishListener(this));
        }

        // The comment fragment is created only when the activity has an article.
        // commitAllowingStateLoss lets the transaction run even after the state has been saved, at
        // the cost of losing it if that state is later restored.
        if (mArticle != null) {
            mCommentFragment = DetailCommentFragment.newInstance("pic_group", String.valueOf(mArticle.mGroupId),
                    String.valueOf(mArticle.mItemId), null, mArticle.mLogPb);
            mCommentFragment.setCommentCountListener(new CommentCountListener(this));
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.wm, mCommentFragment);
            transaction.commitAllowingStateLoss();
        }
        // bindItem runs last because it reads the holder views, mDataManager and mParams that are
        // set above.
        bindItem();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped first, so no MSG_WRITE_COMMENT runs against a destroyed
        // fragment.
        mHandler.removeCallbacksAndMessages(null);
        // Every impression adapter is paused, not only the current one.
        for (ImpressionListAdapter adapter : mImpressionListMap.values()) {
            adapter.onPause();
        }
        if (mHolder != null && mHolder.picGroupPanel != null) {
            mHolder.picGroupPanel.releaseFeed();
        }
        if (mDataManager != null) {
            mDataManager.onDestroy();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Once the view is gone, every message is reported as handled and does nothing.
        if (!isViewValid()) {
            return true;
        }
        if (msg.what == MSG_WRITE_COMMENT) {
            handleWriteComment();
            return true;
        }
        // Returning false passes the message on to Handler.handleMessage, which does nothing in
        // the base Handler.
        return false;
    }

    final boolean isNativePictureArticle() {
        return mArticle != null && mArticle.isPictureArticle();
    }

    final boolean isWebPictureArticle() {
        return mArticle != null && mArticle.isWebPictureArticle();
    }

    /**
     * Only checks for nulls and creates nothing; bindItem uses it to guard the native gallery
     * branch.
     */
    final boolean ensurePictureArticle(PicGroupViews holder) {
        return holder != null && holder.picGroupPanel != null && holder.picGroupPanel.detailLayout != null;
    }

    final boolean ensurePictureWeb(PicGroupViews holder) {
        return holder != null && holder.titleBar != null && holder.picGroupPanel != null;
    }

    /**
     * 0 stands for no article; otherwise the result is the article's own display type.
     */
    final int getCurrentDisplayType() {
        return mArticle == null ? 0 : mArticle.getDisplayType();
    }

    /**
     * Binds the current article: a deleted one is handed to the activity, the others fill the
     * gallery or the web view and the comment counters of the bars.
     */
    final void bindItem() {
        if (mHolder == null || mArticle == null || isFinishing()) {
            return;
        }
        // A deleted article returns here, so no counts, content or info load are set up for it.
        if (mArticle.mDeleted) {
            getDetailActivity().onArticleDeleted(mArticle);
            return;
        }
        NewDetailActivity activity = getDetailActivity();
        // Counts, favorite state and comment entry go to the activity before the content, for
        // either kind of page.
        activity.setCommentCount(mArticle.mCommentCount);
        activity.setFavorIconSelected(mArticle.mIsFavor, false);
        activity.setCommentEnabled(!mArticle.mBanComment);
        // setArticle always runs in this branch. A missing ArticleDetail only leaves the article's
        // picture list as it was, because the list is copied from the detail before the layout
        // sees either one.
        if (isNativePictureArticle() && ensurePictureArticle(mHolder)) {
            ArticleDetail detail = activity.getArticleDetail();
            if (detail != null) {
                mArticle.mPictureDetailItemList = detail.mPictureDetailItemList;
                mHolder.picGroupPanel.detailLayout.setArticleDetail(detail);
            }
            mHolder.picGroupPanel.detailLayout.setArticle(mArticle);
        } else if (isWebPictureArticle() && ensurePictureWeb(mHolder) && !TextUtils.isEmpty(mArticle.mArticleUrl)) {
            mHolder.titleBar.loadUrl(mArticle.mArticleUrl);
        }
        // A cached info is applied to the gallery only. The detail layout and the text links
        // receive info only through onArticleInfoLoaded after a fresh load.
        ArticleInfo info = mInfoCache.get(mArticle.mGroupId);
        if (info != null) {
            mHolder.picGroupPanel.setArticleInfo(info);
        } else {
            // The callback ignores the article it is handed and uses only the loaded info.
            mDataManager.loadArticleInfo(mArticle.getItemKey(), mArticle, mParams.detailSource,
                    (article, loaded) -> onArticleInfoLoaded(loaded));
        }
    }

    /**
     * The picture group's info, once loaded: the gallery gets its related pages and the title bar
     * its ad.
     */
    final void onArticleInfoLoaded(ArticleInfo info) {
        // A load can finish after the view is gone; its result is then dropped and not cached.
        if (!isViewValid()) {
            return;
        }
        // Cached under info.groupId, the same key bindItem looks up as the article's group id.
        mInfoCache.put(info.groupId, info);
        mHolder.picGroupPanel.setArticleInfo(info);
        mHolder.picGroupPanel.detailLayout.setBindArticleInfo(info);
        mHolder.textLinkController.bindArticleInfo(info);
    }

    /**
     * Logs a slide_detail event with the given label for mGroupId. The extra carries item_id,
     * which is 0 when there is no article.
     */
    final void onPictureEvent(String label) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("item_id", mArticle != null ? mArticle.mItemId : 0L);
        } catch (JSONException e) {
        }
        EventLogger.onEvent(getActivity(), "slide_detail", label, mGroupId, 0L, extra);
    }

    public final void sendRecomAdShowEvent() {
        onPictureEvent("recom_ad_show");
    }

    /**
     * Opens the host's options menu; nothing happens while the fragment is detached.
     */
    final void handleDisplaySettingClick() {
        if (getActivity() != null) {
            getActivity().openOptionsMenu();
        }
    }

    /**
     * Back first closes a panel that has finished showing, then steps back through the web view's
     * history, and only when neither applies finishes the activity.
     */
    public void onBackPressed() {
        if (mHolder != null && mHolder.picGroupPanel != null && mHolder.picGroupPanel.finishedShowing) {
            mHolder.picGroupPanel.closePanel();
            return;
        }
        if (mHolder != null && mHolder.titleBar != null && mHolder.titleBar.canGoBack()) {
            mHolder.titleBar.goBack();
            return;
        }
        finish();
    }

    /**
     * Opens the comment input for the current picture group; a banned group turns the comment
     * entry off instead.
     */
    public final void handleWriteComment() {
        if (mArticle == null || isFinishing()) {
            return;
        }
        if (mArticle.mBanComment) {
            getDetailActivity().setCommentEnabled(false);
            return;
        }
        CommentPublishDialog dialog = new CommentPublishDialog(getActivity());
        dialog.groupId = String.valueOf(mGroupId);
        dialog.commentCallback = new CommentPublishCallback(this, dialog);
        dialog.show();
        // The request id is cleared each time the input opens, as CommentEmptyHolder.retry also
        // does.
        mJsCommentReqId = 0;
    }

    /**
     * The event label is post_comment_ followed by the status, so a status of success gives
     * post_comment_success. The image and emoticon flags go out as the strings 1 and 0, and the
     * comment time is sent as given.
     */
    final void reportPostCommentSuccessEvent(String status, String commentId, boolean hasImage, boolean hasEmotion,
                                             String extra, long commentTime) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("comment_id", commentId);
            json.put("with_pic", hasImage ? "1" : "0");
            json.put("with_emoticon", hasEmotion ? "1" : "0");
            json.put("extra", extra);
            json.put("comment_time", commentTime);
        } catch (JSONException e) {
        }
        EventLogger.onEvent(getActivity(), "comment", "post_comment_" + status, mGroupId, 0L, json);
    }

    /**
     * Adds one to the article's comment count and pushes the new count to the activity. A null
     * item, a missing article or a finishing activity leaves the count unchanged.
     */
    final void onPostSuccess(CommentItem item) {
        if (item == null || mArticle == null || isFinishing()) {
            return;
        }
        mArticle.mCommentCount++;
        getDetailActivity().updateCommentCount(mArticle.mCommentCount);
    }

    /**
     * The count never goes below 0: a count of 3 becomes 2 and the activity shows 2, while a count
     * of 0 stays 0. The delete is confirmed with UpdateItemManager in both cases, and is skipped
     * only for a null item.
     */
    final void doDeleteComment(CommentItem item) {
        if (item == null) {
            return;
        }
        if (mArticle != null && mArticle.mCommentCount > 0) {
            mArticle.mCommentCount--;
            // The activity is updated only while it is alive, but the article's count drops either
            // way.
            if (!isFinishing()) {
                getDetailActivity().updateCommentCount(mArticle.mCommentCount);
            }
        }
        UpdateItemManager.getInstance(getContext()).confirmDeleteComment(item.commentId);
    }

    /**
     * Builds an extra with the label browser and an ext_json holding the url, plus the group and
     * item ids when there is an article, then lets WebDownloadUtils show the download dialog.
     */
    final void handleDownload(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        JSONObject extra = new JSONObject();
        JSONObject ext = new JSONObject();
        try {
            ext.put("url", url);
            if (mArticle != null) {
                ext.put("group_id", mArticle.mGroupId);
                ext.put("item_id", mArticle.mItemId);
            }
            extra.put("label", "browser");
            extra.put("ext_json", ext);
        } catch (JSONException e) {
        }
        WebDownloadUtils.showDownloadDialog(mContext, url, userAgent, contentDisposition, mimeType, contentLength,
                extra, new long[1]);
    }

    /**
     * Returns -1 while nothing more can be loaded, otherwise the index of the page to load.
     */
    final int needLoadMore(PicGroupViews holder) {
        // Any one of these blocks loading: no more pages, a refresh in progress, or a finished
        // list. For example, hasMore true, refreshing false, finished false and pageIndex 2
        // returns 2.
        if (holder == null || !holder.hasMore || holder.refreshing || holder.finished) {
            return -1;
        }
        return holder.pageIndex;
    }

    final void handleCommentListImpression(PicGroupViews holder) {
        if (holder == null || holder.listView == null || holder.footerView == null || mArticle == null) {
            return;
        }
        // Reports enter_comment once per holder: the first time the footer is shown, loaded is
        // set, so later calls skip the report.
        if (!holder.loaded && holder.footerView.isShown()) {
            holder.loaded = true;
            onPictureEvent("enter_comment");
        }
    }

    /**
     * Normalises the web view's original url by cutting everything from the first '#', so
     * a.html#p2 and a.html#p3 count as the same page. An empty url or about:blank gives null.
     */
    private String getCurrentUnifyUrl() {
        if (mHolder == null || mHolder.titleBar == null) {
            return null;
        }
        String url = mHolder.titleBar.getOriginalUrl();
        if (TextUtils.isEmpty(url) || "about:blank".equals(url)) {
            return null;
        }
        int index = url.indexOf('#');
        return index >= 0 ? url.substring(0, index) : url;
    }

    final WebImpressionInfo getCurrentImpressionInfo() {
        String url = getCurrentUnifyUrl();
        if (url == null) {
            return null;
        }
        WebImpressionInfo info = mWebImpressionMap.get(url);
        if (info == null) {
            info = new WebImpressionInfo();
            info.url = url;
            // state is the map size when the entry is created, so the first url gets 0 and the
            // second gets 1; an existing entry is returned unchanged.
            info.state = mWebImpressionMap.size();
            mWebImpressionMap.put(url, info);
        }
        return info;
    }

    final String ensureImpressionListAdapter(String url) {
        // An empty argument means the current web url.
        String unifyUrl = TextUtils.isEmpty(url) ? getCurrentUnifyUrl() : url;
        // With no url at all this returns null and leaves the current adapter as it was.
        if (TextUtils.isEmpty(unifyUrl)) {
            return null;
        }
        String key = mGroupId + "_" + unifyUrl;
        ImpressionListAdapter adapter = mImpressionListMap.get(key);
        if (adapter == null) {
            // The map key is groupId_url, but the adapter's own name also holds the map size at
            // creation. For example, group 42 with one adapter already present and url u gives the
            // key 42_u and the name 42_1_u.
            adapter = new ImpressionListAdapter(mGroupId + "_" + mImpressionListMap.size() + "_" + unifyUrl, null);
            mImpressionListMap.put(key, adapter);
        }
        // The adapter found or created becomes the current one, which onImpressionListScroll then
        // feeds.
        mImpressionListAdapter = adapter;
        return key;
    }

    final void onImpressionListScroll(int scrollY) {
        ensureImpressionListAdapter("");
        if (mImpressionListAdapter != null && mHolder.titleBar != null && mHolder.titleBar.getHeight() > 0) {
            // Integer division turns the scroll offset into whole screens scrolled: 2500 pixels in
            // a 1000-pixel-high view gives 2. A zero height skips the call and so avoids dividing
            // by zero.
            mImpressionListAdapter.onScrollChanged(scrollY / mHolder.titleBar.getHeight());
        }
    }

    /**
     * The empty or error state of the comment list; a retry reloads the comments.
     */
    final class CommentEmptyHolder extends StateViewHolder {

        CommentEmptyHolder(View view) {
            super(view);
        }

        /**
         * A refresh from the state view goes through retry.
         */
        @Override
        protected final void refresh() {
            retry();
        }

        /**
         * Asks mDetailHelper for showDeleteTip with empty text, 0 and true, then resets
         * mJsCommentReqId. Without a presenter it does nothing.
         */
        final void retry() {
            if (mDetailHelper != null) {
                mDetailHelper.showDeleteTip("", 0L, true);
                mJsCommentReqId = 0;
            }
        }
    }

    /**
     * Reading progress of one loaded url of a web picture group.
     */
    static final class WebImpressionInfo {
        public String url;
        /**
         * The order in which this url was first seen, as set by getCurrentImpressionInfo.
         */
        public int state = 0;
        public int screenCount;
        public float percentage;
        public int maxScrollHeight;
    }
}
