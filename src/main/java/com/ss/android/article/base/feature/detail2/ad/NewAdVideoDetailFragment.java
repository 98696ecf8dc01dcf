/*
 * Hosts a full-width ad video player above a draggable landing-page panel, and loads the related
 * article so the share action has content. onCreate parses the arguments into the ad and video
 * fields. onActivityCreated then builds the player (reusing one left in PlayerRegistry when
 * present), sizes it and starts playback, and only afterwards creates the panel from the computed
 * play height. Article loading runs as a chain: the loader reports through onLocalDetailLoaded or
 * onDetailLoaded, which post a main-thread runnable that requests article info;
 * onArticleInfoLoaded then posts another runnable that shows the panel's title-bar right button. A
 * back press goes first to the video controller, then to the web page history, and only then to
 * the activity.
 */
package com.ss.android.article.base.feature.detail2.ad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.adnroid.common.ad.AdOpenAction;
import com.ss.android.ad.auto.model.AdDetailModel;
import com.ss.android.adwebview.WebView4Ad;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.ArticleDetailLoader;
import com.ss.android.article.base.feature.detail.presenter.CommentRequest;
import com.ss.android.article.base.feature.detail2.ad.bar.DragPanel;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.auto.sharedialog.DialogModel;
import com.ss.android.auto.sharedialog.ShareDialog;
import com.ss.android.auto.sharedialog.ShareModels;
import com.ss.android.auto.videoplayer.autovideo.controll.busniess.AdVideoDetailControl;
import com.ss.android.auto.videoplayer.autovideo.ad.AdVideoInfo;
import com.ss.android.auto.videoplayer.autovideo.view.CoverView;
import com.ss.android.auto.videoplayer.autovideo.view.FullCoverView;
import com.ss.android.auto.videoplayer.autovideo.view.PlaybackControlView;
import com.ss.android.auto.playerframework.custom.PlayerBuilder;
import com.ss.android.auto.videosupport.controller.base.PlayerRegistry;
import com.ss.android.auto.videosupport.utils.VideoScreenUtils;
import com.ss.android.auto.videosupport.model.PlayBean;
import com.ss.android.auto.videosupport.player.PlayTypes;
import com.ss.android.auto.videosupport.player.VideoEnginePlayer;
import com.ss.android.auto.videosupport.ui.VideoUiDelegate;
import com.ss.android.auto.videosupport.ui.base.PlaybackControlPresenter;
import com.ss.android.auto.videosupport.ui.controls.SurfaceVideoLayer;
import com.ss.android.auto.videosupport.ui.controls.VideoControlView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.globalcard.bean.RawAdDataBean;
import com.ss.android.image.Image;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.SpipeItem;
import com.ss.android.newmedia.helper.AdDialHelper;
import com.ss.android.newmedia.model.ArticleCacheResponse;
import com.ss.android.newmedia.util.UriOpenUtils;

import java.util.ArrayList;

/**
 * Implements ArticleDetailLoader.Listener so the loader created in requestArticleDetail can report
 * back to this fragment; onWapContentLoaded, onCommentLoaded and onDetailRefreshed are left empty.
 */
