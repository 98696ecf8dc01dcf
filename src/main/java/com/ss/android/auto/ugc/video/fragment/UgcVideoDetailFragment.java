/*
 * Drives one video page hosted by UgcVideoDetailActivity. onCreateView inflates the binding and
 * then runs initData, initPlayer and playVideo in that order. initData finds the Media in the feed
 * caches from the fragment arguments, initPlayer builds the player UI and sizes it from that
 * Media, and playVideo starts a detail request or queues playback. The request moves infoReady
 * from -1 (idle) to 1 (fetching), then to 2 (ready) or 3 (failed). A successful response is merged
 * into the shared Media and sent through the WeakHandler as message 113. That message then starts
 * playback when the page is visible and preloads it when it is not. EventBus DetailEvents, follow
 * events and download callbacks update the same Media and its DetailViewHolder.
 */
package com.ss.android.auto.ugc.video.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.article.common.impression.ImpressionView;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.event.ShowEvent;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.adsupport.bean.AutoSpreadBean;
import com.ss.android.article.base.feature.feed.manager.FeedDataCache;
import com.ss.android.article.base.feature.feed.type.FeedTypes;
import com.ss.android.article.base.feature.feed.ugcmodel.FavorEntity;
import com.ss.android.article.base.feature.feed.ugcmodel.Media;
import com.ss.android.article.base.feature.feed.ugcmodel.MediaItemStats;
import com.ss.android.article.base.feature.feed.ugcmodel.UgcUser;
import com.ss.android.article.common.bus.event.FeedDeleteHolder;
import com.ss.android.article.common.event.KeywordHolder;
import com.ss.android.article.common.event.NameHolder;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.auto.playerframework.base.UiPlayerController;
import com.ss.android.auto.playerframework.custom.PlayerBuilder;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.auto.ugc.video.activity.UgcVideoDetailActivity;
import com.ss.android.auto.ugc.video.binding.UgcVideoGuideBinding;
import com.ss.android.auto.ugc.video.callback.DetailEventCallback;
import com.ss.android.auto.ugc.video.callback.ImpressionCallback;
import com.ss.android.auto.ugc.video.callback.MediaDeleteCallback;
import com.ss.android.auto.ugc.video.callback.UgcDownloadCallback;
import com.ss.android.auto.ugc.video.detail.DetailViewHolder;
import com.ss.android.auto.ugc.video.event.DetailEvent;
import com.ss.android.auto.ugc.video.event.LongEvent;
import com.ss.android.auto.ugc.video.helper.FeedMediaCache;
import com.ss.android.auto.ugc.video.model.ItemComment;
import com.ss.android.auto.ugc.video.model.UGCDetailInfo;
import com.ss.android.auto.ugc.video.presenter.MediaDeletePresenter;
import com.ss.android.auto.ugc.video.presenter.UgcVideoSaver;
import com.ss.android.auto.ugc.video.utils.UgcInfoHelper;
import com.ss.android.auto.ugc.video.utils.UgcStatUtils;
import com.ss.android.auto.ugc.video.view.CommentLinearLayout;
import com.ss.android.auto.videoplayer.autovideo.feed.player.cover.NetworkWarningCover;
import com.ss.android.auto.videoplayer.autovideo.feed.cover.DoubleTapCover;
import com.ss.android.auto.videoplayer.autovideo.feed.player.cover.PlayerEventCover;
import com.ss.android.auto.videoplayer.autovideo.controll.busniess.DriverVideoControl;
import com.ss.android.auto.videoplayer.autovideo.controll.busniess.UgcVideoDetailVideoControl;
import com.ss.android.auto.videosupport.controller.base.XGVideoController;
import com.ss.android.auto.videosupport.helper.PreloaderManager;
import com.ss.android.auto.videosupport.utils.VideoScreenUtils;
import com.ss.android.auto.videosupport.ui.VideoUiCore;
import com.ss.android.autoprice.R;
import com.ss.android.rx.RxSchedulers;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.view.DownloadDialog;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.bean.ActivityTag;
import com.ss.android.globalcard.bean.CarTag;
import com.ss.android.globalcard.bean.ImageModeitem;
import com.ss.android.globalcard.bean.ImageModel;
import com.ss.android.globalcard.bean.MotorUgcInfoBean;
import com.ss.android.globalcard.event.EmptyMarker;
import com.ss.android.globalcard.event.StatusInfo;
import com.ss.android.gson.GsonResolveException;
import com.ss.android.image.FrescoUtils;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.helper.SubscribeDataManager;
import com.ss.android.retrofit.IMotorUgcServices;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.timing.StageTracker;
import com.ss.android.theme.ThemeHelper;
import com.ss.android.upload.event.ReportPayload;
import com.ss.android.utils.FileUriUtils;
import com.ss.ttvideoengine.Resolution;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides being a page fragment, this is the impression item for the page and the WeakHandler
 * callback that handles messages 111 and 113. It is the player's media UI factory and the touch
 * interceptor for the host activity. It also receives callbacks for media delete, video download,
 * detail events, the comment layout and video double taps.
 */
public class UgcVideoDetailFragment extends BaseFragment implements ImpressionItem, WeakHandler.MessageCallback, UiPlayerController.MediaUiFactory<VideoUiCore>, UgcVideoDetailActivity.TouchInterceptor, MediaDeleteCallback, UgcDownloadCallback, DetailEventCallback, CommentLinearLayout.CommentListener, DriverVideoControl.DoubleClickListener {
    /**
     * These three ids are public and newInstance writes them directly, so they can be read before
     * onCreateView; initData later reloads them from the argument bundle.
     */
    public long mGroupId;
    public long mMediaId;
    public String mVideoId;
    /**
     * The Media shown on this page, resolved from the caches in initData; the network response
     * mutates it in place. If it is still null at onResume, the activity is finished.
     */
    private Media mMedia;
    /**
     * A WeakHandler that calls back into handleMsg; messages 111 and 113 are removed in onDestroy
     * so they cannot run after the fragment is gone.
     */
    private Handler mHandler = new WeakHandler(this);
    private String mMotorId;
    private String mMotorName;
    private String mMotorType;
    private String mSeriesId;
    private String mSeriesName;
    private int mSourceType;
    private String mUniqueId;
    /**
     * The pending 3-second timer that shows the "has update" hint; it is disposed when replaced,
     * hidden or when the view is destroyed.
     */
    private Disposable carSeriesHasUpdateDisposable;
    /**
     * The author's media id and ugc id used to rebind the profile page; "0" or empty on both means
     * no author is known, and updateProfile then locks the pager on the feed side.
     */
    public String otherUserMediaId = "0";
    public String otherUserUgcId = "0";
    /**
     * The page's rank, written into impression extras and the TTVideoEngine log lines.
     */
    public int position;
    private long mDetailType;
    /**
     * Gates handleCarTagShowEvent; handleTagShowEvent sets it, so a tag show event reported after
     * the fetch depends on the tag state this page had when it was last shown.
     */
    private AtomicBoolean mNeedShow = new AtomicBoolean(false);
    /**
     * Detail-fetch state: -1 idle, 1 fetching, 2 ready, 3 failed; isInfoReady, isGetInfo and
     * isInfoException read it.
     */
    private int infoReady = -1;
    /**
     * The player UI built once in initPlayer and handed out by createMediaUi; onDestroy sets it to
     * null.
     */
    public VideoUiCore mMediaUiPlay;
    private DetailViewHolder mDetailViewHolder;
    private GestureDetector mGestureDetector;
    private MediaDeletePresenter mMediaDeletePresenter;
    private int screenWidth;
    private int screenHeight;
    private UgcVideoSaver mDownloadPresenter;
    private DownloadDialog mDownloadDialog;
    private UgcVideoGuideBinding mUgcVideoDetailDataBinding;
    private String stickCommentids;
    private long msgId;
    /**
     * Set to 1 after a brand-tag click, after which needShowDriversCircleHasUpdate always answers
     * false.
     */
    private int mDriversCircleHasEntered = 0;
    /**
     * isShowDriversCircleLayout reports the car-tag layout only while this is 1; setShowCarTag
     * changes it.
     */
    private int mShowCarTag = 1;
    /**
     * -1 means no cache removal is pending; any other value is removed from FeedMediaCache when
     * the page is hidden or destroyed.
     */
    private long needDeleteId = -1;
    private boolean isGarageVideo;
    /**
     * The status carried by a GsonResolveException from the last failed fetch; "4002" makes the
     * page close itself once it becomes visible.
     */
    private String mStatus;

