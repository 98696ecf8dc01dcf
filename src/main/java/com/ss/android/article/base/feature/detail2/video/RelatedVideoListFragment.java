/*
 * Feed fragment under the video detail page that shows a video info header above related content
 * loaded from the article index API. The group id and category come from the arguments, and the
 * article, detail and video height come in through setters. isListEmpty starts loading the detail
 * and the article info through ArticleDetailLoader, and its callbacks merge the results into the
 * shared article and bind them into the VideoDetailView held by videoDetailState. fillModelParams
 * stamps each list model with group and logging values, and it keeps RelatedVideoContainerModel
 * instances so their impressions can follow the lifecycle. Each callback stops early when the host
 * activity is gone or finishing.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.bytedance.article.common.monitor.FpsMonitor;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.http.util.TaskInfo;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.ss.adnroid.event.ShowEvent;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.article.base.autocomment.model.EmptyModel;
import com.ss.android.article.base.autocomment.model.VideoInfoLayoutModel;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.ArticleDetailLoader;
import com.ss.android.article.base.feature.detail.presenter.CommentRequest;
import com.ss.android.article.base.feature.detail2.video.related.VideoDetailHolder;
import com.ss.android.article.base.feature.detail2.video.related.VideoDetailView;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.auto.drivers.feed.MotorFeedBaseFragment;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.datarefresh.api.RequestBuilder;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.common.util.NetworkMonitor;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.event.StatusInfo;
import com.ss.android.globalcard.simplemodel.DriversEntranceBottomModel;
import com.ss.android.globalcard.simplemodel.DriversPicModel;
import com.ss.android.globalcard.simplemodel.DriversTitleModel;
import com.ss.android.globalcard.simplemodel.DriversVideoModel;
import com.ss.android.globalcard.simplemodel.MotorThreadCellModel;
import com.ss.android.globalcard.simplemodel.RelatedVideoContainerModel;
import com.ss.android.image.AvatarImageLoader;
import com.ss.android.image.BaseImageManager;
import com.ss.android.image.FrescoUtils;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.model.SpipeItem;
import com.ss.android.newmedia.model.ArticleCacheResponse;
import com.ss.android.newmedia.score.ScoreManager;
import com.ss.android.upload.event.StatusEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * 视频详情页下方的视频信息与相关内容列表
 */
