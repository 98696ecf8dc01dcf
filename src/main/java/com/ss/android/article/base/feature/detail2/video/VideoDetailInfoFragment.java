/*
 * Shows the info pane of a video detail page: a ListView with no rows of its own whose two header
 * views are the video content view and a related-video section, with loading and empty states
 * around it. The host sets the article and optionally its detail, and newInstance supplies the
 * category name and group id. onViewCreated runs init to size image cells and build the loaders,
 * then initViewHolder. The first onResume binds the detail (given or loaded) and requests article
 * info, and onArticleInfoLoaded merges that info into the Article, saves changed stats, and fills
 * the related section and video view. Lifecycle methods pause, resume and stop the loaders, and
 * EventBus follow events update the subscribe state.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bytedance.article.common.monitor.FpsMonitor;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.http.util.TaskInfo;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.common.ad.AdEventReporter;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.ArticleDetailLoader;
import com.ss.android.article.base.feature.detail.presenter.CommentRequest;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.article.base.feature.detail2.video.related.RelatedVideoSection;
import com.ss.android.article.base.feature.detail2.video.related.VideoDetailHolder;
import com.ss.android.article.base.feature.detail2.video.related.VideoDetailView;
import com.ss.android.article.base.feature.feed.FeedHost;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.model.NewVideoRef;
import com.ss.android.article.base.helper.ArticleConfig;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.auto.sharedialog.LayoutUtils;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.ui.emptyview.BasicCommonEmptyView;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.common.event.EventLogger;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.common.performance.ListViewConfig;
import com.ss.android.common.ui.view.LoadingFlashView;
import com.ss.android.common.util.NetworkMonitor;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.globalcard.event.StatusInfo;
import com.ss.android.image.AvatarImageLoader;
import com.ss.android.image.BaseImageManager;
import com.ss.android.image.FrescoUtils;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.model.SpipeItem;
import com.ss.android.newmedia.model.ArticleCacheResponse;
import com.ss.android.newmedia.score.ScoreManager;
import com.ss.android.upload.event.StatusEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own ArticleDetailLoader listener, so loader results come back through
 * onDetailLoaded, onLocalDetailLoaded and onArticleInfoLoaded on this instance.
 */
public class VideoDetailInfoFragment extends BaseFragment implements WeakHandler.Callback, ArticleDetailLoader.Listener {
    private AppData mAppData;
    private AppSettings2 mIns;
    private FragmentActivity mContext;
    private LayoutInflater mInflater;
    private View mRootView;
    protected BaseImageManager mImageManager;
    private String mFromActivityName;
    private String mSeriesId;
    private ScoreManager mScoreManager;
    private NetworkMonitor networkMonitor;
    /**
     * The handler keeps this fragment only as a weak callback; handleMsg ignores every message it
     * receives.
     */
    private final WeakHandler mHandler = new WeakHandler(this);

    /**
     * The mediaId is stored under "category_name", which extractParams reads back into
     * mCategoryName, the category later given to the ArticleDetailLoader; the group id becomes
     * mGroupId for related-video events.
     */
    public static VideoDetailInfoFragment newInstance(String mediaId, long groupId) {
        Bundle args = new Bundle();
        args.putString("category_name", mediaId);
        args.putLong("group_id", groupId);

        VideoDetailInfoFragment fragment = new VideoDetailInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister at the end of onDestroy; in between,
        // handleUserFollowEvent receives StatusInfo events, possibly before the view holder
        // exists.
        EventBus.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savdInstanceState) {
        mRootView = inflater.inflate(R.layout.zp, container, false);
        return mRootView;
    }