    /**
     * Packs every launch parameter into the argument bundle under the keys initData reads back, so
     * the values survive fragment recreation.
     */
    public static UgcVideoDetailFragment newInstance(long mediaId, long mDetailType, long skip_comment_id, String videoId,
                                                     long group_id, int sourceType, String motorId, String motorName, String motorType,
                                                     String seriesId, String seriesName, String uniqueId, boolean isGarageVideo) {
        UgcVideoDetailFragment fragment = new UgcVideoDetailFragment();
        Bundle data = new Bundle();
        data.putLong("media_id", mediaId);
        data.putLong("group_id", group_id);
        data.putLong("detail_type", mDetailType);
        data.putLong("comment_id", skip_comment_id);
        data.putString("video_id", videoId);
        data.putInt("source_type", sourceType);
        data.putString("motor_id", motorId);
        data.putString("motor_name", motorName);
        data.putString("motor_type", motorType);
        data.putString("series_id", seriesId);
        data.putString("series_name", seriesName);
        data.putString("unique_id", uniqueId);
        data.putBoolean("is_garage_video", isGarageVideo);
        fragment.setArguments(data);
        fragment.mGroupId = group_id;
        fragment.mVideoId = videoId;
        fragment.mMediaId = mediaId;
        return fragment;
    }

    @Override
    public HashMap<String, String> generateCommonParams() {
        // The base class may return null, so a fresh map is used in that case before the page
        // fields are added.
        HashMap<String, String> params = super.generateCommonParams();
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("content_type", "ugc_video");
        // Motor fields and the demand id are added only when a motor id was passed; otherwise only
        // content_type is added here.
        if (!TextUtils.isEmpty(mMotorId)) {
            params.put("motor_id", mMotorId);
            params.put("motor_name", mMotorName);
            params.put("motor_type", mMotorType);
            params.put("__demandId__", "102659");
        }
        return params;
    }