public final class RelatedVideoListFragment extends MotorFeedBaseFragment implements WeakHandler.WeakHandlerCallback,
        ArticleDetailLoader.Listener {

    /**
     * The handler uses this fragment as its callback; handleMsg ignores messages, and the only
     * post in this class is of DelayedAdapterRefresh.
     */
    private final WeakHandler handler = new WeakHandler(this);
    private FragmentActivity activity;

    private FpsMonitor fpsTracer;
    private TaskInfo requestHelper;
    private BaseImageManager imageLoader;
    private NetworkMonitor timeTracker;
    private ScoreManager detailHelper;

    private LayoutInflater inflater; // layout加载器
    private ArticleDetailLoader dataPresenter;
    private Article article; // 文章item
    /**
     * Set through setVideoHeight and copied onto each related video container model in
     * fillModelParams.
     */
    private int videoHeight;
    private ArticleInfo articleInfo; // 文章info
    private ArticleDetail articleDetail; // 文章详情

    private VideoDetailHolder videoDetailState; // 视频详情数据
    private AvatarImageLoader imageHelper;

    /**
     * Set by cacheVideoModels after article info is bound. While it is true, isListEmpty returns
     * at once; reload clears it.
     */
    private boolean hasBoundDetail; // 是否已绑定视频详情
    /**
     * onPause sets it back to 0, and getStayDuration subtracts it from the current time.
     */
    private long lastInfoTime = 0L; // 计算停留时长的起始时间
    /**
     * Filled by fillModelParams and emptied by hasUserChanged on destroy and on reload.
     */
    private ArrayList<RelatedVideoContainerModel> relatedVideoModels = new ArrayList<>(); // 相关视频数据
    private long groupId;
    private String activityName;
    /**
     * Read from the arguments; buildRequest rewrites it in place, so the shortened news_local
     * value stays in the field afterwards.
     */
    private String categoryName2;
    private String seriesId;
    /**
     * Lets onResume call isListEmpty on the first resume only.
     */
    private boolean firstResume = true;
    /**
     * Limits the slide show event to one report per load; reload clears it.
     */
    private boolean hasReportedSlide;

    @Override
    protected int getFeedMode() {
        return 8;
    }

    /**
     * Builds the GET URL for the related content list from the article's group, item and aggregate
     * ids. It then calls isListEmpty so the detail header loads alongside the list. article is
     * read here without a null check, so setArticle has to run before any request is built.
     */
    @Override
    protected void buildRequest(RequestBuilder builder) {
        UrlBuilder urlBuilder = new UrlBuilder(UrlUtils.getApiUrl("/motor/information/article/index/"));

        urlBuilder.addParam("group_id", article.mGroupId);
        urlBuilder.addParam("item_id", article.mItemId);
        urlBuilder.addParam("aggr_type", article.mAggrType);

        urlBuilder.addParam("context", 1);

        urlBuilder.addParam("from", "apn");

        urlBuilder.addParam("flags", 64);

        // The subject id is sent only when it is positive.
        if (article.mVideoSubjectId > 0) {
            urlBuilder.addParam("video_subject_id", article.mVideoSubjectId);
        }

        // A null or empty category is left out of the request. A value such as news_local_abc is
        // sent as news_local.
        if (!StringUtils.isEmpty(categoryName2)) {
            // 本地频道统一按 news_local 上报
            if (categoryName2.startsWith("news_local_")) {
                categoryName2 = "news_local";
            }
            urlBuilder.addParam("from_category", categoryName2);
        }

        urlBuilder.addParam("article_page", 1);

        builder.setUrl(urlBuilder.toString(), "get");
        // Once the detail is bound, isListEmpty returns early, so repeated requests do not reload
        // it.
        isListEmpty();
    }

    @Override
    public void onCommentLoaded(CommentRequest request, boolean hasMore) {

    }

    /**
     * Blanks every empty-state text and sets the empty and error images. It does nothing while
     * dataRefreshHelper does not exist yet.
     */
    @Override
    protected void setupEmptyStatus() {
        if (dataRefreshHelper == null) {
            return;
        }
        dataRefreshHelper.setTextEnd("");
        dataRefreshHelper.setTextEmpty("");
        dataRefreshHelper.setTextEmptyRetry("");
        dataRefreshHelper.setEmptyImage(StatusDrawables.getStatusDrawable(3));
        dataRefreshHelper.setEmptyTitle("");
        dataRefreshHelper.setErrorImage(StatusDrawables.getErrorDrawable());
        dataRefreshHelper.setEmptyDescription("");
    }

    @Override
    public String getRequestUrl() {
        return null;
    }

    /**
     * After the base class has handled the result, the content is shown through a posted
     * DelayedAdapterRefresh, which runs on a later handler pass.
     */
    @Override
    protected void onRefreshLoaded(ArrayList models) {
        super.onRefreshLoaded(models);
        handler.post(new DelayedAdapterRefresh(this));
        // With no models, the adapter from createAdapter gets a single EmptyModel item and is
        // reattached, so the list shows that placeholder rather than nothing.
        if (CollectionUtils.isEmpty(models)) {
            RecyclerItemStore store = dataRefreshHelper.createAdapter();
            ArrayList<SimpleModel> simpleModels = new ArrayList<>();
            simpleModels.add(new EmptyModel());
            store.addItems(simpleModels);
            dataRefreshHelper.attachAdapter(store);
        }
    }

    protected boolean isOfflineMode() {
        return true;
    }

    @Override
    protected boolean isShowFooter() {
        return false;
    }

    @Override
    protected SimpleModel createFooterModel() {
        return null;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    /**
     * For example, group id 123 gives the key 123_related_forum.
     */
    @Override
    protected String getGroupKeyName() {
        return groupId + "_related_forum";
    }

    /**
     * Called for each list model. It stamps each known model type with this page's group id, the
     * article's log_pb and layout flags, so their events and layouts belong to this video. Fields
     * taken from article are left unset while article is null.
     */
    @Override
    protected void fillModelParams(SimpleModel model) {
        super.fillModelParams(model);
        // Containers also get the video height. Each one is kept in relatedVideoModels so its
        // impression tracking can be paused, resumed and flushed later; tryReportAdSendEvent runs
        // each time a container passes through here.
        if (model instanceof RelatedVideoContainerModel) {
            ((RelatedVideoContainerModel) model).setRelatedGroupId(groupId + "");
            ((RelatedVideoContainerModel) model).setVideoHeight(videoHeight);
            if (article != null) {
                ((RelatedVideoContainerModel) model).setLogPb(article.mLogPb);
            }
            ((RelatedVideoContainerModel) model).tryReportAdSendEvent();
            relatedVideoModels.add((RelatedVideoContainerModel) model);
        }
        // Thread cells are marked as related content of a pgc_video, shown in the list position,
        // with this group id.
        if (model instanceof MotorThreadCellModel) {
            ((MotorThreadCellModel) model).isFromPgcVideo = true;
            ((MotorThreadCellModel) model).related_content_type = "pgc_video";
            ((MotorThreadCellModel) model).related_group_id = groupId + "";
            ((MotorThreadCellModel) model).position = "list";
            if (article != null) {
                ((MotorThreadCellModel) model).related_log_pb = article.mLogPb;
            }
        }

        if (model instanceof DriversEntranceBottomModel) {
            if (article != null) {
                DriversEntranceBottomModel bottomModel = (DriversEntranceBottomModel) model;
                bottomModel.group_id = article.mGroupId + "";
                bottomModel.content_type = "pgc_video";
                bottomModel.log_pb2 = article.mLogPb;
            }
        }

        if (model instanceof DriversTitleModel) {
            if (article != null) {
                DriversTitleModel titleModel = (DriversTitleModel) model;
                titleModel.group_id = article.mGroupId + "";
                titleModel.content_type = "pgc_video";
                titleModel.log_pb2 = article.mLogPb;
            }
        }

        // Video and picture cards are forced to landscape covers; the else branch means a model
        // gets at most one of the two settings.
        if (model instanceof DriversVideoModel) {
            DriversVideoModel videoModel = ((DriversVideoModel) model);
            videoModel.setForceCoverLandscape(true);
        } else if (model instanceof DriversPicModel) {
            DriversPicModel picModel = ((DriversPicModel) model);
            picModel.setmForceCoverLandscape(true);
        }

    }

    /**
     * Reports the slide_to_video_detail_bottom show event on the first refreshing load only. While
     * article is null, the id fields are sent as empty strings.
     */
    @Override
    protected void onDataRefreshed(boolean refresh) {
        super.onDataRefreshed(refresh);
        if (refresh && !hasReportedSlide) {
            hasReportedSlide = true;
            new ShowEvent()
                    .obj_id("slide_to_video_detail_bottom")
                    .page_id(GlobalStatManager.getCurPageId())
                    .req_id(article != null ? article.mLogPb : "")
                    .channel_id(article != null ? article.mLogPb : "")
                    .group_id(groupId + "").report();
        }
    }

    @Override
    public void handleMsg(Message msg) {

    }

    /**
     * Reads the category and group id from the arguments, builds the image and detail loaders, and
     * inflates the video detail view that onActivityCreated later adds as the list header. The FPS
     * monitor is created at most once, and only while the monitor switch is on.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (fpsTracer == null && MonitorReporter.isFpsSwitchOn()) {
            fpsTracer = new FpsMonitor(getContext(), "fps_video_detail");
        }

        // 数据初始化
        boolean hasArgument = false;
        Bundle arguments = getArguments();
        if (arguments != null) {
            categoryName2 = arguments.getString("category_name");
            groupId = arguments.getLong("group_id");
            hasArgument = true;
        }

        // Without arguments the host activity is finished, and the rest of this method still runs.
        if (!hasArgument) {
            getActivity().finish();
        }

        activity = getActivity();
        inflater = LayoutInflater.from(activity);

        // 初始化加载工具
        requestHelper = new TaskInfo();
        imageLoader = new BaseImageManager(getContext());
        requestHelper = new TaskInfo();
        timeTracker = new NetworkMonitor(activity);

        // The same pixel size is used for both width and height of the avatar images.
        int roundSize = getResources().getDimensionPixelOffset(R.dimen.fd);
        imageHelper = new AvatarImageLoader(R.drawable.a2q, requestHelper, imageLoader, roundSize, roundSize, true);

        // 64 matches the "flags" value sent by buildRequest.
        dataPresenter = new ArticleDetailLoader(categoryName2, "", new JSONObject(), 0L, this, 64);
        dataPresenter.setLoadMode(1);

        // 加载详情页
        if (inflater != null) {
            // When inflater is null, videoDetailState stays null and isListEmpty returns without
            // loading anything.
            videoDetailState = new VideoDetailHolder();
            View videoDetailView = inflater.inflate(R.layout.gq, null, false);
            videoDetailState.videoView = new VideoDetailView(getActivity(), videoDetailView, imageHelper);
            // When the host's detail fragment is a NewVideoDetailFragment, that fragment also
            // receives the detail view through onAddVideoContentCallBack.
            if ((NewDetailActivity) getActivity() != null &&
                    ((NewDetailActivity) getActivity()).getDetailFragment() instanceof NewVideoDetailFragment){
                ((NewVideoDetailFragment) ((NewDetailActivity) getActivity()).getDetailFragment()).onAddVideoContentCallBack(videoDetailState.videoView);
            }
        }
    }

    /**
     * Reads activity_name and series_id from the host intent, then adds the inflated detail view
     * to the list as a header.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                activityName = bundle.getString("activity_name");
                seriesId = bundle.getString("series_id");
                // A ScoreManager is created and handed to the detail view with the series id only
                // when the page was opened from ConcernDetailActivity with a non-empty series id
                // and the host window has a decor view.
                if (!TextUtils.isEmpty(seriesId) && "ConcernDetailActivity".equals(activityName)
                        && getActivity() != null && getActivity().getWindow() != null
                        && getActivity().getWindow().getDecorView() != null) {
                    detailHelper = new ScoreManager(getActivity());
                    if (videoDetailState != null) {
                        videoDetailState.videoView.setStatInfo(detailHelper, seriesId);
                    }
                }
            }
        }
        // videoDetailState is dereferenced here without a check. It depends on onViewCreated,
        // which runs before this callback, having built it.
        if (dataRefreshHelper != null && dataRefreshHelper.createAdapter() != null) {
            RecyclerItemStore store = dataRefreshHelper.createAdapter();
            store.addHeader(new VideoInfoLayoutModel(videoDetailState.videoView.rootView));
            dataRefreshHelper.attachAdapter(store);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeAll here restarts the requests that pauseAll in onStop held.
        if (dataPresenter != null) {
            dataPresenter.resumeAll();
        }
        if (imageHelper != null) {
            imageHelper.resume();
        }

        // Only the first resume starts detail loading through isListEmpty.
        if (firstResume) {
            firstResume = false;
            isListEmpty();
        }
        // Stay time starts counting only after bindDetail has seen content. onPause resets it to
        // 0.
        if (videoDetailState.contentLoaded) {
            lastInfoTime = System.currentTimeMillis();
        }

        // Resumes impression tracking for each collected related video container.
        for (int i = 0, size = relatedVideoModels.size(); i < size; i++) {
            relatedVideoModels.get(i).resumeImpression();
        }
    }

    /**
     * Pauses or resumes the impressions of every collected container as the page is hidden or
     * shown, in step with onPause and onResume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            for (int i = 0, size = relatedVideoModels.size(); i < size; i++) {
                relatedVideoModels.get(i).resumeImpression();
            }
        } else {
            for (int i = 0, size = relatedVideoModels.size(); i < size; i++) {
                relatedVideoModels.get(i).pauseImpression();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        lastInfoTime = 0L;
        for (int i = 0, size = relatedVideoModels.size(); i < size; i++) {
            relatedVideoModels.get(i).pauseImpression();
        }
    }


    /**
     * Pauses avatar loading and the detail loader's requests; onResume resumes both.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (imageHelper != null) {
            imageHelper.pause();
        }
        if (dataPresenter != null) {
            dataPresenter.pauseAll();
        }
    }

    /**
     * Unregisters the network monitor, stops image loading, and cancels the task info and any
     * pending score work. It then flushes and drops the impression tracking of the related
     * containers through hasUserChanged.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timeTracker != null) {
            timeTracker.unregister();
        }

        if (imageHelper != null) {
            imageHelper.stop();
        }

        if (requestHelper != null) {
            requestHelper.cancel();
        }

        if (dataPresenter != null) {
            dataPresenter.resumeAll();
        }

        if (detailHelper != null) {
            detailHelper.cancelPending();
        }

        hasUserChanged();
    }

    @Override
    public void onWapContentLoaded(String itemId, long uid, ArticleCacheResponse data) {

    }

    /**
     * Unregisters each collected container's impression callback and packs its pending impressions
     * before the list is cleared. After this, no container is tracked until fillModelParams
     * collects new ones.
     */
    private void hasUserChanged() {
        int i = 0;
        for (int size = relatedVideoModels.size(); i < size; i++) {
            RelatedVideoContainerModel videoContainerModel = relatedVideoModels.get(i);
            videoContainerModel.unregisterPackImpressionCallback();
            videoContainerModel.packImpressionOnDestory();
        }
        relatedVideoModels.clear();
    }

    /**
     * buildRequest reads this article without a null check, so it has to be set before a request
     * is built.
     */
    public void setArticle(Article article) {
        this.article = article;
    }

    /**
     * A detail set here lets isListEmpty bind it at once through onDetailReady instead of loading
     * it.
     */
    public void setArticleDetail(ArticleDetail articleDetail) {
        this.articleDetail = articleDetail;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    /**
     * Starts loading the detail and the article info, at most once per binding. It returns early
     * when there is no holder or the detail is already bound, and it reports an already deleted
     * article to the host. When online it requests the article info; when offline it calls
     * onArticleInfoLoaded with null info, which does nothing beyond the finishing check.
     */
    private void isListEmpty() {
        if (videoDetailState == null || hasBoundDetail) {
            return;
        }

        // buildImpressionKey has confirmed that the host is present and not finishing; the cast
        // assumes a NewDetailActivity host.
        if (article != null && article.mDeleted && !buildImpressionKey()) {
            ((NewDetailActivity) getActivity()).onArticleDeleted(article);
            return;
        }

        // contentLoaded is reset here and set again only by bindDetail, so onResume does not start
        // stay time until new content is bound.
        videoDetailState.abstractBound = false;
        videoDetailState.infoBound = false;
        videoDetailState.userBound = false;
        videoDetailState.articleBound = false;
        videoDetailState.contentLoaded = false;

        if (videoDetailState != null) {
            if (articleDetail == null) {
                if (article != null) {
                    dataPresenter.loadDetail(article.getItemKey(), article, article);
                }
            } else {
                onDetailReady(articleDetail);
            }
            // Article info is requested whether or not the detail is already present.
            // cacheVideoModels binds the info once both the info and the detail have arrived.
            if (article != null) {
                if (NetworkUtils2.isNetworkAvailable(activity)) {
                    dataPresenter.requestArticleInfo(article.getItemKey(), article, "apn");
                } else {
                    onArticleInfoLoaded(article, null);
                }
            }
        }
    }

    /**
     * Completes the score task when onActivityCreated created one; otherwise it does nothing.
     */
    public void initRefresher() {
        if (detailHelper != null) {
            detailHelper.completeTask();
        }

    }

    /**
     * Dropped when the host activity is gone or finishing; otherwise the detail goes through
     * onDetailReady.
     */
    @Override
    public void onDetailLoaded(String itemId, Article article, ArticleDetail detail) {
        if (buildImpressionKey()) {
            return;
        }
        onDetailReady(detail);
    }

    @Override
    public void onDetailRefreshed(Article article, ArticleDetail detail) {

    }

    /**
     * Handles a cached detail. A deleted one is reported to the host, and one with content is
     * bound. One without content starts a network request when online; offline it still goes to
     * onDetailReady, which binds the article but does not store the detail.
     */
    @Override
    public void onLocalDetailLoaded(Article article, SpipeItem item, ArticleDetail ad) {
        if (buildImpressionKey()) {
            return;
        }
        if (ad != null && ad.mDeleted) {
            if (!buildImpressionKey()) {
                ((NewDetailActivity) getActivity()).onArticleDeleted(this.article);
            }
            return;
        }
        boolean can = ad != null && !TextUtils.isEmpty(ad.mContent);
        if (!can && NetworkUtils2.isNetworkAvailable(activity)) {
            // item is dereferenced here, so the loader must pass a non-null item whenever the
            // cached detail has no content.
            dataPresenter.requestDetail(item.getItemKey(), article, item);
        } else {
            onDetailReady(ad);
        }
    }

    /**
     * Merges loaded counts and flags into the article, but only when info is present and the
     * article is the one this fragment shows. Each field that is not copied is cleared in info,
     * with counts set to -1, strings to null and vote flags to false. So the info that is saved
     * and forwarded holds only the changes. changed becomes 1 when anything is copied, and that
     * triggers a database stats update unless the article was deleted.
     */
    @Override
    public void onArticleInfoLoaded(Article article, ArticleInfo info) {
        if (buildImpressionKey()) {
            return;
        }
        int changed = 0;
        if (info != null && article != null && article == this.article) {
            article.mIsFavor = info.isFavor;
            if (!buildImpressionKey()) {
                ((NewDetailActivity) getActivity()).setFavorIconSelected(article.mIsFavor, false);
            }
            StatusEvent.post(String.valueOf(article.getGroupId()), article.mIsFavor);
            // For example, with 10 diggs on the article and 12 in info, the article becomes 12 and
            // changed is 1. With 10 or -5 in info, info.diggCount becomes -1.
            if (info.diggCount >= 0 && article.mDiggCount != info.diggCount) {
                article.mDiggCount = info.diggCount;
                changed = 1;
            } else {
                info.diggCount = -1;
            }

            if (info.buryCount >= 0 && article.mBuryCount != info.buryCount) {
                article.mBuryCount = info.buryCount;
                changed = 1;
            } else {
                info.buryCount = -1;
            }

            // The watch count only grows; a smaller or negative loaded value is dropped.
            if (info.mVideoWatchCount >= 0 && article.mVideoWatchCount < info.mVideoWatchCount) {
                article.mVideoWatchCount = info.mVideoWatchCount;
                changed = 1;
            } else {
                info.mVideoWatchCount = -1;
            }

            // A user vote is applied only when the article has no digg or bury yet. A digg in info
            // always clears userBury, so at most one vote flag survives in info.
            if (info.userDigg) {
                if (!article.mUserDigg && !article.mUserBury) {
                    article.mUserDigg = true;
                    changed = 1;
                } else {
                    info.userDigg = false;
                }
                info.userBury = false;
            } else if (info.userBury) {
                if (!article.mUserDigg && !article.mUserBury) {
                    article.mUserBury = true;
                    changed = 1;
                } else {
                    info.userBury = false;
                }
            }

            // Rebinds the detail view with the updated counts before the share and display fields
            // are merged.
            VideoDetailHolder holder = videoDetailState;
            bindDetail(this.article, holder, articleDetail);

            article.mShareInfo = info.mShareInfo;

            // Stay time starts when info arrives, even before onResume has set it.
            lastInfoTime = System.currentTimeMillis();

            if (!StringUtils.isEmpty(info.shareUrl) && !info.shareUrl.equals(article.mShareUrl)) {
                article.mShareUrl = info.shareUrl;
                changed = 1;
            } else {
                info.shareUrl = null;
            }

            if (!StringUtils.isEmpty(info.displayUrl) && !info.displayUrl.equals(article.mDisplayUrl)) {
                article.mDisplayUrl = info.displayUrl;
                changed = 1;
            } else {
                info.displayUrl = null;
            }

            if (!StringUtils.isEmpty(info.displayTitle) && !info.displayTitle.equals(article.mDisplayTitle)) {
                article.mDisplayTitle = info.displayTitle;
                changed = 1;
            } else {
                info.displayTitle = null;
            }

            // A deleted article skips the database update below and is then reported to the host.
            if (info.deleted) {
                article.mDeleted = true;
                article.mCommentCount = 0;
            }

            // banComment can only be switched on here, never cleared.
            if (info.banComment && !article.mBanComment) {
                article.mBanComment = true;
                changed = 1;
            }

            if (changed != 0 && !info.deleted) {
                ArticleDbHelper.getInstance(activity).updateArticleStats(info);
            }

            this.articleInfo = info;

            // A deleted article returns here, so the host's detail fragment and the abstract are
            // not updated.
            if (this.article == article) {
                if (article.mDeleted) {
                    if (!buildImpressionKey()) {
                        ((NewDetailActivity) getActivity()).onArticleDeleted(article);
                    }
                    return;
                }
                // The detail's PGC user takes its user_id from the loaded info.
                if (articleDetail != null && articleDetail.mPgcUser != null && info != null && info.mPgcUser != null) {
                    articleDetail.mPgcUser.user_id = info.mPgcUser.user_id;
                }
                // Binds the article info into the view when the detail has already arrived;
                // otherwise onDetailReady does it later.
                cacheVideoModels();
            }

            // The host's detail fragment receives the info with the unchanged fields already
            // cleared.
            if ((NewDetailActivity) getActivity() != null &&
                    ((NewDetailActivity) getActivity()).getDetailFragment() != null) {
                ((NewDetailActivity) getActivity()).getDetailFragment().onArticleInfoLoaded(article, info);
            }

            // The abstract shown is the detail content, when it is non-empty, followed directly by
            // the info's video abstract. For example, content Intro and abstract Clip display
            // IntroClip.
            String videoAbstract = info.mVideoAbstract;
            if (videoDetailState.videoView != null) {
                String content = null;
                if (articleDetail != null && !StringUtils.isEmpty(articleDetail.mContent)) {
                    content = articleDetail.mContent;
                }
                if (content != null) {
                    videoAbstract = content + videoAbstract;
                }
                // mPublishTime is in seconds, hence the multiplication by 1000 for Date. The date
                // pattern comes from a string resource.
                if (this.article.mPublishTime > 0) {
                    String publishTimeStr = new SimpleDateFormat(activity.getString(R.string.a4o)).format(new Date(this.article.mPublishTime * 1000L));
                    holder.videoView.publishTimeView.setText(publishTimeStr);
                }
                videoDetailState.videoView.showAbstract(videoAbstract);
            }
        }
    }

    /**
     * Binds the article info and the detail into the view once, when both are present. Both the
     * info path and the detail path call it, so whichever finishes second does the binding.
     * synchronized makes the check and set of hasBoundDetail happen in one step per call.
     */
    private synchronized void cacheVideoModels() {
        if (articleInfo != null && articleDetail != null && videoDetailState != null) {
            VideoDetailView detailView = videoDetailState.videoView;
            if (detailView != null && !hasBoundDetail) {
                hasBoundDetail = true;
                videoDetailState.videoView.bindArticleInfo(articleInfo, articleDetail);
            }
        }
    }

    /**
     * Binds a detail into the view and prefetches the article's middle image; a deleted detail is
     * reported to the host instead.
     */
    private void onDetailReady(ArticleDetail detail) {
        if (detail != null && detail.mDeleted) {
            if (!buildImpressionKey()) {
                ((NewDetailActivity) getActivity()).onArticleDeleted(article);
            }
            return;
        }

        bindDetail(article, videoDetailState, detail);

        // Starts fetching the middle image through FrescoUtils ahead of display, only when its URL
        // is non-empty.
        if (article != null && article.mMiddleImage != null && article.mMiddleImage.mImage != null
                && !StringUtils.isEmpty(article.mMiddleImage.mImage.url)) {
            FrescoUtils.prefetch(Uri.parse(article.mMiddleImage.mImage.url));
        }

        // Only a detail with non-empty content is stored, reported for load time and passed on to
        // the one-time info binding. A null or empty detail is bound above but then dropped.
        if (detail != null && !TextUtils.isEmpty(detail.mContent)) {
            articleDetail = detail;
            if ((NewDetailActivity) getActivity() != null &&
                    ((NewDetailActivity) getActivity()).getDetailFragment() instanceof NewVideoDetailFragment) {
                ((NewVideoDetailFragment) ((NewDetailActivity) getActivity()).getDetailFragment()).reportDetailLoadTime();
            }
        } else {
            return;
        }
        cacheVideoModels();
    }

    /**
     * Binds the article and detail into the holder's view when the article, holder and view all
     * exist, even when the detail is null.
     */
    private static void bindDetail(Article article, VideoDetailHolder state, ArticleDetail ad) {
        if (article != null && state != null && state.videoView != null) {
            state.videoView.bindArticle(article, ad);
            // contentLoaded becomes true the first time a detail with non-empty content is bound,
            // and it is never set back here.
            if (!state.contentLoaded) {
                if (ad != null && !TextUtils.isEmpty(ad.mContent)) {
                    state.contentLoaded = true;
                }
            }
        }
    }

    /**
     * Refreshes the recommended users for any event once the article has a PGC user.
     */
    @Subscriber
    @Override
    public void handleUserFollowEvent(StatusInfo event) {
        if (event == null || article == null || article.mPgcUser == null) {
            return;
        }

        if (videoDetailState != null && videoDetailState.videoView != null)
            videoDetailState.videoView.refreshRecommendUsers();

        // The event title is compared with the PGC user id and the subtitle with the UGC user id;
        // a match on either sets the subscribed state to event.visible.
        if (TextUtils.equals(event.title, String.valueOf(article.mPgcUser.id))) {
            videoDetailState.videoView.setSubscribed(event.visible);
        }
        if (article.mUgcUser != null && TextUtils.equals(event.subtitle, String.valueOf(article.mUgcUser.user_id))) {
            videoDetailState.videoView.setSubscribed(event.visible);
        }
    }

    public VideoDetailHolder getVideoDetailState() {
        return videoDetailState;
    }

    /**
     * Milliseconds since lastInfoTime; for example, info bound at 1000 and read at 6000 gives
     * 5000.
     */
    public long getStayDuration() {
        return System.currentTimeMillis() - lastInfoTime;
    }

    /**
     * Returns true when the host activity is gone or finishing, and the callbacks use it to drop
     * late results. The cast assumes a NewDetailActivity host.
     */
    private boolean buildImpressionKey() {
        NewDetailActivity activity = (NewDetailActivity) getActivity();
        return activity == null || activity.isFinishing();
    }

    /**
     * Resets the per-load state and fetches again. It clears the bound and reported flags, flushes
     * impression tracking, restarts detail loading, hides the content, empties the adapter items
     * and requests new data. Stay time restarts at 0.
     */
    public void reload() {
        hasBoundDetail = false;
        hasReportedSlide = false;
        hasUserChanged();
        // hasBoundDetail has to be false before this call, or isListEmpty returns without loading.
        isListEmpty();
        if (dataRefreshHelper != null) {
            // The content stays hidden until onRefreshLoaded posts DelayedAdapterRefresh for the
            // new result.
            dataRefreshHelper.setContentShown(false);
        }
        // The old items are cleared only when an adapter is attached and has items, so the
        // refreshed list does not start with stale rows.
        if (dataRefreshHelper != null && dataRefreshHelper.getListProxy().getAdapter() != null && !CollectionUtils.isEmpty(dataRefreshHelper.createAdapter().getItems())) {
            dataRefreshHelper.createAdapter().getItems().clear();
        }
        requestData(1003, true);
        lastInfoTime = 0L;
    }
}