    FpsMonitor mMonitorFPS;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The null check keeps a single monitor per fragment instance even if the view is created
        // again; it is built only while the FPS switch is on.
        if (mMonitorFPS == null && MonitorReporter.isFpsSwitchOn()) {
            mMonitorFPS = new FpsMonitor(getContext(), "fps_video_detail");
        }
        // init must come first: it creates mInflater, mIns, networkMonitor and the image loaders
        // that initViewHolder and the header sections consume.
        init();
        initViewHolder(mRootView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onViewCreated, so mHolder already exists when initScoreManager hands the
        // score manager to the video view.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            initScoreManager(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the loaders that onStop paused; each is null-checked because onResume can run
        // before init has built them.
        if (mDetailLoader != null) {
            mDetailLoader.resumeAll();
        }
        if (mCellImageLoader != null) {
            mCellImageLoader.resume();
        }
        if (mCellLargeImageLoader != null) {
            mCellLargeImageLoader.resume();
        }
        if (mAdImageLoader != null) {
            mAdImageLoader.resume();
        }
        if (mUserAvatarLoader != null) {
            mUserAvatarLoader.resume();
        }
        // Content is bound only on the first resume; later resumes keep what is shown, so
        // setArticle and setDetail must be called before this point.
        if (mFirstResume) {
            mFirstResume = false;
            bindItem();
            requestScore("1000003");
        }

        // The stay timer restarts here only when content was already bound; otherwise
        // onArticleInfoLoaded starts it once the info arrives. onPause sets it back to zero.
        if (mHolder.contentLoaded) {
            mStayTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onStop() {
        // Loaders are only paused here and kept for a later onResume; onDestroy stops them for
        // good.
        super.onStop();
        if (mUserAvatarLoader != null) {
            mUserAvatarLoader.pause();
        }
        if (mDetailLoader != null) {
            mDetailLoader.pauseAll();
        }
        if (mAdImageLoader != null) {
            mAdImageLoader.pause();
        }
        if (mCellImageLoader != null) {
            mCellImageLoader.pause();
        }
        if (mCellLargeImageLoader != null) {
            mCellLargeImageLoader.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (networkMonitor != null) {
            networkMonitor.unregister();
        }

        if (mUserAvatarLoader != null) {
            mUserAvatarLoader.stop();
        }

        if (mTaskInfo != null) {
            mTaskInfo.cancel();
        }

        if (mDetailLoader != null) {
            mDetailLoader.resumeAll();
        }

        if (mCellImageLoader != null) {
            mCellImageLoader.stop();
        }

        if (mCellLargeImageLoader != null) {
            mCellLargeImageLoader.stop();
        }

        if (mAdImageLoader != null) {
            mAdImageLoader.stop();
        }

        if (mScoreManager != null) {
            mScoreManager.cancelPending();
        }
        EventBus.unregister(this);
    }

    // 文章实体
    Article mArticle;
    String mCategoryName;
    long mGroupId;
    VideoDetailHolder mHolder;

    int[] mListViewVisibleRange;

    /**
     * tryBindContent loads this article, and onArticleInfoLoaded compares results to it by
     * identity, so replacing it after a request went out makes that response show the empty view.
     */
    public void setArticle(Article article) {
        this.mArticle = article;
    }

    private ArticleDetail mDetail;

    /**
     * When set before binding, tryBindContent uses this detail directly instead of loading one;
     * doOnDetailLoaded replaces it only with a detail whose content is non-empty.
     */
    public void setDetail(ArticleDetail detail) {
        mDetail = detail;
    }

    int mCellMaxLargeHeight;
    int mCellLargeWidth;
    int mCellImageHeight;
    int mCellImageWidth;
    ImageLoader mCellImageLoader;
    ImageLoader mCellLargeImageLoader;
    private ArticleDetailLoader mDetailLoader;
    private AvatarImageLoader mUserAvatarLoader;
    protected TaskInfo mTaskInfo;

    private ImageLoader mAdImageLoader;
    private int mAdImageWidth;
    /**
     * Cleared by the first onResume so bindItem and requestScore run once per fragment instance.
     */
    boolean mFirstResume = true;


    /**
     * A no-op until initViewHolder has set mHolder. A deleted article is handed to the activity
     * without binding. Otherwise every loaded flag is reset so bindVideoPage can mark the content
     * as loaded again.
     */
    public void bindItem() {
        if (mHolder == null)
            return;

        if (mArticle != null && mArticle.mDeleted && !isFinishing()) {
            getDetailActivity().handleDeletedArticle(mArticle);
            return;
        }

        mHolder.infoLoaded = false;
        mHolder.commentLoaded = false;
        mHolder.recommendLoaded = false;
        mHolder.adLoaded = false;
        mHolder.contentLoaded = false;
        mHolder.bottomLoaded = false;
        mHolder.topLoaded = false;
        tryBindContent(mHolder);
    }

    public void resetStayTime() {
        mStayTime = 0;
    }

    private void init() {
        // finish() only asks the activity to close; init keeps running, with mCategoryName left
        // null when there were no arguments.
        if (!extractParams()) {
            getActivity().finish();
        }
        final Resources res = getResources();
        res.getDimensionPixelSize(R.dimen.f0);
        res.getDimensionPixelSize(R.dimen.ez);
        int cellImageMaxWidth = res.getDimensionPixelSize(R.dimen.gx);
        res.getDimensionPixelSize(R.dimen.gw);
        int cellImageDefaultWidth = res.getDimensionPixelSize(R.dimen.gz);
        int screenWidth = res.getDisplayMetrics().widthPixels;
        int cellImageHorizMargin = res.getDimensionPixelOffset(R.dimen.gy);
        int cellLargeHorizMargin = res.getDimensionPixelOffset(R.dimen.gv);
        // Small cells take a third of the screen width less the margin, clamped to [default, max].
        // For example, screen 1080 and margin 60 give 340; with default 200 and max 300 the width
        // becomes 300, and the 16:9 height is 300*9/16 = 168 after integer division.
        int cellImageAvgWidth = (screenWidth - cellImageHorizMargin) / 3;
        if (cellImageAvgWidth < cellImageDefaultWidth) {
            cellImageAvgWidth = cellImageDefaultWidth;
        }
        if (cellImageAvgWidth <= cellImageMaxWidth) {
            mCellImageWidth = cellImageAvgWidth;
        } else {
            mCellImageWidth = cellImageMaxWidth;
        }
        mCellImageHeight = (mCellImageWidth * 9) / 16;

        // Large cells span the screen less their margin, and their height is capped at that same
        // width, giving at most a square.
        mCellLargeWidth = screenWidth - cellLargeHorizMargin;
        mCellMaxLargeHeight = mCellLargeWidth;

        mAppData = AppData.getInstance();
        mIns = AppSettings2.getInstance(getContext());
        mContext = getActivity();
        mInflater = LayoutInflater.from(mContext);
        mTaskInfo = new TaskInfo();

        mImageManager = new BaseImageManager(getContext());

        // Ad images span the screen width less 30dp.
        mAdImageWidth = LayoutUtils.getScreenWidth() - LayoutUtils.dpToPx(30);
        mTaskInfo = new TaskInfo();
        networkMonitor = new NetworkMonitor(mContext);
        // Each loader shares mImageManager and the TaskInfo assigned just above, the same object
        // onDestroy cancels.
        mAdImageLoader = new ImageLoader(getContext(), mTaskInfo, 8, 2, mImageManager,
                mAdImageWidth, 2000);

        mCellImageLoader = new ImageLoader(getContext(), mTaskInfo, 16, 20, 2, mImageManager,
                mCellImageWidth, mCellImageHeight);

        mCellLargeImageLoader = new ImageLoader(getContext(), mTaskInfo, 8, 2, mImageManager,
                mCellLargeWidth, mCellMaxLargeHeight);

        int avatarDimen = res.getDimensionPixelOffset(R.dimen.fd);
        mUserAvatarLoader = new AvatarImageLoader(R.drawable.a2q, mTaskInfo, mImageManager, avatarDimen, avatarDimen, true);

        // The loader starts disabled. onResume and onStop still call resumeAll and pauseAll on it.
        mDetailLoader = new ArticleDetailLoader(mCategoryName, "", new JSONObject(), 0, this, 64);
        mDetailLoader.setLoadMode(1);
        mDetailLoader.disable();
    }

    /**
     * Returns false only when there are no arguments at all; missing keys leave a null category
     * name and a group id of 0.
     */
    private boolean extractParams() {
        Bundle args = getArguments();
        if (args == null) {
            return false;
        }
        mCategoryName = args.getString("category_name");
        mGroupId = args.getLong("group_id");
        return true;
    }

    /**
     * Builds the holder, attaches it as the root view's tag, adds the two header views before
     * setting the adapter, and assigns mHolder last, so bindItem does nothing until this method
     * finishes.
     */
    protected void initViewHolder(View view) {
        VideoDetailHolder holder = new VideoDetailHolder();
        holder.contentLayout = (FrameLayout) view.findViewById(R.id.lc);
        holder.listView = (ListView) view.findViewById(R.id.aum);
        holder.bottomBar = (RelativeLayout) view.findViewById(R.id.auk);
        holder.loadingView = (LoadingFlashView) view.findViewById(R.id.j6);
        holder.emptyView = (BasicCommonEmptyView) view.findViewById(R.id.j5);
        holder.emptyView.setIcon(StatusDrawables.getErrorDrawable());
        holder.emptyView.setText(StatusDrawables.getNetworkErrorText());
        // The empty view's refresh action goes to InfoClickListener, which receives this fragment.
        holder.emptyView.setOnRefreshListener(new InfoClickListener(this));
        view.setTag(holder);

        ListViewConfig.configure(mIns.hackWebcoreHandler.value, mIns.hackWebcoreHandlerZte.value, mIns.hackWebcoreHandlerAll.value);

        addVideoContentLayout(holder);
        addVideoInfoLayout(holder);
        initOrNewCommentAdapter(holder);
        // Both the global-layout and scroll listeners are given this fragment so they can reach
        // its holder and handlers.
        holder.listView.getViewTreeObserver().addOnGlobalLayoutListener(new VideoInfoLayoutListener(this));

        holder.listView.setOnScrollListener(new VideoDetailScrollListener(this));

        mHolder = holder;
    }

    /**
     * True only when the last adapter position is visible and that child's bottom fits within the
     * list height. With 20 items, first visible 15 and last visible 19, the child index is 19 - 15
     * = 4, and its bottom is compared against getHeight().
     */
    public boolean isListViewReachBottomEdge(final AbsListView listview) {
        boolean result = false;
        if (listview.getLastVisiblePosition() == (listview.getCount() - 1)) {
            final View bottomChildView = listview.getChildAt(listview.getLastVisiblePosition() - listview.getFirstVisiblePosition());
            result = (listview.getHeight() >= bottomChildView.getBottom());
        }
        return result;
    }


    /**
     * The videoView check makes this run once per holder. The host NewVideoDetailFragment, if
     * present, gets the new view before it becomes the first header.
     */
    private void addVideoContentLayout(VideoDetailHolder holder) {
        if (holder == null || holder.listView == null || mInflater == null || holder.videoView != null) {
            return;
        }

        View view = mInflater.inflate(R.layout.gq, holder.listView, false);
        holder.videoView = new VideoDetailView(getActivity(), view, mUserAvatarLoader);

        if (getDetailActivity() != null && getDetailActivity().getDetailFragment() instanceof NewVideoDetailFragment) {
            ((NewVideoDetailFragment) getDetailActivity().getDetailFragment()).onAddVideoContentCallBack(holder.videoView);
        }

        // Headers are added as not selectable, so list clicks don't treat them as items.
        holder.listView.addHeaderView(view, null, false);
    }

    /**
     * The related section receives all three image loaders and the cell sizes computed in init,
     * and becomes the second header.
     */
    private void addVideoInfoLayout(VideoDetailHolder holder) {
        LinearLayout view = (LinearLayout) mInflater.inflate(R.layout.tx, holder.listView, false);
        holder.relatedSection = new RelatedVideoSection(getActivity(),
                networkMonitor,
                mInflater,
                view,
                mAdImageLoader,
                mCellImageLoader,
                mCellLargeImageLoader,
                mCellImageWidth, mCellImageHeight,
                mCellLargeWidth, mCellMaxLargeHeight,
                mAdImageWidth);

        holder.listView.addHeaderView(view, null, false);
    }

    /// 开始绑定详情
    void tryBindContent(VideoDetailHolder holder) {
        if (holder == null)
            return;

        // Content is hidden and the loading view shown until onArticleInfoLoaded decides between
        // content and the empty view.
        holder.contentLayout.setVisibility(View.GONE);
        holder.loadingView.startLoading();
        ViewUtils.setViewVisibility(holder.emptyView, View.GONE);
        ViewUtils.setViewVisibility(holder.loadingView, View.VISIBLE);

        if (mDetail == null) {
            if (mArticle != null) {
                mDetailLoader.loadDetail(mArticle.getItemKey(), mArticle, mArticle);
            }
        } else {
            doOnDetailLoaded(mDetail);
        }
        // From bindItem, contentLoaded is true here only if the preset mDetail had non-empty
        // content, because doOnDetailLoaded then calls bindVideoPage, which sets the flag. A read
        // within the last 60000 ms is refreshed: read 30 s ago is refreshed, read 90 s ago is
        // skipped.
        if (holder.contentLoaded) {
            final long now = System.currentTimeMillis();
            if (mArticle != null && now - mArticle.mReadTimestamp < 60000) {
                updateReadStatus(mArticle);
            }
        }

        // The section always gets the current article, even null, before any info arrives.
        holder.relatedSection.setArticle(mArticle);

        // request article info
        if (mArticle != null) {
            // Without a network the info request is skipped and onArticleInfoLoaded runs with null
            // info, which shows the empty view and logs related_video_stat.
            if (NetworkUtils2.isNetworkAvailable(mContext)) {
                mDetailLoader.requestArticleInfo(mArticle.getItemKey(), mArticle, "apn");
            } else {
                onArticleInfoLoaded(mArticle, null);
            }
        }
    }

    /**
     * The in-memory timestamp is updated before the database lookup, so it changes even when no
     * helper is available.
     */
    void updateReadStatus(Article article) {
        if (article != null) {
            article.mReadTimestamp = System.currentTimeMillis();
            ArticleDbHelper attr = ArticleDbHelper.getInstance(mContext);
            if (attr == null) {
                return;
            }
            attr.markItemRead(article);
            updateCardArticleReadStatus(article);
        }
    }

    /**
     * A negative ArticleConfig.cardPosition turns this off. Otherwise it takes the cell at that
     * index in the feed's current list (index 3 needs at least four cells) and marks only the
     * first sub-article with the same group id as read, saving the card state for that index.
     */
    private void updateCardArticleReadStatus(Article article) {
        if (ArticleConfig.cardPosition < 0 || article == null || mAppData == null) {
            return;
        }

        FeedHost fragment = mAppData.getFeedFragment();
        if (fragment == null) {
            return;
        }
        List<CellRef> currentList = new ArrayList();
        fragment.getCurrentList(-1, currentList);
        if (currentList.size() <= ArticleConfig.cardPosition) {
            return;
        }

        CellRef cellRef = currentList.get(ArticleConfig.cardPosition);
        if (cellRef == null || cellRef.articleList == null || cellRef.articleList.size() == 0) {
            return;
        }

        for (int i = 0; i < cellRef.articleList.size(); i++) {
            CellRef subCellRef = cellRef.articleList.get(i);
            if (subCellRef.article.mGroupId == article.mGroupId) {
                subCellRef.article.mReadTimestamp = System.currentTimeMillis();
                ArticleConfig.saveCardRead(getContext(), cellRef, i);
                return;
            }
        }
    }

    /**
     * The adapter supplies no rows; everything shown in the list comes from the header views.
     */
    private void initOrNewCommentAdapter(VideoDetailHolder holder) {
        if (holder == null) {
            return;
        }
        holder.listView.setAdapter(new EmptyListAdapter(this));
    }


    /**
     * The album impression is recorded once per holder through relatedAlbumShown. The album
     * container counts as seen when its screen top is at least 0 and above the content layout's
     * bottom: layout at y=200 with height 1000 gives bottom 1200, so a container at y=900 counts
     * and one at y=1300 does not.
     */
    final void handleRelatedAlbumImpression(VideoDetailHolder viewHolder) {
        if (viewHolder == null) {
            return;
        }

        if (viewHolder.relatedSection == null ||
                viewHolder.relatedSection.articleInfo == null ||
                viewHolder.relatedSection.articleInfo.relatedAlbum.isEmpty()) {
            return;
        }

        if (viewHolder.relatedAlbumShown) {
            return;
        }

        int[] loc = new int[2];
        viewHolder.contentLayout.getLocationOnScreen(loc);

        int bottom = loc[1] + viewHolder.contentLayout.getHeight();
        viewHolder.relatedSection.relatedAlbumContainer.getLocationOnScreen(loc);

        if (loc[1] >= 0 && loc[1] < bottom) {
            viewHolder.relatedAlbumShown = true;
            viewHolder.relatedSection.articleInfo.relatedAlbum.get(0);
        }
    }

    /// 相关视频的进入事件
    final void handleRelatedVideosImpression(VideoDetailHolder viewHolder) {
        // Pairs the related-list children with newRelatedVideoList by index, up to the smaller
        // count, and stops at the first child whose screen y reaches the cutoff. Type 2 logs an
        // embedded-ad show and type 0 a related-video show, each once per holder; type 3 reports
        // once per ref via isShowed. It returns early when all three holder flags are already set.
        if (viewHolder == null) {
            return;
        }

        if (viewHolder.relatedSection == null ||
                viewHolder.relatedSection.articleInfo == null ||
                viewHolder.relatedSection.articleInfo.newRelatedVideoList.isEmpty()) {
            return;
        }

        if (viewHolder.relatedVideoShown &&
                viewHolder.relatedAlbumShown &&
                viewHolder.embeddedAdShown) {
            return;
        }

        int[] loc = new int[2];
        if (viewHolder.relatedSection.relatedVideoList == null) {
            return;
        }
        // relatedVideoList 是相关视频所在的layout
        viewHolder.relatedSection.relatedVideoList.getLocationInWindow(loc);
        // loc[0] 该layout的左上角坐标x值，loc[1]y值

        for (int i = 0; i < viewHolder.relatedSection.relatedVideoList.getChildCount() && i < viewHolder.relatedSection.articleInfo.newRelatedVideoList.size(); i++) {
            NewVideoRef videoRef = viewHolder.relatedSection.articleInfo.newRelatedVideoList.get(i);
            View child = viewHolder.relatedSection.relatedVideoList.getChildAt(i);

            int[] childLoc = new int[2];
            child.getLocationOnScreen(childLoc);

            // The cutoff is LayoutUtils.getScreenWidth() minus 45dp; this child and every later
            // one are skipped for this pass.
            if (childLoc[1] >= LayoutUtils.getScreenWidth() - ViewUtils.dipToPx(mContext, 45)) {
                return;
            }

            // The ad id stays 0 unless the article's list fields carry a positive one.
            long adId = 0l;
            if (videoRef.article != null && videoRef.article.mListFields != null &&
                    videoRef.article.mListFields.mAdId > 0) {
                adId = videoRef.article.mListFields.mAdId;
            }

            if (videoRef.type == 2 && !viewHolder.embeddedAdShown) {
                JSONObject extra = new JSONObject();
                // An empty logExtra is replaced with the string "{}" so the event always has a
                // log_extra key.
                if (!StringUtils.isEmpty(videoRef.logExtra)) {
                    try {
                        extra.put("log_extra", videoRef.logExtra);
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                } else {
                    try {
                        extra.put("log_extra", "{}");
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                EventLogger.onEvent(mContext, "embeded_ad", "show", adId, 0, extra);
                viewHolder.embeddedAdShown = true;
            }
            if (videoRef.type == 0 && !viewHolder.relatedVideoShown) {
                EventLogger.onEvent(mContext, "detail", "related_video_show", mGroupId, 0);
                viewHolder.relatedVideoShown = true;
            }

            // isShowed is set even when mRelatedAd is null, so such a ref is never checked again.
            if (videoRef.type == 3 && !videoRef.isShowed) {
                if (videoRef.mRelatedAd != null) {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("is_ad_event", 1);
                        obj.put("log_extra", videoRef.mRelatedAd.mLogExtra);
                        AdEventReporter.reportEvent(mContext, "detail_ad_list", "show", videoRef.mRelatedAd.mId, 0, obj, 1);

                    } catch (JSONException e) {
                    }
                    // Tracking URLs are fired outside the try, so they are sent even if building
                    // the report JSON failed.
                    AdStats.trackUrls(videoRef.mRelatedAd.mTrackUrl, mContext);
                }
                videoRef.isShowed = true;
            }

        }
    }


    /**
     * A score manager is created only when series_id is non-empty, the caller's activity_name is
     * "ConcernDetailActivity", and the activity has a window with a decor view; the video view
     * gets it together with the series id when the holder exists.
     */
    private void initScoreManager(Intent intent) {
        if (intent == null) {
            return;
        }
        final Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        mFromActivityName = bundle.getString("activity_name");
        mSeriesId = bundle.getString("series_id");

        if (!TextUtils.isEmpty(mSeriesId) && "ConcernDetailActivity".equals(mFromActivityName)) {
            if (getActivity() == null || getActivity().getWindow() == null || getActivity().getWindow().getDecorView() == null) {
                return;
            }
            mScoreManager = new ScoreManager(getActivity());
            if (mHolder != null) {
                mHolder.videoView.setStatInfo(mScoreManager, mSeriesId);
            }
        }
    }

    /**
     * Does nothing unless initScoreManager created a score manager.
     */
    public void doReceiveScoreAfterLogin() {
        if (mScoreManager != null) {
            mScoreManager.completeTask();
        }
    }

    public void requestScore(String taskId) {
    }

    @Override
    public void onDetailLoaded(String itemKey, Article article, ArticleDetail detail) {
        if (isFinishing()) {
            return;
        }
        doOnDetailLoaded(detail);
    }

    @Override
    public void onLocalDetailLoaded(Article article, SpipeItem spipeItem, ArticleDetail detail) {
        if (isFinishing()) {
            return;
        }

        if (detail != null && detail.mDeleted) {
            if (!isFinishing()) {
                getDetailActivity().handleDeletedArticle(mArticle);
            }
            return;
        } else {

            boolean hasContent = detail != null && !TextUtils.isEmpty(detail.mContent);
            if (!hasContent && NetworkUtils2.isNetworkAvailable(mContext)) {
                mDetailLoader.requestDetail(spipeItem.getItemKey(), article, spipeItem);
                return;
            }
        }
        doOnDetailLoaded(detail);
    }

    @Override
    public void onCommentLoaded(CommentRequest request, boolean refresh) {

    }

    @Override
    public void onArticleInfoLoaded(Article article, ArticleInfo info) {
        if (isFinishing()) {
            return;
        }

        // A result for an article other than the current one shows the empty view, so a stale
        // response cannot overwrite the page.
        if (article == null || article != mArticle) {
            mHolder.loadingView.stopLoading();
            ViewUtils.setViewVisibility(mHolder.contentLayout, View.GONE);
            ViewUtils.setViewVisibility(mHolder.loadingView, View.GONE);
            ViewUtils.setViewVisibility(mHolder.emptyView, View.VISIBLE);
            return;
        }

        // Null info means the request failed or was skipped offline; the empty view is shown and
        // the failure is logged.
        if (info == null) {
            mHolder.loadingView.stopLoading();
            ViewUtils.setViewVisibility(mHolder.contentLayout, View.GONE);
            ViewUtils.setViewVisibility(mHolder.loadingView, View.GONE);
            ViewUtils.setViewVisibility(mHolder.emptyView, View.VISIBLE);

            EventLogger.onEvent(mContext, "video_detail", "related_video_stat", 1, 0);
            return;
        } else {
            if (article != null) {
                article.mIsFavor = info.isFavor;
                if (!isFinishing()) {
                    getDetailActivity().setFavorIconSelected(article.mIsFavor, false);
                }
                StatusEvent.post(String.valueOf(article.getGroupId()), article.mIsFavor);
            }
        }

        // From here info is trimmed to what changed: each field that updates the article sets
        // updated, and each unchanged field is reset to -1, null or false, so updateArticleStats
        // receives only the changes.
        boolean updated = false;

        if (info.diggCount >= 0 && article.mDiggCount != info.diggCount) {
            article.mDiggCount = info.diggCount;
            updated = true;
        } else {
            info.diggCount = -1;
        }

        if (info.buryCount >= 0 && article.mBuryCount != info.buryCount) {
            article.mBuryCount = info.buryCount;
            updated = true;
        } else {
            info.buryCount = -1;
        }


        // The watch count only grows: article 100 with info 90 leaves 100 and sets info to -1,
        // while info 120 raises the article to 120.
        if (info.mVideoWatchCount >= 0 && article.mVideoWatchCount < info.mVideoWatchCount) {
            article.mVideoWatchCount = info.mVideoWatchCount;
            updated = true;
        } else {
            info.mVideoWatchCount = -1;
        }

        // A user vote from the server is adopted only when the article has neither a digg nor a
        // bury locally. When userDigg is set, userBury is always cleared.
        if (info.userDigg) {
            if (!article.mUserDigg && !article.mUserBury) {
                article.mUserDigg = true;
                updated = true;
            } else {
                info.userDigg = false;
            }
            info.userBury = false;
        } else if (info.userBury) {
            if (!article.mUserDigg && !article.mUserBury) {
                article.mUserBury = true;
                updated = true;
            } else {
                info.userBury = false;
            }
        }

        // The page is bound once with the merged counts here and again below after the related
        // section is filled.
        bindVideoPage(mArticle, mHolder, mDetail);

        article.mShareInfo = info.mShareInfo;

        mHolder.loadingView.stopLoading();
        ViewUtils.setViewVisibility(mHolder.contentLayout, View.VISIBLE);
        ViewUtils.setViewVisibility(mHolder.loadingView, View.GONE);
        ViewUtils.setViewVisibility(mHolder.emptyView, View.GONE);

        // The stay timer starts when the content becomes visible.
        mStayTime = System.currentTimeMillis();

        if (!StringUtils.isEmpty(info.shareUrl) && !info.shareUrl.equals(article.mShareUrl)) {
            article.mShareUrl = info.shareUrl;
            updated = true;
        } else {
            info.shareUrl = null;
        }

        if (!StringUtils.isEmpty(info.displayUrl) && !info.displayUrl.equals(article.mDisplayUrl)) {
            article.mDisplayUrl = info.displayUrl;
            updated = true;
        } else {
            info.displayUrl = null;
        }

        if (!StringUtils.isEmpty(info.displayTitle) && !info.displayTitle.equals(article.mDisplayTitle)) {
            article.mDisplayTitle = info.displayTitle;
            updated = true;
        } else {
            info.displayTitle = null;
        }

        // A deleted article gets a zero comment count and its stats are not saved; the block below
        // hands it to the activity instead of binding.
        if (info.deleted) {
            article.mDeleted = true;
            article.mCommentCount = 0;
        }

        if (info.banComment && !article.mBanComment) {
            article.mBanComment = true;
            updated = true;
        }

        if (updated && !info.deleted) {
            ArticleDbHelper.getInstance(mContext).updateArticleStats(info);
        }

        if (mHolder != null && mArticle == article) {
            if (article.mDeleted) {
                if (!isFinishing()) {
                    getDetailActivity().handleDeletedArticle(article);
                }
                return;
            }

            // The old rows are removed so bindArticleInfo fills the related list from empty rather
            // than keeping rows from a previous bind.
            if (mHolder.relatedSection.relatedVideoList != null && mHolder.relatedSection.relatedVideoList.getChildCount() != 0) {
                mHolder.relatedSection.relatedVideoList.removeAllViews();
            }

            mHolder.relatedSection.bindArticleInfo(info);

            bindVideoPage(article, mHolder, mDetail);

            if (mDetail != null && mDetail.mPgcUser != null &&
                    info != null && info.mPgcUser != null) {
                // The pgc user id from info is copied into the detail before the video view binds
                // both.
                mDetail.mPgcUser.user_id = info.mPgcUser.user_id;
            }

            mHolder.videoView.bindArticleInfo(mHolder.relatedSection != null ? mHolder.relatedSection.articleInfo : null, mDetail);

        }

        // The host detail fragment receives the same merged info.
        if (getDetailActivity() != null && getDetailActivity().getDetailFragment() != null) {
            getDetailActivity().getDetailFragment().onArticleInfoLoaded(article, info);
        }

        // The detail's content, when present, is placed before the video abstract in a single
        // text.
        String abstractStr = info.mVideoAbstract;
        if (mHolder.videoView != null) {
            if (mDetail != null && !StringUtils.isEmpty(mDetail.mContent)) {
                abstractStr = mDetail.mContent + abstractStr;
            }

            if (mArticle.mPublishTime > 0) {
                SimpleDateFormat mTimeFormat = new SimpleDateFormat(mContext.getString(R.string.a4o));
                // The publish time is in seconds and is multiplied by 1000 for Date; the pattern
                // comes from a string resource.
                mHolder.videoView.publishTimeView.setText(mTimeFormat.format(new Date(mArticle.mPublishTime * 1000L)));
            }
            mHolder.videoView.showAbstract(abstractStr);
            if (mHolder != null && mHolder.listView != null) {
                // Returns the list to the top after rebinding.
                mHolder.listView.setSelection(0);
            }
        }

    }

    /**
     * Epoch milliseconds at which viewing started; onPause and resetStayTime set it to 0, and
     * getStayTime subtracts it from the current time.
     */
    private long mStayTime = 0;

    @Override
    public void onPause() {
        super.onPause();
        mStayTime = 0;

    }

    /**
     * Binds the page even when the content is empty, and also prefetches the middle image through
     * Fresco when it has a URL. Only non-empty content is kept as mDetail and reported as a load
     * time to a NewVideoDetailFragment host.
     */
    void doOnDetailLoaded(ArticleDetail detail) {

        if (detail != null && detail.mDeleted) {
            if (!isFinishing()) {
                getDetailActivity().handleDeletedArticle(mArticle);
            }
            return;
        }

        bindVideoPage(mArticle, mHolder, detail);
        if (mArticle != null && mArticle.mMiddleImage != null && mArticle.mMiddleImage.mImage != null && !StringUtils.isEmpty(mArticle.mMiddleImage.mImage.url)) {
            FrescoUtils.prefetch(Uri.parse(mArticle.mMiddleImage.mImage.url));
        }

        boolean contentLoadSuccess = detail != null && !TextUtils.isEmpty(detail.mContent);

        if (contentLoadSuccess) {
            mDetail = detail;
            if (getDetailActivity() != null && getDetailActivity().getDetailFragment() instanceof NewVideoDetailFragment) {
                ((NewVideoDetailFragment) getDetailActivity().getDetailFragment()).reportDetailLoadTime();
            }
        }
    }

    @Override
    public void onDetailRefreshed(Article item, ArticleDetail detail) {

    }

    @Override
    public void onWapContentLoaded(String url, long groupId, ArticleCacheResponse response) {

    }

    @Override
    public void handleMsg(Message msg) {
    }

    public long getStayTime() {
        return System.currentTimeMillis() - mStayTime;
    }

    /**
     * Also true when the fragment is detached and getActivity() returns null, so late callbacks
     * are ignored.
     */
    private boolean isFinishing() {
        NewDetailActivity activity = getDetailActivity();
        return activity == null || activity.isFinishing();
    }

    /**
     * The cast requires the host to be a NewDetailActivity; any other host throws
     * ClassCastException.
     */
    private NewDetailActivity getDetailActivity() {
        return (NewDetailActivity) getActivity();
    }

    /**
     * Always rebinds the article into the video view. contentLoaded becomes true once a detail
     * with non-empty content is bound and is never cleared here; only bindItem resets it.
     */
    private void bindVideoPage(Article article, VideoDetailHolder holder, ArticleDetail detail) {
        if (article == null || holder == null || holder.videoView == null) {
            return;
        }
        holder.videoView.bindArticle(article, detail);

        if (!holder.contentLoaded) {
            if (detail == null ||
                    TextUtils.isEmpty(detail.mContent)) {
                return;
            }
            holder.contentLoaded = true;
        }
    }

    public VideoDetailHolder getHolder() {
        return mHolder;
    }

    @Subscriber
    public void handleUserFollowEvent(StatusInfo statusInfo) {
        if (statusInfo == null || mArticle == null || mArticle.mPgcUser == null) {
            return;
        }
        if (mHolder != null && mHolder.videoView != null) {
            mHolder.videoView.refreshRecommendUsers();
        }
        if (TextUtils.equals(statusInfo.title, String.valueOf(mArticle.mPgcUser.id))) {
            mHolder.videoView.setSubscribed(statusInfo.visible);
        }

        if (mArticle.mUgcUser != null) {
            if (TextUtils.equals(statusInfo.subtitle, String.valueOf(mArticle.mUgcUser.user_id))) {
                mHolder.videoView.setSubscribed(statusInfo.visible);
            }
        }
    }

    /**
     * Returns null before initViewHolder has run.
     */
    public View getDetailView() {
        if (mHolder != null && mHolder.listView != null) {
            return mHolder.listView;
        }
        return null;
    }
}