    @Override
    public String getPageId() {
        return super.getPageId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts each instance in the idle fetch state, so the first visibility change or
        // playVideo issues the detail request.
        infoReady = -1;
        // Screen size is cached once here and used as the bounding box for every video and cover
        // scaling call.
        screenWidth = VideoScreenUtils.getScreenWidth(getActivity());
        screenHeight = VideoScreenUtils.getScreenHeight(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The binding must exist before init, because initData builds the DetailViewHolder on the
        // binding root and initPlayer attaches to its frameLayout.
        mUgcVideoDetailDataBinding = DataBindingUtil.inflate(inflater, getViewLayout(), container, false);
        init();
        // Registration happens after init so subscribers see a resolved Media; the matching
        // unregister is in onDestroyView.
        EventBus.register(this);
        View contentView = mUgcVideoDetailDataBinding.getRoot();
        // The impression is reported only when the host implements ImpressionCallback and the root
        // view is an ImpressionView; otherwise this page produces no impression.
        if (getActivity() instanceof ImpressionCallback && contentView instanceof ImpressionView) {
            ((ImpressionCallback) getActivity()).onImpression(this, (ImpressionView) contentView);
        }
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replaces screenHeight with the value the observer reports, skipping equal values; only
        // size computations done after this point use the new height.
        LayoutUtils.observeStatusBarHeight(getActivity(), integer -> {
            if (screenHeight == integer) {
                return;
            }
            screenHeight = integer;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page without a resolvable Media cannot play or show anything, so the whole activity is
        // closed.
        if (mMedia == null && getActivity() != null) {
            getActivity().finish();
        }
        handleTagShowEvent();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases this video's SuperHigh-resolution preload cache in the activity's shared video
        // controller when the view goes away.
        UgcVideoDetailActivity mainActivity = tryGetParentActivity();
        if (mainActivity != null && this != null && mainActivity.videoControl != null) {
            Media media = getMedia();
            if (media != null) {
                mainActivity.videoControl.releasePreloadCache(media.video_id, Resolution.SuperHigh.getIndex());
            }
        }
        // Cancels a pending hint timer so its callback cannot reach the view holder after the view
        // is gone.
        if (carSeriesHasUpdateDisposable != null && !carSeriesHasUpdateDisposable.isDisposed()) {
            carSeriesHasUpdateDisposable.dispose();
        }
        EventBus.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Flushes any cache removal that was still pending when the page was destroyed, then
        // resets the marker.
        if (needDeleteId != -1) {
            FeedMediaCache.getInstance().removeItem(mDetailType, needDeleteId);
            needDeleteId = -1;
        }
        // Drops queued fetch-result messages so handleMsg does not touch the view holder or player
        // after destruction.
        mHandler.removeMessages(113);
        mHandler.removeMessages(111);
        infoReady = -1;
        mMediaUiPlay = null;
    }

    private int getViewLayout() {
        return R.layout.b8;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 评论返回
        if (100 == requestCode && -1 == resultCode && null != data) {
            long id = data.getLongExtra("comment_id", 0);
            long mDetailType = this.mDetailType;
            Media media = FeedMediaCache.getInstance().extractMedia(FeedDataCache.getInstance().getFeedItem(mDetailType, mGroupId));
            if (null != media) {
                MediaItemStats stats = media.stats;
                if (null == stats) {
                    stats = new MediaItemStats();
                    media.stats = stats;
                }
                stats.comment_count = Math.max(stats.comment_count - 1, 0);
            }
            EventBus.post(new DetailEvent(16, mGroupId));

            ItemComment comment = new ItemComment();
            comment.id = id;
        }
    }

    /**
     * The order matters: initPlayer sizes the player from the Media that initData resolved, and
     * playVideo relies on the fetch state reset in onCreate.
     */
    private void init() {
        initData();
        initPlayer();
        playVideo();
    }

    /**
     * Missing detail_type or source_type default to -1, and a negative media id or detail type
     * closes the activity. A missing media_id reads as 0 and still passes the check.
     */
    private void initData() {
        Bundle arg = getArguments();
        if (arg != null) {
            mMediaId = arg.getLong("media_id");
            mGroupId = arg.getLong("group_id");
            mDetailType = arg.getLong("detail_type", -1);
            mSourceType = arg.getInt("source_type", -1);
            mVideoId = arg.getString("video_id");
            mMotorId = arg.getString("motor_id");
            mMotorName = arg.getString("motor_name");
            mMotorType = arg.getString("motor_type");
            mSeriesId = arg.getString("series_id");
            mSeriesName = arg.getString("series_name");
            mUniqueId = arg.getString("unique_id");
            isGarageVideo = arg.getBoolean("is_garage_video");
        }
        if (mMediaId >= 0 && mDetailType >= 0) {
            // Lookup order is FeedDataCache (only for supported source types), then FeedMediaCache
            // by type and id, then FeedMediaCache by video id; the first hit wins.
            if (FeedTypes.isSupportedType(mSourceType)) {
                mMedia = FeedDataCache.getInstance().getMedia(mDetailType, mMediaId);
            }
            if (mMedia == null) {
                mMedia = FeedMediaCache.getInstance().getMedia(mDetailType, mMediaId);
            }
            if (mMedia == null) {
                mMedia = FeedMediaCache.getInstance().getMedia(mVideoId);
            }
            // A unique id stored on the Media overrides the one from the arguments; it is later
            // used as the key of the delete report.
            if (mMedia != null && !TextUtils.isEmpty(mMedia.unique_id)) {
                mUniqueId = mMedia.unique_id;
            }
            // The view holder is created even if no Media was found; the activity is then closed
            // in onResume.
            mDetailViewHolder = new DetailViewHolder(mUgcVideoDetailDataBinding.getRoot(), this,
                    tryGetParentActivity());
            mDetailViewHolder.setMedia(mMedia);
            mDetailViewHolder.hideGuideVideo = isGarageVideo;
            mDetailViewHolder.setMotorInfo(mMotorId, mMotorName, mMotorType, mSeriesId, mSeriesName);
            // The holder is stored as the root view's tag so code holding only the view can reach
            // it.
            mUgcVideoDetailDataBinding.getRoot().setTag(mDetailViewHolder);
            mMediaDeletePresenter = new MediaDeletePresenter(this);
            // The presenter is given mDetailType through its setMediaId; deleteMedia later
            // receives the media id itself.
            mMediaDeletePresenter.setMediaId(mDetailType);
            mGestureDetector = new GestureDetector(getActivity(), new GestureListener());
            mDownloadPresenter = new UgcVideoSaver(this, this, getActivity());
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Assembles the player from a network-warning status cover, a player-event cover and a
     * double-tap control cover. The double-tap interceptor returns true, consuming the tap, only
     * when it closes an open comment panel; otherwise the tap goes through.
     */
    private void initPlayer() {
        PlayerBuilder playerBuilder = new PlayerBuilder();
        playerBuilder.setStatusComponent(new NetworkWarningCover());
        playerBuilder.setPlayerComponent(new PlayerEventCover());

        DoubleTapCover doubleTapCover = new DoubleTapCover();
        doubleTapCover.setInterceptor(() -> {
            if (commentShowing()) {
                hideCommentView();
                return true;
            }
            return false;
        });
        playerBuilder.setControlComponent(doubleTapCover);
        mMediaUiPlay = new VideoUiCore(playerBuilder);
        mMediaUiPlay.attachContainer(getVideoView());
        // The player container is made non-clickable so taps are left to the covers and the
        // fragment's gesture handling.
        mMediaUiPlay.setClickable(false);
        if (mMedia == null) {
            setVideoSize(false);
        } else {
            setVideoSize(mMedia.from_local);
        }
    }


    /**
     * Scales the player layer and cover to the screen box. Local media use the video's own width
     * and height, and remote media use the cover's dimensions. If neither branch applies, the size
     * stays {0, 0} and no layer size is set. The cover is then loaded into avatarView at the
     * computed size on a later handler turn.
     */
    public void setVideoSize(boolean fromLocal) {
        int[] newSize;
        if (mMediaUiPlay == null) {
            return;
        }
        newSize = new int[2];
        if (fromLocal) {
            newSize = VideoScreenUtils.computeScaledSize(mMedia.video.getWidth(), mMedia.video.getHeight(), screenWidth, screenHeight);
            // Only mock local media whose detail carries a cover URL get a thumbnail here; that
            // URL also becomes the page's videoCover.
            if (mMedia != null && mMedia.from_mock && mMedia.ugcDetail != null && mMedia.ugcDetail.motor_cover_info != null && !TextUtils.isEmpty(mMedia.ugcDetail.motor_cover_info.url)) {
                mMediaUiPlay.showThumbnail(mMedia.ugcDetail.motor_cover_info.url, newSize[0], newSize[1]);
                mMedia.videoCover = mMedia.ugcDetail.motor_cover_info.url;
            }
            mMediaUiPlay.setLayerSize(newSize[0], newSize[1]);
        } else if (mMedia != null && mMedia.motor_cover_info != null) {
            newSize = VideoScreenUtils.computeScaledSize(
                    mMedia.motor_cover_info.width, mMedia.motor_cover_info.height, screenWidth, screenHeight);
            mMediaUiPlay.showThumbnail(mMedia.motor_cover_info.url, newSize[0], newSize[1]);
            mMediaUiPlay.setLayerSize(newSize[0], newSize[1]);
            mMedia.videoCover = mMedia.motor_cover_info.url;
        }
        // The lambda needs an effectively final reference, so the size array chosen above is
        // captured here.
        final int[] sizeSnapshot = newSize;
        if (mMedia == null) {
            return;
        }
        mHandler.post(() -> {
            if (!TextUtils.isEmpty(mMedia.videoCover)) {
                FrescoUtils.loadImage(mUgcVideoDetailDataBinding.avatarView, mMedia.videoCover, sizeSnapshot[0], sizeSnapshot[1]);
                UiUtils.setSizeIfChanged(mUgcVideoDetailDataBinding.avatarView, sizeSnapshot[0], sizeSnapshot[1]);
            }
        });
    }

    /**
     * Any page that is hidden, remote, or lacks video downloads takes the first branch. There the
     * detail request starts unless info is ready, already loading, or the media is a mock. A
     * visible local mock media skips the network and posts message 113 so handleMsg plays it
     * directly. Visible local non-mock media take no action here.
     */
    private void playVideo() {
        if (mMedia == null) return;
        if (!getUserVisibleHint() || !mMedia.from_local || mMedia.video == null || CollectionUtils.isEmpty(mMedia.video.getDownloadList())) {
            if (!isInfoReady() && !isGetInfo() && !mMedia.from_mock) {
                getDetailInfo();
            }
        } else {
            final UgcVideoDetailActivity activity = tryGetParentActivity();
            if (activity == null) {
                return;
            }
            if (mMedia.from_mock) {
                Message msg = mHandler.obtainMessage();
                msg.what = 113;
                msg.obj = mMedia;
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Runs only for the activity's current media while the activity shows car tags
     * (getShowCarTag() == 1). With no tags yet, mNeedShow is set true so handleCarTagShowEvent
     * reports after the fetch. If the first tag lacks a name or icon, the show event is reported
     * now and the flag is cleared; if both are present, the flag is set.
     */
    private void handleTagShowEvent() {
        final UgcVideoDetailActivity activity = tryGetParentActivity();
        if (activity == null) return;
        if (!isViewValid() || mMedia == null) return;
        UgcVideoDetailActivity ugcVideoDetailActivity = (UgcVideoDetailActivity) getActivity();
        if (ugcVideoDetailActivity == null) return;
        if (ugcVideoDetailActivity.getShowCarTag() == 1) {
            if (ugcVideoDetailActivity.getCurrentMediaId() == -1) return;
            if (ugcVideoDetailActivity.getCurrentMediaId() != mMedia.id) return;
        } else {
            return;
        }
        if (mMedia.auto_label_config == null || mMedia.auto_label_config.isEmpty()) {
            mNeedShow.set(true);
            return;
        }

        CarTag carTag = mMedia.auto_label_config.get(0);
        if (carTag != null) {
            if (TextUtils.isEmpty(carTag.name) || TextUtils.isEmpty(carTag.brand_icon)) {
                new ShowEvent()
                        .obj_id("ugc_video_detail_series_tag")
                        .page_id("page_ugc_video_detail")
                        .report();
                mNeedShow.set(false);
                return;
            } else {
                mNeedShow.set(true);
                return;
            }
        }

        mNeedShow.set(true);
    }

    public Media getMedia() {
        return mMedia;
    }


    /**
     * Logs the close click with the group id and current page and tab, then closes the activity.
     */
    public void onCloseClick() {
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("group_id", String.valueOf(mGroupId));
        new EventClick()
                .obj_id("ugc_detail_close")
                .page_id(GlobalStatManager.getCurPageId())
                .sub_tab(GlobalStatManager.getCurSubTab())
                .extra_params(extraMap)
                .demand_id("100910")
                .report();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Dispatches on the event type code and extracts a Media only when the payload is one. Type 1
     * closes, 10 deletes, 36 opens the brand tag, 28 and 101 open comments, and 39 downloads.
     * Types 4, 5 and 6 only check the network and the deleted state, and 38 does nothing.
     */
    @Subscriber
    public void onEvent(DetailEvent event) {
        Media media = null;
        if (event.getPayload() != null && (event.getPayload() instanceof Media)) {
            media = (Media) event.getPayload();
        }
        switch (event.getType()) {
            case 1:
                onCloseClick();
                break;
            case 10:
                if (null == media) {
                    return;
                }
                mMediaDeletePresenter.deleteMedia(media.id);
                break;
            case 36:
                onBrandClick(media);
                break;
            case 28:
            case 101:
                showCommentView();
                break;
            case 38:
                break;
            case 4:
            case 5:
                if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
                    ToastUtils.showToastRes(getActivity(), R.string.qy);
                    return;
                }
                if (handleMedia(media) || media == null) {
                    return;
                }
                break;
            case 6:
                if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
                    ToastUtils.showToastRes(getActivity(), R.string.qy);
                    return;
                }
                if (handleMedia(media) || media == null) {
                    return;
                }
                break;
            case 39:
                onDownloadUgcVideo(media);
                break;
            case 16:
                // Type 16 carries a boxed long comment count; a payload of any other type would
                // fail this cast.
                long count = (long) event.getPayload();
                mDetailViewHolder.onCommentPosted(count);
                break;
        }
    }

    /**
     * Opens the first tag's schema when present and logs a forum-tag click with motor fields taken
     * from the detail's car info. Even without a tag, it marks the drivers circle as entered,
     * clears has_update and hides the hint, so the hint does not return for this page.
     */
    private void onBrandClick(Media media) {
        if (media != null && media.auto_label_config != null && !media.auto_label_config.isEmpty()) {
            CarTag carTag = media.auto_label_config.get(0);
            if (carTag != null) {
                if (!TextUtils.isEmpty(carTag.schema)) {
                    SchemaRouter.openUrl(getActivity(), carTag.schema, null, null);
                }
                String report_motor_id = null;
                String report_motor_name = null;
                String report_motor_type = null;
                if (media.ugcDetail != null && media.ugcDetail.motor_car_info != null) {
                    report_motor_id = media.ugcDetail.motor_car_info.motor_id;
                    report_motor_name = media.ugcDetail.motor_car_info.motor_name;
                    report_motor_type = media.ugcDetail.motor_car_info.motor_type;
                }
                new EventClick()
                        .obj_id("video_detail_forum_tag")
                        .page_id(GlobalStatManager.getCurPageId())
                        .req_id(media.logPb)
                        .channel_id(media.logPb)
                        .group_id(String.valueOf(media.group_id))
                        .motor_name(report_motor_name)
                        .motor_id(report_motor_id)
                        .motor_type(report_motor_type)
                        .addSingleParam("content_type", "ugc_video")
                        .demand_id("104304")
                        .report();
            }
        }
        mDriversCircleHasEntered = 1;
        if (media != null && media.ugcDetail != null && media.ugcDetail.motor_car_info != null) {
            media.ugcDetail.motor_car_info.has_update = false;
        }
        hideDriversCircleHasUpdate();
    }

    /**
     * The comment panel belongs to the host activity; without a usable host this does nothing.
     */
    private void showCommentView() {
        UgcVideoDetailActivity mainActivity = tryGetParentActivity();
        if (mainActivity == null) {
            return;
        }
        mainActivity.showPanel();
    }

    private void hideCommentView() {
        if (getActivity() == null) {
            return;
        }
        if (!commentShowing()) {
            return;
        }
        final UgcVideoDetailActivity activity = tryGetParentActivity();
        if (activity == null) {
            return;
        }
        activity.hidePanel();
    }

    /**
     * Returns true only when the gesture detector consumes the event; every other path, including
     * a focused EditText, returns false and lets the touch through.
     */
    @Override
    public boolean interceptTouchEvent(MotionEvent event) {
        if (mGestureDetector != null && mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        if (getActivity() == null) {
            return false;
        }
        Activity activity = getActivity();
        if (!(activity.getCurrentFocus() instanceof EditText)) {
            return false;
        }
        return false;
    }

    /**
     * When the slide layout is on item 1, back switches it to the "feed" item and is consumed;
     * otherwise the host handles back.
     */
    @Override
    public boolean onBackPressed() {
        UgcVideoDetailActivity mainActivity = tryGetParentActivity();
        if (mainActivity == null) {
            return false;
        }
        if (mainActivity.binding.slideSwitchLayout.getCurrentItem() == 1) {
            mainActivity.binding.slideSwitchLayout.setCurrentItem("feed");
            return true;
        } else {
            return false;
        }
    }

    /**
     * When this activity is the task root, finishing alone would leave the app. The package's
     * launch intent is started with quick_launch set so the app's entry screen opens instead.
     */
    private void onRightSlide() {
        if (getActivity() != null) {
            if (getActivity().isTaskRoot()) {
                Intent goMain = PackageUtils.createLaunchIntent(getActivity(), getActivity().getPackageName());
                getActivity().finish();
                goMain.putExtra("quick_launch", true);
                getActivity().startActivity(goMain);
            } else {
                getActivity().finish();
            }
        }
    }

    /**
     * Returns true and shows a toast for media already marked deleted; a null media returns false.
     */
    public boolean handleMedia(Media media) {
        if (media != null && media.isDeleted) {
            ToastUtils.showToastRes(getActivity(), R.string.pz);
            return true;
        }
        return false;
    }

    /**
     * Tracks one touch sequence from onDown and consumes the first scroll that is horizontal and
     * longer than 150px. Example: totals of X = -200 and Y = 40 give |X| > |Y| and |X| > 150, so
     * the gesture is consumed. The negative X (finger moved right) then closes the page. Once
     * consumed, later scrolls in the sequence return false.
     */
    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private float totalScrollX, totalScrollY;
        private boolean scrollConsumed;

        @Override
        public final boolean onDown(MotionEvent e) {
            // Resets the accumulators so each new touch sequence measures its own swipe.
            scrollConsumed = false;
            totalScrollX = 0;
            totalScrollY = 0;
            return super.onDown(e);
        }


        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (e1 != null && e2 != null) {
                if (!scrollConsumed) {
                    totalScrollX += distanceX;
                    totalScrollY += distanceY;
                    if (Math.abs(totalScrollX) > Math.abs(totalScrollY) && Math.abs(totalScrollX) > 150) {
                        scrollConsumed = true;
                        // A rightward swipe closes the page
                        if (totalScrollX < 0) {
                            UgcVideoDetailActivity activity = tryGetParentActivity();
                            if (activity == null) {
                                return true;
                            }
                            // A right swipe does not close the page while item 1 is showing or
                            // while the comment panel is open.
                            if (activity.binding.slideSwitchLayout.getCurrentItem() == 1) {
                                return true;
                            }
                            if (commentShowing()) {
                                return true;
                            }
                            onRightSlide();
                        }
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * After a successful delete, a source-specific delete holder is posted if the activity's
     * sourceFrom names one. The delete is reported under mUniqueId, the cache marker is flushed,
     * LongEvent and NameHolder are posted, and the activity closes. Nothing happens if the view is
     * no longer valid.
     */
    @Override
    public void onMediaDeleteSuccess(long groupId) {
        if (!isViewValid()) {
            return;
        }
        UgcVideoDetailActivity activity = tryGetParentActivity();
        if (activity == null) return;
        if ("feed_drivers_delete".equals(activity.sourceFrom)) {
            if (!TextUtils.isEmpty(String.valueOf(mMediaId))) {
                EventBus.post(new FeedDeleteHolder(String.valueOf(mMediaId)));
            }
        } else if ("car_series_video_delete".equals(activity.sourceFrom)) {
            if (!TextUtils.isEmpty(String.valueOf(mMediaId))) {
                EventBus.post(new KeywordHolder(String.valueOf(mMediaId)));
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "delete");
        EventBus.post(ReportPayload.create(mUniqueId, params));
        FeedMediaCache.getInstance().removeItem(mDetailType, needDeleteId);
        EventBus.post(new LongEvent(groupId));
        EventBus.post(new NameHolder(String.valueOf(mMediaId)));
        activity.finish();
    }

    @Override
    public void onMediaDeleteFailed(Exception e) {

    }

    @Override
    public void onInternalDetailEvent(DetailEvent event) {
        onEvent(event);
    }

    public ViewGroup getVideoView() {
        return mUgcVideoDetailDataBinding.frameLayout;
    }

    /**
     * Returns the player UI built in initPlayer instead of creating one, so the controller drives
     * the same instance this page sized and attached.
     */
    @Override
    public VideoUiCore createMediaUi(Context context) {
        return mMediaUiPlay;
    }

    /**
     * Returns true only when the gesture detector consumed the event; before initData creates the
     * detector it is always false.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return mGestureDetector != null && mGestureDetector.onTouchEvent(event);
    }

    /**
     * Hiding flushes any pending cache removal. Showing refreshes tag state and closes the page if
     * an earlier fetch failed with status 4002. For remote media, a hidden page whose info is
     * ready preloads its video. A page that is fetching only logs, and an idle or failed page
     * restarts the fetch.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (needDeleteId != -1) {
                FeedMediaCache.getInstance().removeItem(mDetailType, needDeleteId);
                needDeleteId = -1;
            }
        }
        if (isVisibleToUser) {
            handleTagShowEvent();
            if ("4002".equals(mStatus) && getUserVisibleHint()) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> {
                        EventBus.post(new NameHolder(String.valueOf(mMediaId)));
                        ToastUtils.showToastText(activity, "该视频已删除");
                        activity.finish();
                    });
                }
            }
        }
        if (getActivity() == null || getActivity().isFinishing() || isDestroyed()) {
            return;
        }
        if (mMedia != null && !mMedia.from_local) {
            if (isInfoReady()) {
                if (!isVisibleToUser) {
                    preloadVideo();
                }
            } else if (isGetInfo()) {
                Log.d("TTVideoEngine", "拉取数据中 " + position);
            } else {
                getDetailInfo();
            }
        }
    }

    /**
     * Preloads this page's video through the shared preloader only on Wi-Fi. It skips media
     * without a video id and videos the controller already holds or is loading. The logo type
     * comes from remote settings and the preload config from the activity's controller.
     */
    private void preloadVideo() {
        UgcVideoDetailActivity mainActivity = tryGetParentActivity();
        if (mainActivity == null) {
            return;
        }
        if (this != null && mainActivity.videoControl != null) {
            Media media = getMedia();
            if (media == null || TextUtils.isEmpty(media.video_id)) {
                return;
            }
            if (mainActivity.videoControl.hasPreloadItem(media.video_id)) {
                return;
            }
            if (mainActivity.videoControl.isPreloading(media.video_id)) {
                return;
            }
            NetworkUtils.NetworkType type = NetworkUtils.getNetworkType(BaseApplication.getApplication());
            if (type != NetworkUtils.NetworkType.WIFI) {
                return;
            }
            Log.d("TTVideoEngine", "preload " + position);
            XGVideoController videoController = mainActivity.videoControl;
            String video_id = media.video_id;
            String logoType = getLogoType();
            PreloaderManager.getInstance().preload(video_id, "", logoType, videoController.getPreloadConfig(), "");
        }
    }

    public boolean isInfoReady() {
        return infoReady == 2;
    }

    public boolean isGetInfo() {
        return infoReady == 1;
    }

    public boolean isInfoException() {
        return infoReady == 3;
    }

    /**
     * Marks the state as fetching before requesting, so visibility changes during the call do not
     * issue a second request. The media's group id and id identify the item, and the result goes
     * to getDetailInfoSuccess or getDetailInfoFail.
     */
    @SuppressLint("CheckResult")
    public void getDetailInfo() {
        infoReady = 1;
        Log.d("TTVideoEngine", "开始拉取数据 " + position);
        StageTracker.markStageStart(StageTracker.ugcFragmentRequestArticleInfo);
        RetrofitFactory.create(IMotorUgcServices.class)
                .getVideoInfo(mMedia.group_id, mMedia.id, 1, 1, 0, "ugc",
                        1, 1)
                .compose(RxSchedulers.io())
                .as(disposableOnDestroy())
                .subscribe(bean -> {
                    getDetailInfoSuccess(bean);
                }, error -> {
                    getDetailInfoFail(error);
                });
    }

    /**
     * Merges the detail response into the shared Media and writes it back to the caches. It then
     * marks info ready and posts message 113 for playback. Any exception while merging sets the
     * failed state. Nothing is changed if the host is gone or finishing.
     */
    private void getDetailInfoSuccess(MotorUgcInfoBean ugcInfo) {
        StageTracker.markStageEnd(StageTracker.ugcFragmentRequestArticleInfo);
        StageTracker.markStageStart(StageTracker.ugcFragmentRequestArticleInfoParse);
        if (getActivity() == null || getActivity().isFinishing() || isDestroyed())
            return;
        try {
            if (mMedia == null) return;
            // A deleted item posts message 111 with the response for the tip toast and caches the
            // Media flagged as deleted. infoReady stays at 1, so later visibility changes only log
            // instead of refetching.
            if (ugcInfo.delete == 1) {
                Message msg = mHandler.obtainMessage();
                msg.what = 111;
                msg.obj = ugcInfo;
                mHandler.sendMessage(msg);
                mMedia.isDeleted = true;
                FeedMediaCache.getInstance().putMedia(mDetailType, mMedia);
                return;
            } else {
                mMedia.isDeleted = false;
            }
            MediaItemStats mediaItemStats = mMedia.stats;
            // Stats are created when missing; only the digg and share counts are replaced, so the
            // comment count kept on an existing object is left as it was.
            if (mediaItemStats == null) mediaItemStats = new MediaItemStats();
            mediaItemStats.digg_count = UgcInfoHelper.getDiggCount(ugcInfo);
            mediaItemStats.share_count = UgcInfoHelper.getShareCount(ugcInfo);
            mMedia.stats = mediaItemStats;
            if (ugcInfo.share_info != null) {
                mMedia.shareIcon = ugcInfo.share_info.share_image;
                mMedia.share_title = ugcInfo.share_info.title;
                mMedia.share_text = ugcInfo.share_info.share_text;
                mMedia.share_url = ugcInfo.share_info.share_url;
                mMedia.weixin_share_schema = ugcInfo.share_info.weixin_share_schema;
            }
            // The cover becomes null when the response has no cover info; the posted load then
            // skips the image.
            mMedia.videoCover = ugcInfo.motor_cover_info == null ? null : ugcInfo.motor_cover_info.url;
            mHandler.post(() -> {
                if (!TextUtils.isEmpty(mMedia.videoCover)) {
                    FrescoUtils.loadImage(mUgcVideoDetailDataBinding.avatarView, mMedia.videoCover, screenWidth, screenHeight);
                }
            });
            mMedia.text = ugcInfo.motor_title;
            mMedia.motor_cover_info = ugcInfo.motor_cover_info;
            mMedia.user_digg = ugcInfo.user_digg;
            FavorEntity entity = new FavorEntity();
            entity.mGroupId = String.valueOf(mMedia.group_id);
            entity.mIsFavor = ugcInfo.is_collect;
            mMedia.mFavorEntity = entity;
            if (ugcInfo.activity_info != null) {
                List<ActivityTag> activityTags = new ArrayList<>();
                activityTags.add(new ActivityTag(ugcInfo.activity_info.schema_url, ugcInfo.activity_info.name));
                mMedia.motor_ugc_activity = activityTags;
            }
            mMedia.ugcDetail = ugcInfo;
            mMedia.motor_car_tag_info = ugcInfo.motor_car_tag_info;
            if (ugcInfo.motor_car_info != null) {
                List<CarTag> autoLabels = new ArrayList<>();
                // The car info becomes the only auto label, with id 0. handleCarTagShowEvent
                // reports it only if handleTagShowEvent set mNeedShow.
                CarTag carTag = new CarTag(0L, UgcInfoHelper.getCarName(ugcInfo), ugcInfo.motor_car_info.brand_icon, ugcInfo.motor_car_info.schema);
                handleCarTagShowEvent(carTag);
                autoLabels.add(carTag);
                mMedia.auto_label_config = autoLabels;
            }
            // The author is always replaced; without profile info it is a blank UgcUser, whose ids
            // the profile page reads as "0".
            UgcUser user = new UgcUser();
            if (ugcInfo.motor_profile_info != null) {
                user.media_id = UgcInfoHelper.getMediaUserId(ugcInfo);
            }
            if (ugcInfo.motor_profile_info != null) {
                user.nickname = ugcInfo.motor_profile_info.name;
                user.id = UgcInfoHelper.getUserId(ugcInfo);
                ImageModel avatarThumb = new ImageModel();
                List<ImageModeitem> urlList = new ArrayList<>();
                ImageModeitem modeitem = new ImageModeitem();
                modeitem.url = ugcInfo.motor_profile_info.avatar_url;
                urlList.add(modeitem);
                avatarThumb.setUrl_list(urlList);
                user.avatar_thumb = avatarThumb;
                user.subcribed = ugcInfo.motor_profile_info.subscribed;
                user.verified = ugcInfo.motor_profile_info.user_verified != 0;
                user.fansCount = UgcInfoHelper.getFansCount(ugcInfo);
            }
            mMedia.author = user;
            final UgcVideoDetailActivity activity = tryGetParentActivity();
            if (activity == null) return;
            // Profile ids are stored on the handler thread. The profile page is rebound now only
            // if this page is visible; otherwise onVisibleToUserChanged rebinds it later.
            if (activity.profileFragment != null) {
                mHandler.post(() -> {
                    otherUserMediaId = String.valueOf(user.media_id);
                    otherUserUgcId = String.valueOf(user.id);
                    if (isVisibleToUser()) {
                        updateProfile();
                    }
                });
            }
            FeedMediaCache.getInstance().putMedia(mDetailType, mMedia);
            // Source type 9 also writes the merged Media back into FeedDataCache.
            if (mSourceType == 9) {
                FeedDataCache.getInstance().putMedia(mDetailType, mMediaId, mMedia);
            }
            infoReady = 2;
            Log.d("TTVideoEngine", "拉取数据 成功" + position);
            tryReportSpreadSendEvent(mMedia);
            Message msg = mHandler.obtainMessage();
            msg.what = 113;
            msg.obj = mMedia;
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            infoReady = 3;
        }
    }

    /**
     * Keeps the error status so setUserVisibleHint can still act on 4002 if the page is hidden
     * now. A visible page with 4002 posts NameHolder, shows a deleted toast and closes. Any other
     * visible failure shows a network-error toast. Any path that does not close the page ends in
     * the failed state, so the next visibility change retries.
     */
    private void getDetailInfoFail(Throwable error) {
        boolean isGsonError = error instanceof GsonResolveException;
        if (isGsonError) {
            mStatus = ((GsonResolveException) error).status;
        }
        if (isGsonError && "4002".equals(((GsonResolveException) error).status) && getUserVisibleHint()) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    EventBus.post(new NameHolder(String.valueOf(mMediaId)));
                    ToastUtils.showToastText(activity, "该视频已删除");
                    activity.finish();
                });
                return;
            }
        }
        if (getUserVisibleHint()) {
            final Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> ToastUtils.showToastText(activity, "网络异常，请稍后再试"));
            }
        }
        infoReady = 3;
    }

    /**
     * Reads motor_ugc_video_logo_type from the JSON in the cheyouquan settings entry. It returns
     * null when the setting is empty or does not parse, and an empty string when the key is
     * missing.
     */
    public String getLogoType() {
        try {
            AppSettings2 appSettings = AppSettings2.getInstance(BaseApplication.getApplication());
            String params = appSettings.motorCheyouquanConfig.value;
            if (!TextUtils.isEmpty(params)) {
                JSONObject jo = new JSONObject(params);
                return jo.optString("motor_ugc_video_logo_type");
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    private void handleCarTagShowEvent(final CarTag auto_label_config) {
        if (!mNeedShow.get()) return;
        // Reports when the tag has at least a name or an icon; a tag with neither reports nothing.
        if (auto_label_config != null && (auto_label_config.name != null || auto_label_config.brand_icon != null)) {
            new ShowEvent()
                    .obj_id("ugc_video_detail_series_tag")
                    .page_id("page_ugc_video_detail")
                    .report();
        }
    }

    /**
     * Message 111 toasts the server's tip for deleted media, but only while the page is visible.
     * Message 113 syncs the author's follow state, refreshes the holder and player size, then
     * starts playback if visible or preloads if not. It then closes the load timing stages and
     * opens the comment panel once if the activity asked for it.
     */
    @Override
    public void handleMsg(Message msg) {
        if (msg.what == 111) {
            UGCDetailInfo obj = (UGCDetailInfo) msg.obj;
            if (!TextUtils.isEmpty(obj.motor_tip) && getUserVisibleHint()) {
                Toast.makeText(MainProcessApp.getAppContext(), obj.motor_tip, Toast.LENGTH_SHORT).show();
            }
        } else if (msg.what == 113) {
            //播放视频
            Media media = (Media) msg.obj;
            if (mMedia.ugcDetail != null && mMedia.ugcDetail.motor_profile_info != null) {
                // The user id string is parsed as a long, so a non-numeric id throws
                // NumberFormatException here.
                SubscribeDataManager.setSubscribed(Long.parseLong(mMedia.ugcDetail.motor_profile_info.user_id), mMedia.ugcDetail.motor_profile_info.subscribed == 1);
            }
            if (mDetailViewHolder == null) {
                return;
            }
            mDetailViewHolder.updateMedia(media);
            setVideoSize(false);
            Log.d("TTVideoEngine", "拉取数据 成功  *1 " + position);
            if (getUserVisibleHint()) {
                Log.d("TTVideoEngine", "拉取数据 成功  *2 " + position);
                final UgcVideoDetailActivity mainActivity = tryGetParentActivity();
                if (mainActivity == null) {
                    return;
                }
                // Detail parameters are bound on the activity before playback starts so the player
                // runs with this page's media.
                mainActivity.bindDetailParams();
                mainActivity.startPlayback();
            } else {
                Log.d("TTVideoEngine", "拉取数据 成功  *3 " + position);
                preloadVideo();
            }
            StageTracker.markStageEnd(StageTracker.ugcFragmentRequestArticleInfoParse);
            StageTracker.markStageEnd(StageTracker.ugcDetailAll);
            UgcStatUtils.reportPageLoadCost("page_ugc_video_detail", "page_load_cost", "pgc_ugc_video_detail");
            final UgcVideoDetailActivity mainActivity = tryGetParentActivity();
            if (mainActivity != null && mainActivity.showComment) {
                mHandler.post(() -> {
                    showCommentView();
                });
                // The flag is cleared right away so the comment panel opens only for the first
                // page that finishes loading.
                mainActivity.showComment = false;
            }
        }
    }

    @Override
    public void onVideoDoubleClick(MotionEvent event) {
        // Plays the like animation at the tap's screen coordinates and logs a screen-praise click.
        if (mDetailViewHolder != null) {
            mDetailViewHolder.playDiggAt(event.getRawX(), event.getRawY());
        }
        new EventClick()
                .obj_id("ugc_video_screen_praise")
                .page_id("page_ugc_video_detail")
                .demand_id("101284")
                .report();
    }

    public void updatePageDetailCommentState() {
        if (mDetailViewHolder != null) {
            mDetailViewHolder.refreshCommentCount();
        }
    }

    public void updatePageDetailDiggState() {
        if (mDetailViewHolder != null) {
            mDetailViewHolder.refreshDiggState();
        }
    }

    public void updatePageDetailShareState() {
        if (mDetailViewHolder != null) {
            mDetailViewHolder.refreshShareText();
        }
    }

    /**
     * Impression type 1 with zero duration and visibility thresholds, so any exposure counts.
     */
    @Override
    public int getImpressionType() {
        return 1;
    }

    @Override
    public long getMinValidDuration() {
        return 0;
    }

    @Override
    public float getMinViewabilityPercentage() {
        return 0;
    }

    @Override
    public long getMinViewablityDuration() {
        return 0;
    }

    @Override
    public String getImpressionId() {
        // The impression is keyed by the media's group id.
        return String.valueOf(mMedia.group_id);
    }

    @Override
    public JSONObject getImpressionExtras() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("rank", position);
            jsonObject.put("content_type", "ugc_video");
            if (mMedia != null && mMedia.ugcDetail != null && mMedia.ugcDetail.activity_info != null && !TextUtils.isEmpty(mMedia.ugcDetail.activity_info.name)) {
                jsonObject.put("topic_tag", mMedia.ugcDetail.activity_info.name);
            } else {
                // Pages without a topic send the literal string "null" rather than omitting the
                // key.
                jsonObject.put("topic_tag", "null");
            }
            jsonObject.put("have_super_link", "0");
            // Motor fields are attached only when the car-tag layout is shown, matching
            // has_motor_tag = "1".
            if (!isShowDriversCircleLayout()) {
                jsonObject.put("has_motor_tag", "0");
            } else {
                jsonObject.put("has_motor_tag", "1");
                jsonObject.put("motor_id", mMotorId);
                jsonObject.put("motor_name", mMotorName);
                jsonObject.put("motor_type", mMotorType);
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return jsonObject;
    }

    /**
     * Reports false when there is no usable host activity, so callers treat the panel as closed.
     */
    public boolean commentShowing() {
        final UgcVideoDetailActivity mainActivity = tryGetParentActivity();
        if (mainActivity == null) {
            return false;
        }
        return mainActivity.isPanelShowing();
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setStickCommentids(String stickCommentids) {
        this.stickCommentids = stickCommentids;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getStickCommentids() {
        return stickCommentids;
    }

    @Subscriber
    public void handleUserFollowEvent(final StatusInfo statusInfo) {
        if (statusInfo == null) return;
        if (mMedia == null || mMedia.ugcDetail == null || mMedia.ugcDetail.motor_profile_info == null || mMedia.ugcDetail.motor_profile_info.user_id == null)
            return;
        if (!TextUtils.equals(statusInfo.subtitle, mMedia.ugcDetail.motor_profile_info.user_id) && !TextUtils.equals(statusInfo.title, mMedia.ugcDetail.motor_profile_info.user_id))
            return;
        if (mDetailViewHolder != null) {
            mDetailViewHolder.updateSubscribeState(mMedia.ugcDetail.motor_profile_info.user_id);
        }
        final UgcVideoDetailActivity activity = tryGetParentActivity();
        if (activity != null) {
            activity.refreshMotorProfile();
        }
        UgcInfoHelper.setFollowState(mMedia.ugcDetail, statusInfo.visible);
    }

    @Subscriber
    public void handleVideoScreenAdaptationEvent(final EmptyMarker emptyMarker) {
        // Screen-adaptation events only re-adjust the user row margin on an existing holder.
        if (emptyMarker == null) return;
        if (mDetailViewHolder == null) return;
        mDetailViewHolder.adjustUserRowMargin();
    }

    @Override
    public void onVisibleToUserChanged(boolean visibleToUser, boolean invokeInResume) {
        super.onVisibleToUserChanged(visibleToUser, invokeInResume);
        if (tryGetParentActivity() == null) return;
        if (visibleToUser) {
            updateProfile();
        }
        if (mDetailViewHolder != null) {
            mDetailViewHolder.setVisibleToUser(visibleToUser);
        }
    }

    /**
     * Locks the pager to "feed" and disables scrolling when the author ids are empty, "0", or one
     * of each. For example, "0" and "" lock it, while "123" and "0" rebind the profile and allow
     * scrolling.
     */
    private void updateProfile() {
        final UgcVideoDetailActivity activity = tryGetParentActivity();
        if (activity == null) return;
        if ((TextUtils.isEmpty(otherUserMediaId) && TextUtils.isEmpty(otherUserUgcId))
                || ("0".equals(otherUserMediaId) && "0".equals(otherUserUgcId))
                || (TextUtils.isEmpty(otherUserMediaId) && "0".equals(otherUserUgcId))
                || (TextUtils.isEmpty(otherUserUgcId) && "0".equals(otherUserMediaId))) {
            activity.binding.slideSwitchLayout.setCurrentItem("feed");
            activity.binding.slideSwitchLayout.setCanScroll(false);
            return;
        }
        if (activity.profileFragment == null) return;
        activity.profileFragment.rebindUser(otherUserMediaId, otherUserUgcId);
        activity.binding.slideSwitchLayout.setCanScroll(true);
    }

    /**
     * Returns null when the fragment is detached, hosted by another activity, or its activity is
     * finishing; most callers then do nothing.
     */
    private UgcVideoDetailActivity tryGetParentActivity() {
        final Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        if (!(activity instanceof UgcVideoDetailActivity) || activity.isFinishing()) {
            return null;
        }
        return (UgcVideoDetailActivity) getActivity();
    }

    /**
     * Saves the video by its video id and logs the download click; nothing happens without media
     * or a saver.
     */
    private void onDownloadUgcVideo(Media media) {
        if (media == null || mDownloadPresenter == null) {
            return;
        }
        mDownloadPresenter.saveVideo(media.video_id);
        new EventClick()
                .obj_id("download_ugc_video")
                .group_id(String.valueOf(media.group_id))
                .report();
    }

    @Override
    public void onUgcDownloadFailed(String msg) {
        if (mDownloadDialog != null) {
            mDownloadDialog.dismiss();
        }
        ToastUtils.showToastText(getActivity(), msg);
    }

    @Override
    public void onUgcDownloadBegin() {
        if (mDownloadDialog == null) {
            mDownloadDialog = ThemeHelper.newDialog(getActivity());
        }
        mDownloadDialog.setCancelable(false);
        mDownloadDialog.updateProgress(0);
        mDownloadDialog.show();
    }

    @Override
    public void onUgcDownloadProgress(int progress) {
        if (mDownloadDialog != null) {
            mDownloadDialog.updateProgress(progress);
        }
    }

    @Override
    public void onUgcDownloadSuccess(String path) {
        if (mDownloadDialog != null) {
            mDownloadDialog.dismiss();
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(FileUriUtils.getFileUri(getContext(), new File(path)));
        getActivity().sendBroadcast(scanIntent);
        ToastUtils.showToastText(getActivity(), "保存成功");
    }

    /**
     * The percentage is 100 × duration / timestamp in float. For example, 30000 and 60000 give 50,
     * which calls onHalfPlayed; every call at or past 50 calls it. A zero timestamp with a
     * positive duration yields Infinity, which casts to Integer.MAX_VALUE and also counts.
     */
    public void updateVideoProgress(long duration, long timestamp) {
        int playProgress = (int) (100.0F * duration / timestamp);
        if (playProgress >= 50) {
            mDetailViewHolder.onHalfPlayed();
        }
    }

    /**
     * The hint is wanted only when the holder exists, the play icon is hidden, the brand tag has
     * not been opened, and the car info reports has_update.
     */
    public boolean needShowDriversCircleHasUpdate() {
        if (mDetailViewHolder == null || mDetailViewHolder.isPlayIconVisible() || mDriversCircleHasEntered == 1) {
            return false;
        } else {
            if (mMedia != null && mMedia.ugcDetail != null && mMedia.ugcDetail.motor_car_info != null) {
                return mMedia.ugcDetail.motor_car_info.has_update;
            }
            return false;
        }
    }

    /**
     * Cancels any earlier timer and schedules a 3-second delay, observed on the main thread. The
     * condition is checked again at fire time because the icon or the entered flag may have
     * changed. Completion clears the field.
     */
    public void showIfDriversCircleHasUpdate() {
        if (needShowDriversCircleHasUpdate()) {
            if (carSeriesHasUpdateDisposable != null) {
                carSeriesHasUpdateDisposable.dispose();
            }
            // Show the update hint after a 3 second delay
            carSeriesHasUpdateDisposable = Observable.just("showHasUpdate")
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .delay(3L, TimeUnit.SECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(key -> {
                        if (needShowDriversCircleHasUpdate()) {
                            mDetailViewHolder.showPlayIconHint();
                        }
                    }, ThrowableExtension::printStackTrace, () -> carSeriesHasUpdateDisposable = null, Functions.emptyConsumer());
        }
    }

    /**
     * Cancels a pending hint timer and hides the play icon.
     */
    public void hideDriversCircleHasUpdate() {
        if (carSeriesHasUpdateDisposable != null && !carSeriesHasUpdateDisposable.isDisposed()) {
            carSeriesHasUpdateDisposable.dispose();
        }
        if (mDetailViewHolder != null) {
            mDetailViewHolder.hidePlayIcon();
        }
    }

    /**
     * Reports an ad-tag send event only when the detail carries POI ad info; ad id, request id,
     * target URL and log extra come from that bean.
     */
    private void tryReportSpreadSendEvent(Media media) {
        if (media == null || media.ugcDetail == null || media.ugcDetail.motor_ad_info == null || media.ugcDetail.motor_ad_info.poi_ad_info == null) {
            return;
        }
        AutoSpreadBean polAdInfo = media.ugcDetail.motor_ad_info.poi_ad_info;
        new ShowEvent()
                .page_id("page_ugc_video_detail")
                .obj_id("ad_ugc_detail_func_tag_send")
                .log_pb(mMedia.logPb)
                .group_id(String.valueOf(mMedia.group_id))
                .addSingleParam("ad_id", AdStats.getAdId(polAdInfo))
                .addSingleParam("ad_req_id", AdStats.getReqId(polAdInfo))
                .addSingleParam("is_ad", "1")
                .addSingleParam("ad_target_url", AdStats.getTargetUrl(polAdInfo))
                .addSingleParam("log_extra", AdStats.getLogExtra(polAdInfo))
                .demand_id("104325")
                .report();
    }

    /**
     * True only when this page may show car tags and the first auto label has a non-empty name.
     */
    public boolean isShowDriversCircleLayout() {
        if (mMedia == null || mMedia.auto_label_config == null || mMedia.auto_label_config.isEmpty()) {
            return false;
        }
        if (mShowCarTag != 1) {
            return false;
        }
        return !TextUtils.isEmpty(mMedia.auto_label_config.get(0).name);
    }

    public void setShowCarTag(int showCarTag) {
        this.mShowCarTag = showCarTag;
    }
}