public class NewAdVideoDetailFragment extends BaseFragment implements ArticleDetailLoader.Listener {
    Context mContext;
    private ViewGroup mRootView;
    private ViewGroup mPlayerContainer;
    /**
     * Package-visible so BackButtonVisibilityListener can show and hide it directly.
     */
    View backBtn;
    com.ss.android.auto.videosupport.ui.VideoUiDelegate mMediaUiFullScreen;
    /**
     * Package-visible so BackClickListener can mark the ad finished; it is set to null in
     * onDestroy, and every user checks for null first.
     */
    AdVideoDetailControl mVideoController;
    private int mVideoHeight;
    private int mVideoWidth;
    private String mVideoId;
    private String mVideoCover;
    private String mVideoTitle;
    private String mAdUserName;
    private String mAdAvatarUrl;
    /**
     * While this is null, handleCreativeAction returns at once, no landing panel is built, no ad
     * stats info is attached and the share action is ignored.
     */
    RawAdDataBean mRawAdDataBean;
    private String mLogPb;
    /**
     * Set in onPause from the playing state, so onResume calls onPrepared only for a video that
     * was playing when the fragment paused.
     */
    private boolean mIsAutoPaused;
    private DragPanel mDetailViewHelper;
    private int mScreenWidth;
    /**
     * Filled by updateVideoCover; mPlayHeight becomes the starting height passed to
     * DragPanel.showPanel.
     */
    private int mPlayWidth;
    private int mPlayHeight;
    private ArticleDetailLoader mDetailLoader;
    private Article mArticle;
    private ArticleInfo mArticleInfo;
    private String mAdOpenUrl;
    private String mModelOpenUrl;
    private long mGroupId;
    private long mItemId;
    private String mNewEnterFrom;
    private String mCategory;
    private int mAggrType;
    /**
     * Bound to the main looper, so the runnables posted from loader callbacks run on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted from onArticleInfoLoaded; it shows the title-bar right button.
     */
    private Runnable mRequestArticleInfoSuccess = new TitleBarUpdater(this);
    /**
     * Posted once the article detail is available; it asks the loader for article info.
     */
    private Runnable mRequestArticleDetailSuccess = new ArticleInfoRequester(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are parsed before any view exists, because initView and initData read the
        // fields they fill.
        handleArguments(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = (ViewGroup) inflater.inflate(R.layout.bi, container, false);
        mContext = getContext();
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsAutoPaused && mVideoController != null) {
            mVideoController.onPrepared();
        }
        if (mDetailLoader != null) {
            mDetailLoader.resumeAll();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoController != null) {
            // onAdSkip and then onDetach run before the reference is dropped. The nulls make the
            // null checks in BackClickListener and onBackPressed skip the detached controller.
            mVideoController.onAdSkip();
            mVideoController.onDetach();
        }
        mVideoController = null;
        mMediaUiFullScreen = null;
        if (mDetailLoader != null) {
            mDetailLoader.resumeAll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The playing state is sampled before onCompletion is called, and that sample is what
        // onResume relies on.
        if (mVideoController != null) {
            if (mVideoController.isPlaying()) {
                mIsAutoPaused = true;
            } else {
                mIsAutoPaused = false;
            }
            mVideoController.onCompletion();
        }
        if (mDetailLoader != null) {
            mDetailLoader.pauseAll();
        }
    }

    public AdVideoDetailControl getVideoController() {
        return mVideoController;
    }

    public NewAdVideoDetailActivity getDetailActivity() {
        FragmentActivity activity = getActivity();
        // Returns null when the fragment is detached or hosted by any other activity type.
        if (activity != null && activity instanceof NewAdVideoDetailActivity) {
            return (NewAdVideoDetailActivity) activity;
        }
        return null;
    }

    public void handleTitleBarBackPress() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    public void handleTitleBarMorePress() {
        // Needs both a loaded article and ad data; a tap before either exists is ignored.
        if (getActivity() != null && mArticle != null && mRawAdDataBean != null) {
            Activity activity = getActivity();
            Article article = mArticle;
            long mAdId = mRawAdDataBean.id;
            if (activity == null || activity.isFinishing() || article == null) {
                return;
            }
            // Seven share targets, added in display order.
            final ArrayList<DialogModel> shareList = new ArrayList<>();
            shareList.add(ShareModels.weixin);
            shareList.add(ShareModels.weixinMoments);
            shareList.add(ShareModels.qq);
            shareList.add(ShareModels.qzone);
            shareList.add(ShareModels.sinaWeibo);
            shareList.add(ShareModels.modelType5);
            shareList.add(ShareModels.modelType7);
            ImageInfo imageInfo = null;
            String shareImageUrl = null;
            // The share image is chosen in fallback order: the first entry of the image list, then
            // the middle image, then the large image.
            if (article != null) {
                if (article.getImageInfoList() != null &&
                        article.getImageInfoList().size() > 0) {
                    imageInfo = article.getImageInfoList().get(0);
                }
                if (imageInfo == null && article.getMiddleImage() != null) {
                    imageInfo = article.getMiddleImage();
                }
                if (imageInfo == null && article.getLargeImage() != null) {
                    imageInfo = article.getLargeImage();
                }
                if (imageInfo != null) {
                    Image image = null;
                    if (imageInfo == null) {
                        image = null;
                    } else if (imageInfo.mImage != null) {
                        image = imageInfo.mImage;
                    } else {
                        // A missing Image is built from the info and cached on imageInfo.mImage,
                        // so later share taps reuse it.
                        imageInfo.mImage = ImageInfo.createImage(imageInfo);
                        image = imageInfo.mImage;
                    }
                    if (image != null && image.url_list != null
                            && image.url_list.size() != 0) {
                        // Only the first URL in the list is used; an empty list leaves
                        // shareImageUrl null.
                        shareImageUrl = image.url_list.get(0).url;
                    }
                }
            }
            // The same image URL, which may be null, serves both as the share id and as the image
            // the listener attaches.
            new ShareDialog.ShareDialogBuilder(activity).setItems(shareList)
                    .setShareId(shareImageUrl).setListener(
                    new AdShareItemListener(article, activity, shareImageUrl)
            ).build().show();
        }
    }

    /**
     * Returns true when the press was consumed. The video controller is asked first, then the
     * landing page's web history. Only when neither consumes the press is the ad marked finished
     * and false returned, so the activity handles the press itself.
     */
    public boolean onBackPressed() {
        if (mVideoController != null) {
            AdVideoDetailControl adVideoController = mVideoController;
            getActivity();
            if (adVideoController.handleBackPress()) {
                return true;
            }
        }
        WebView4Ad webView4Ad = getAdWebView();
        if (webView4Ad != null && webView4Ad.canGoBack()) {
            webView4Ad.goBack();
            return true;
        }
        if (mVideoController != null) {
            mVideoController.setAdFinished(true);
        }
        return false;
    }

    private void handleArguments(Bundle bundle) {
        if (bundle == null) return;
        AdDetailModel adDetailModel = bundle.getParcelable("bundle_ad_feed_info");
        RawAdDataBean adBean = bundle.getParcelable("bundle_ad_raw_ad_data");
        // These strings are read even when the parcelables below are missing.
        mAdOpenUrl = bundle.getString("bundle_ad_open_url");
        mModelOpenUrl = bundle.getString("bundle_model_open_url");
        mLogPb = bundle.getString("log_pb");
        mNewEnterFrom = bundle.getString("new_enter_from");
        // The video, article-id and ad fields are set only when both parcelables are present; with
        // either one missing, all of them keep their defaults.
        if (adDetailModel != null && adBean != null) {
            mGroupId = adDetailModel.groupId;
            mItemId = adDetailModel.itemId;
            mAggrType = adDetailModel.aggrType;
            mCategory = adDetailModel.categoryName;
            mVideoHeight = adDetailModel.videoHeight;
            mVideoWidth = adDetailModel.videoWidth;
            mVideoId = adDetailModel.videoId;
            mVideoCover = adDetailModel.videoCover;
            mVideoTitle = adDetailModel.videoTitle;
            mAdUserName = adDetailModel.adUserName;
            mAdAvatarUrl = adDetailModel.adAvatarUrl;
            mRawAdDataBean = adBean;
        }
    }

    private void initView() {
        mPlayerContainer = mRootView.findViewById(R.id.m0);
        backBtn = mRootView.findViewById(R.id.mf);
        backBtn.setOnClickListener(new BackClickListener(this));
        // initVideo must run before initBrowser because it computes the play height that the panel
        // opens at.
        initVideo();
        initBrowser();
    }

    private void initVideo() {
        PlayerBuilder playerBuilder = new PlayerBuilder();
        playerBuilder.addComponent(new SurfaceVideoLayer());
        playerBuilder.addComponent(new FullCoverView());
        playerBuilder.addComponent(new PlaybackControlView());
        playerBuilder.addComponent(new VideoControlView());

        mMediaUiFullScreen = new VideoUiDelegate(playerBuilder);
        mMediaUiFullScreen.attachContainer(mPlayerContainer);
        mMediaUiFullScreen.setClickable(false);
        mMediaUiFullScreen.setScreenType(1);
        // buttonText stays empty without ad data; the user info reaches the presenter only when it
        // is a CoverView.
        String buttonText = "";
        if (mRawAdDataBean != null) {
            buttonText = mRawAdDataBean.button_text;
        }
        PlaybackControlPresenter controlPresenter = mMediaUiFullScreen.getController();
        if (controlPresenter instanceof CoverView) {
            ((CoverView) controlPresenter).setUserInfo(mAdAvatarUrl, mAdUserName, buttonText);
        }
        mVideoController = new AdVideoDetailControl();
        mVideoController.setAdFinished(false);
        // A non-null player in PlayerRegistry is reused rather than a new one being created;
        // isReuse also makes playVideo continue instead of starting fresh.
        VideoEnginePlayer player = PlayerRegistry.getCurrentPlayer();
        boolean isReuse = player != null;
        if (isReuse) {
            mVideoController.setPlayer(player);
        }

        mVideoController.setVisibilityListener(new BackButtonVisibilityListener(this));
        mVideoController.setUiFactory(new FullScreenUiProvider(this));
        mVideoController.setLoopEnabled(false);
        mVideoController.setPlayScene(1);
        mVideoController.attach(getActivity());

        if (isReuse) {
            // The reused video's id and info are read from the registry before clear() runs below.
            mVideoController.onVideoInfo(PlayerRegistry.getCurrentVideoId(), PlayerRegistry.getCurrentInfo());
        }
        PlayerRegistry.clear();

        // The completion runnable and player listener are set before playVideo, so they are in
        // place when playback starts.
        mVideoController.setCompleteRunnable(new CreativeActionRunnable(this));
        mVideoController.setPlayerListener(new TrackUrlPlayListener(this));
        updateVideoCover();

        mVideoController.reportAdEvent(mVideoId, mGroupId, mItemId, mCategory,
                "", "", "", "", "");
        if (mRawAdDataBean != null) {
            // Stats info is created only when ad data exists, and it starts disabled.
            AdVideoInfo statsConfig = new AdVideoInfo();
            statsConfig.setAdData(mRawAdDataBean.id, mRawAdDataBean.log_extra);
            statsConfig.setEnabled(false);
            mVideoController.setAdInfo(statsConfig);
        }
        playVideo(isReuse);
    }

    /**
     * Returns true only when mModelOpenUrl is an internal URI that can be opened and SchemaRouter
     * opens it with log_pb, category and new_enter_from appended. An internal URI that cannot be
     * opened or fails to route calls onOpenFailed. A non-internal URI returns false without any
     * callback, and callers then fall back to the landing page.
     */
    private boolean checkAdCanOpenByByteDance(AdOpenAction action) {
        if (UriOpenUtils.isInternalUri(mModelOpenUrl)) {
            if (UriOpenUtils.canOpenUri(mContext, mModelOpenUrl)) {
                UrlBuilder urlBuilder = new UrlBuilder(mModelOpenUrl);
                urlBuilder.addParam("log_pb", mLogPb);
                urlBuilder.addParam("category", mCategory);
                urlBuilder.addParam("new_enter_from", mNewEnterFrom);

                if (SchemaRouter.open(mContext, urlBuilder.build(), null, null)) {
                    if (action != null) {
                        action.onOpenSuccess();
                    }
                    return true;
                } else {
                    if (action != null) {
                        action.onOpenFailed(); // open failed
                    }
                }
            } else {
                if (action != null) {
                    action.onOpenFailed(); // open failed
                }
            }
        }
        return false;
    }

    /**
     * Dispatches on the ad type. An empty type and "web" both try the internal schema first and
     * fall back to getAdOpenUrl. "action" dials phone_number, "form" opens form_url, and any other
     * type does nothing. rtAction receives open callbacks only through the internal-schema check.
     */
    final void handleCreativeAction() {
        if (mRawAdDataBean == null) return;
        AdOpenAction rtAction = new AdOpenAction(mRawAdDataBean.id, mRawAdDataBean.log_extra);
        rtAction.setGroupId(mGroupId);

        String rtType = mRawAdDataBean.type;

        if (TextUtils.isEmpty(rtType)) {
            rtAction.setAppAd(false);
            if (!checkAdCanOpenByByteDance(rtAction)) {
                AdDialHelper.getInstance().openAdWithShareInfoLegacy(getContext(), mRawAdDataBean.id, mRawAdDataBean.log_extra,
                        getAdOpenUrl(),
                        mRawAdDataBean.web_title, mRawAdDataBean.intercept_flag, mRawAdDataBean.share_info, mLogPb,
                        mCategory, mNewEnterFrom);
            }
            return;
        }

        switch (rtType) {
            case "action":
                rtAction.setAppAd(false);
                rtAction.setDialAction(false);
                AdDialHelper.getInstance().dialPhone(getContext(), mRawAdDataBean.phone_number, this);
                break;
            case "form":
                rtAction.setAppAd(false);
                rtAction.setFormAction(false);
                AdDialHelper.getInstance().openAdWithShareInfo(getContext(), mRawAdDataBean.id, mRawAdDataBean.log_extra,
                        mRawAdDataBean.form_url,
                        mRawAdDataBean.web_title, mRawAdDataBean.intercept_flag, mRawAdDataBean.share_info, mLogPb,
                        mCategory, mNewEnterFrom);
                break;
            case "web":
                rtAction.setAppAd(false);
                if (!checkAdCanOpenByByteDance(rtAction)) {
                    AdDialHelper.getInstance().openAdWithShareInfoLegacy(getContext(), mRawAdDataBean.id, mRawAdDataBean.log_extra, getAdOpenUrl(),
                            mRawAdDataBean.web_title, mRawAdDataBean.intercept_flag, mRawAdDataBean.share_info, mLogPb,
                            mCategory, mNewEnterFrom);
                }
                break;
            default:
                break;
        }
    }

    protected String getAdOpenUrl() {
        Activity activity = getActivity();
        // Prefers mModelOpenUrl when it can be opened from the activity. For example, an
        // unopenable model URL with an empty web_url yields mAdOpenUrl.
        return UriOpenUtils.canOpenUri(activity, mModelOpenUrl) ? mModelOpenUrl : getAdLandingUrl();
    }

    private String getAdLandingUrl() {
        String adOpenUrl = mAdOpenUrl;
        // A non-empty web_url from the ad data wins over the URL from the arguments, and that
        // argument URL may itself be null.
        if (mRawAdDataBean != null && !TextUtils.isEmpty(mRawAdDataBean.web_url)) {
            return mRawAdDataBean.web_url;
        }
        return adOpenUrl;
    }

    private void updateVideoCover() {
        if (mMediaUiFullScreen == null || mPlayerContainer == null) {
            return;
        }
        // The screen width is looked up once, from the shorter screen side, so the value does not
        // change with orientation.
        if (mScreenWidth == 0) {
            mScreenWidth = LayoutUtils.getShortSide();
        }
        int minH = mContext.getResources().getDimensionPixelSize(R.dimen.kg);
        int maxH = mContext.getResources().getDimensionPixelSize(R.dimen.kh);
        // Fits the video's own size to the screen width using the two dimension values read above;
        // sizes[0] is used as the width and sizes[1] as the height below.
        int[] sizes = VideoScreenUtils.computeFitSize(mVideoWidth, mVideoHeight, mScreenWidth,
                minH, maxH);
        mPlayWidth = sizes[0];
        mPlayHeight = sizes[1];
        // Only the container's height is set here, while the thumbnail and layer receive both
        // dimensions.
        ViewUtils.updateLayout(mPlayerContainer, -3, sizes[1]);
        mMediaUiFullScreen.showThumbnail(mVideoCover, sizes[0], sizes[1]);
        mMediaUiFullScreen.setLayerSize(sizes[0], sizes[1]);
        mMediaUiFullScreen.setTitle(mVideoTitle);
    }

    private void playVideo(boolean isReuse) {
        if (mVideoController == null) {
            return;
        }
        // A reused player continues its current video; otherwise a new PlayBean starts mVideoId
        // from the beginning.
        if (isReuse) {
            mVideoController.continuePlay(mVideoId, mItemId, mCategory, "");
        } else {
            PlayBean bean = new PlayBean.Builder()
                    .playType(PlayTypes.DEFAULT)
                    .playMode(4)
                    .sp(0)
                    .videoID(mVideoId)
                    .itemId(mItemId)
                    .category(mCategory)
                    .adId(0)
                    .logoType("")
                    .isMuteStatus(false)
                    .auth(null)
                    .ptoken(null)
                    .build();
            mVideoController.playVideo(bean);
        }
    }

    private void initBrowser() {
        // The panel is built only for a positive ad id with a non-empty landing URL. Without the
        // panel, getAdWebView returns null and updateTitleBar does nothing.
        if (mRawAdDataBean != null && mRawAdDataBean.id > 0) {
            String url = getAdLandingUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            mDetailViewHelper = new DragPanel(this, mRootView,
                    mRawAdDataBean.id, mRawAdDataBean.log_extra, url, mVideoTitle);
            mDetailViewHelper.showPanel(mPlayHeight);
        }
    }

    private WebView4Ad getAdWebView() {
        if (mDetailViewHelper != null && mDetailViewHelper.getWebFragment() != null) {
            return mDetailViewHelper.getWebFragment().getAdWebView();
        }
        return null;
    }

    private void initData() {
        requestArticleDetail();
    }

    private void requestArticleDetail() {
        // The ad id falls back to 0 when there is no ad data.
        long mAdId = mRawAdDataBean == null ? 0 : mRawAdDataBean.id;
        String itemKey = Article.buildKey(mGroupId, mItemId);
        // A new Article keyed by group and item id; later callbacks may replace mArticle with the
        // article from the loaded detail.
        mArticle = new Article(mGroupId, mItemId, mAggrType);
        mDetailLoader = new ArticleDetailLoader(mCategory, "", null, mAdId, this, 0);
        mDetailLoader.loadDetail(itemKey, null, mArticle);
    }

    /**
     * Runs through ArticleInfoRequester on the main thread, and does nothing until
     * requestArticleDetail has created the loader and the article.
     */
    final void requestArticleInfo() {
        if (mDetailLoader != null && mArticle != null) {
            mDetailLoader.requestArticleInfo(mArticle.getItemKey(), mArticle, null);
        }
    }

    /**
     * Runs through TitleBarUpdater once article info has arrived; it needs the drag panel and its
     * title bar to exist.
     */
    final void updateTitleBar() {
        if (mArticle == null) {
            return;
        }
        if (mDetailViewHelper != null && mDetailViewHelper.getTitleBar() != null) {
            mDetailViewHelper.getTitleBar().showRightButton();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDetailViewHelper != null) {
            mDetailViewHelper.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onLocalDetailLoaded(Article article, SpipeItem spipeItem, ArticleDetail articleDetail) {
        // Callbacks that arrive after the activity is gone or finishing are dropped, which ends
        // the chain.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        String content = null;
        String articleUrl = null;
        if (articleDetail != null) {
            content = articleDetail.mContent;
            // A deleted detail stops the chain: neither a network request nor an article-info
            // request follows.
            if (articleDetail.mDeleted) {
                return;
            }
            // An article URL counts only when the caller passed no article and the detail's
            // article has type 1.
            if (article == null && articleDetail.article != null
                    && articleDetail.article.mArticleType == 1) {
                articleUrl = articleDetail.article.mArticleUrl;
            }
        }
        // With neither content nor an article URL and the network available, the detail is
        // requested from the network and this callback stops there. With cached content, or while
        // offline, the chain goes on with what is already loaded.
        boolean needFetchFromNet = StringUtils.isEmpty(content) && StringUtils.isEmpty(articleUrl);
        if (needFetchFromNet && NetworkUtils2.isNetworkAvailable(mContext)) {
            mDetailLoader.requestDetail(spipeItem.getItemKey(), article, spipeItem);
            return;
        }
        if (articleDetail != null) {
            // Swapping in the loaded article makes the later reference check in
            // onArticleInfoLoaded match the object that requestArticleInfo passes to the loader.
            mArticle = articleDetail.article;
        }
        mHandler.post(mRequestArticleDetailSuccess);
    }

    @Override
    public void onWapContentLoaded(String url, long groupID, ArticleCacheResponse response) {

    }

    @Override
    public void onDetailLoaded(String url, Article article, ArticleDetail articleDetail) {
        if (articleDetail != null) {
            mArticle = articleDetail.article;
        }
        mHandler.post(mRequestArticleDetailSuccess);
    }

    @Override
    public void onArticleInfoLoaded(Article article, ArticleInfo articleInfo) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Info for any object other than the current mArticle is ignored, because the check
        // compares references, not keys.
        if (article == null || article != mArticle) {
            return;
        }
        if (articleInfo != null) {
            mArticleInfo = articleInfo;
            article.mShareInfo = articleInfo.mShareInfo;
            boolean commentChanged = false;
            // For example, info shareUrl "b" against article "a" makes the article take "b" and
            // sets commentChanged. An equal or empty URL instead clears articleInfo.shareUrl to
            // null before any stats update.
            if (!StringUtils.isEmpty(articleInfo.shareUrl) &&
                    !articleInfo.shareUrl.equals(article.mShareUrl)) {
                article.mShareUrl = articleInfo.shareUrl;
                commentChanged = true;
            } else {
                articleInfo.shareUrl = null;
            }
            // For a deleted article the flag is set and the comment count is zeroed, and the stats
            // are not written to the database.
            if (articleInfo.deleted) {
                article.mDeleted = true;
                article.mCommentCount = 0;
            }
            // The comment ban is only ever switched on here, never lifted.
            if (articleInfo.banComment && !article.mBanComment) {
                commentChanged = true;
                article.mBanComment = true;
            }
            if (commentChanged && !articleInfo.deleted) {
                ArticleDbHelper.getInstance(mContext).updateArticleStats(articleInfo);
            }
            // Posted whenever info is non-null, even when nothing changed.
            mHandler.post(mRequestArticleInfoSuccess);
        }
    }

    @Override
    public void onCommentLoaded(CommentRequest request, boolean network) {
    }

    @Override
    public void onDetailRefreshed(Article article, ArticleDetail articleDetail) {
    }
}
