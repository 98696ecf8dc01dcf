/*
 * Opens a swipeable detail screen of user video pages. onCreate reads launch parameters from
 * intent extras, with the data URI's query parameters overriding several of them. loadInitialData
 * then builds one UgcVideoDetailFragment per media id in the shared `fragments` list that
 * DetailPagerAdapter pages over. A single UgcVideoDetailVideoControl is shared by every page and
 * is re-pointed at the current fragment by startPlayback. More pages arrive when a FeedLoader or
 * an EventBus EventId request leads to an EventDetailNotify, which appends only unseen group ids.
 * Around the pager, a slide switch layout alternates between the video page and a profile page,
 * UgcDetailManager drives the comment panel, and go_detail and stay_page events are reported with
 * stayStartTime as the shared clock.
 */
package com.ss.android.auto.ugc.video.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.article.common.impression.ImpressionGroup;
import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.article.common.impression.ImpressionView;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.ViewUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.ss.adnroid.event.ShowEvent;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.feed.event.DetailPositionEvent;
import com.ss.android.article.base.feature.feed.event.EventDetailNotify;
import com.ss.android.article.base.feature.feed.event.EventId;
import com.ss.android.article.base.feature.feed.type.FeedTypes;
import com.ss.android.article.base.feature.feed.helper.FixedScroller;
import com.ss.android.article.base.feature.feed.manager.FeedDataCache;
import com.ss.android.article.base.feature.feed.ugcmodel.FeedItem;
import com.ss.android.article.base.feature.feed.ugcmodel.Media;
import com.ss.android.article.base.feature.feed.ugcmodel.MediaItemStats;
import com.ss.android.article.base.feature.feed.ugcmodel.UgcFeedVideoModel;
import com.ss.android.article.base.feature.feed.ugcmodel.UgcUser;
import com.ss.android.article.base.feature.feed.ugcmodel.VideoModel;
import com.ss.android.article.base.feature.pgc.ActionCallback;
import com.ss.android.article.base.feature.pgc.UserProfileFragment;
import com.ss.android.article.base.helper.ActivityRegistry;
import com.ss.android.auto.config.comment.CommentTextProvider;
import com.ss.android.auto.ugc.video.binding.UgcVideoPagerBinding;
import com.ss.android.auto.ugc.video.callback.ImpressionCallback;
import com.ss.android.auto.ugc.video.detail.UgcDetailManager;
import com.ss.android.auto.ugc.video.event.DetailEvent;
import com.ss.android.auto.ugc.video.feed.FeedLoader;
import com.ss.android.auto.ugc.video.feed.FeedLoaderFactory;
import com.ss.android.auto.ugc.video.feed.HotTopicFeedLoader;
import com.ss.android.auto.ugc.video.feed.OldHotTopicFeedLoader;
import com.ss.android.auto.ugc.video.feed.ProfileFeedLoader;
import com.ss.android.auto.ugc.video.fragment.UgcVideoDetailFragment;
import com.ss.android.auto.ugc.video.helper.AppContextHolder;
import com.ss.android.auto.ugc.video.helper.FeedMediaCache;
import com.ss.android.auto.ugc.video.presenter.MediaListLoader;
import com.ss.android.auto.ugc.video.service.UgcDetailCallback;
import com.ss.android.auto.ugc.video.utils.UgcVideoUtils;
import com.ss.android.auto.ugc.video.view.SwipeBackLayout;
import com.ss.android.auto.videoplayer.autovideo.controll.busniess.UgcVideoDetailVideoControl;
import com.ss.android.auto.videosupport.controller.base.PlayerRegistry;
import com.ss.android.auto.videosupport.model.PlayBean;
import com.ss.android.auto.videosupport.player.PlayTypes;
import com.ss.android.auto.videosupport.player.VideoEnginePlayer;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.OrientationUtils;
import com.ss.android.baseframework.activity.BaseActivity;
import com.ss.android.impression.OnPackImpressionsListener;
import com.ss.android.common.performance.BasePagerAdapter;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.event.ActivityLifeCycler;
import com.ss.android.event.BasicEventHelper;
import com.ss.android.event.EventClick;
import com.ss.android.event.Event_go_detail;
import com.ss.android.event.Event_stay_page;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.bean.ActivityTag;
import com.ss.android.globalcard.bean.CarTag;
import com.ss.android.globalcard.bean.ImageModel;
import com.ss.android.globalcard.bean.MotorActInfo;
import com.ss.android.globalcard.bean.MotorProfileInfoBean;
import com.ss.android.globalcard.bean.MotorUgcInfoBean;
import com.ss.android.globalcard.bean.UserInfoBean;
import com.ss.android.globalcard.callback.BoolCallback;
import com.ss.android.globalcard.impression.ThreadImpressionManager;
import com.ss.android.globalcard.util.NetworkMonitor;
import com.ss.android.image.FrescoUtils;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.helper.SubscribeDataManager;
import com.ss.android.timing.StageTracker;
import com.ss.android.utils.ThreadUtils;
import com.ss.android.shared.ActivityTransitionHelper;
import com.ss.android.eventcenter.EventCenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements several callback interfaces so that the comment panel manager (constructed with
 * `this`), the feed loaders, the network monitor and the impression code all call back into this
 * one object and share its fields.
 */
public class UgcVideoDetailActivity extends BaseActivity implements ActionCallback, ImpressionCallback,
        UgcDetailCallback, BoolCallback, NetworkMonitor.NetworkListener {

    /**
     * Holds no list of its own: it pages over the activity's `fragments` field. Any change to that
     * list has to be followed by notifyDataSetChanged, which setFragments and appendFragments both
     * do.
     */
    final class DetailPagerAdapter extends BasePagerAdapter {

        DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Out-of-range positions yield null instead of throwing.
            if (position >= 0 && position < fragments.size()) {
                return fragments.get(position);
            }
            return null;
        }

        /**
         * A fragment still in `fragments` keeps its current index across notifyDataSetChanged.
         * Anything else gets POSITION_NONE and is removed from the pager.
         */
        @Override
        public int getItemPosition(Object object) {
            if (object == null) {
                return PagerAdapter.POSITION_NONE;
            } else if (!(object instanceof UgcVideoDetailFragment)) {
                return PagerAdapter.POSITION_NONE;
            } else if (fragments == null || fragments.isEmpty()) {
                return PagerAdapter.POSITION_NONE;
            } else {
                UgcVideoDetailFragment fragment = (UgcVideoDetailFragment) object;
                for (int i = 0; i < fragments.size(); i++) {
                    // The support-library Fragment declares hashCode final and identity-based, so
                    // this comparison amounts to checking for the same fragment instance.
                    if (fragments.get(i).hashCode() == fragment.hashCode()) {
                        return i;
                    }
                }
                return PagerAdapter.POSITION_NONE;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // After the base adapter has detached the page, the fragment is also removed through
            // the base adapter's current transaction when one is open. Exceptions are only logged,
            // so a failed removal does not stop paging.
            super.destroyItem(container, position, object);
            try {
                if (object instanceof Fragment) {
                    if (curTransaction != null) {
                        curTransaction.remove((Fragment) object);
                    }
                }
            } catch (Exception e) {
                Log.w("TTVideoEngine", "destroyItem remove fragment exception: " + e);
            }
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        /**
         * Replaces every page. Nothing changes if any list is null or empty. All three lists are
         * read at the same index up to mediaIdList's size, so the video and group lists must be at
         * least that long. Example: media ids [11, 12] with detailId 12 give fragments at
         * positions 0 and 1, and only the second receives the message id and sticky comment ids.
         */
        final void setFragments(
                List<Long> mediaIdList,
                List<String> videoIdList,
                List<Long> groupIdList
        ) {
            if (mediaIdList == null || mediaIdList.isEmpty()) {
                return;
            }
            if (videoIdList == null || videoIdList.isEmpty()) {
                return;
            }
            if (groupIdList == null || groupIdList.isEmpty()) {
                return;
            }
            fragments.clear();
            for (int i = 0; i < mediaIdList.size(); i++) {
                UgcVideoDetailFragment fragment = UgcVideoDetailFragment.newInstance(
                        mediaIdList.get(i),
                        detailType,
                        commentId,
                        videoIdList.get(i),
                        groupIdList.get(i),
                        sourceType,
                        motorId,
                        motorName,
                        motorType,
                        carSeriesId,
                        carSeriesName,
                        uniqueId,
                        isGarageVideo
                );
                fragment.position = i;
                // The boxed Long is unboxed here, so this is a numeric comparison. Only the page
                // for the item the screen was opened with gets msgId and stickCommentIds.
                if (mediaIdList.get(i) == detailId) {
                    fragment.setMsgId(msgId);
                    fragment.setStickCommentids(stickCommentIds);
                }
                fragment.setShowCarTag(getShowCarTag());
                fragments.add(fragment);
            }
            notifyDataSetChanged();
        }

        /**
         * Adds a page only for group ids not already present. The lists must be non-null, equal in
         * size and non-empty, or nothing happens. Duplicates inside the incoming list are also
         * dropped, because `fragments` grows during the loop. Example: existing group ids {5, 6}
         * and incoming [6, 7, 7] add one page, for 7, at position 2.
         */
        final void appendFragments(
                List<Long> mediaIdList,
                List<String> videoIdList,
                List<Long> groupIdList
        ) {
            if (mediaIdList.isEmpty()) {
                return;
            }
            if (videoIdList.isEmpty()) {
                return;
            }
            if (groupIdList.isEmpty()) {
                return;
            }
            if (mediaIdList.size() != videoIdList.size() || mediaIdList.size() != groupIdList.size()) {
                return;
            }
            for (int i = 0; i < groupIdList.size(); i++) {
                long groupId = groupIdList.get(i);
                boolean needAdd = true;
                for (int j = 0, size = fragments.size(); j < size; j++) {
                    UgcVideoDetailFragment fragment = fragments.get(j);
                    if (fragment != null && fragment.mGroupId == groupId) {
                        needAdd = false;
                        break;
                    }
                }

                if (needAdd) {
                    UgcVideoDetailFragment fragment = UgcVideoDetailFragment.newInstance(
                            mediaIdList.get(i),
                            detailType,
                            commentId,
                            videoIdList.get(i),
                            groupIdList.get(i),
                            sourceType,
                            motorId,
                            motorName,
                            motorType,
                            carSeriesId,
                            carSeriesName,
                            uniqueId,
                            isGarageVideo
                    );
                    // Pages are only appended at the end, so the current list size is the new
                    // page's index.
                    fragment.position = fragments.size();
                    fragment.setShowCarTag(getShowCarTag());
                    fragments.add(fragment);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        /**
         * -1 is the sentinel for a position outside the list. getItemIndex and isNotDetailItem
         * rely on it.
         */
        final long getMediaId(int position) {
            if (position < 0 || fragments == null || fragments.isEmpty()
                    || position >= fragments.size()) {
                return -1;
            }
            return fragments.get(position).mMediaId;
        }

        final long getGroupId(int position) {
            if (position < 0 || fragments == null || fragments.isEmpty()
                    || position >= fragments.size()) {
                return -1;
            }
            return fragments.get(position).mGroupId;
        }

        /**
         * Pages are identified by their index, not by their media.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * dispatchTouchEvent feeds this detector only while the comment panel is visible and the
     * vertical offset is 0. `enable` is captured on each down event from
     * detailManager.isHeaderAtTop(). `fling` makes sure a single gesture triggers hideAndReport at
     * most once.
     */
    private final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

        private boolean enable;
        private boolean fling;

        @Override
        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The first event can be null when the detector did not see the gesture's down event.
            if (e1 == null || e2 == null || fling) {
                return false;
            }

            float offsetX = e2.getX() - e1.getX();
            float offsetY = e2.getY() - e1.getY();

            // a downward vertical fling closes the panel
            if (Math.abs(offsetX) < Math.abs(offsetY) && Math.abs(offsetY) > SWIPE_DISTANCE_THRESHOLD
                && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD
                && velocityY > 0 && enable) {
                fling = true;
                hideAndReport();
                return true;
            }
            return false;
        }

        @Override
        public final boolean onDown(MotionEvent e) {
            // Returning false keeps the down event unconsumed, so dispatchTouchEvent still hands
            // it to the interceptor and the normal view dispatch.
            fling = false;
            if (detailManager != null) {
                enable = detailManager.isHeaderAtTop();
            }
            return false;
        }
    }

    /**
     * Compared against the raw MotionEvent coordinate difference, in pixels.
     */
    private static final int SWIPE_DISTANCE_THRESHOLD = 100;

    /**
     * Compared against GestureDetector's fling velocity, in pixels per second.
     */
    private static final int SWIPE_VELOCITY_THRESHOLD = 50;

    /**
     * Warms the image cache for the feed models handed over in loadInitialData. Only the first
     * large image of each model is considered, and it is fetched to the disk cache only when it is
     * not already in the bitmap cache at that size. The list must be non-null.
     */
    private static void prefetchImages(List<UgcFeedVideoModel> list) {
        if (list.isEmpty()) {
            return;
        }
        for (UgcFeedVideoModel model : list) {
            if (model == null || model.large_image_list == null || model.large_image_list.isEmpty()) {
                continue;
            }
            ImageModel imageModel = model.large_image_list.get(0);
            if (imageModel != null && !FrescoUtils
                    .isInBitmapCache(Uri.parse(imageModel.getUri()), imageModel.getWidth(), imageModel.getHeight())) {
                FrescoUtils.prefetchToDiskCache(Uri.parse(imageModel.getUri()), imageModel.getWidth(), imageModel.getHeight(), null);
            }
        }
    }

    /**
     * bindFragment sets the current fragment as the interceptor. It sees touches before the
     * activity's own dispatch while the vertical offset is 0, and back presses after the open
     * panel has had its turn.
     */
    public interface TouchInterceptor {

        boolean interceptTouchEvent(MotionEvent event);

        boolean onBackPressed();
    }

    /**
     * Comes from the max_time extra or query parameter. When both are empty it falls back to
     * UgcVideoUtils.getCategoryName(detailType). It is passed to FeedLoaderFactory for sourceType
     * 0.
     */
    String maxTime;

    /**
     * -1 means no detail id was supplied. onCreate then finishes without building the screen.
     */
    long detailId = -1;

    private long msgId;

    private String stickCommentIds;

    private ImpressionGroup impressionGroup;

    long detailGroupId = -1;

    long detailType = -1;

    private String mediaId;

    String videoId;

    private String seriesId;

    private String sort;

    private long activityId;

    private String firstGroupId;

    private String firstReqId;
    /**
     * Filled from the comma-separated exclude_group_ids extra. reportGoDetail leaves out the
     * first-group fields for these ids.
     */
    private Set<String> excludedGroupIds = new HashSet<>();

    private long commentId;

    private String userId;

    private int offset;

    int sourceType;

    private String enterFrom;

    private String localPath;

    private int localWidth;

    private int localHeight;

    private long uploadUserId;

    /**
     * Owned by the activity and read by DetailPagerAdapter. Each fragment's `position` equals its
     * index in this list, because pages are only replaced wholesale or appended at the end.
     */
    ArrayList<UgcVideoDetailFragment> fragments = new ArrayList<>();

    String ugcCategory;

    UgcVideoDetailActivity.DetailPagerAdapter pagerAdapter;

    private boolean mockData;

    private TouchInterceptor touchInterceptor;

    /**
     * Set by onToggle. While it is true, canSlideToNext refuses to advance.
     */
    boolean commentPanelOpen;

    UgcDetailManager detailManager;

    private GestureDetector gestureDetector;

    /**
     * True when startPlayback took over a player from PlayerRegistry. In that case it only reports
     * an event instead of starting playback itself.
     */
    boolean playerAttached;

    /**
     * While true, getEnterFrom returns the launch enter_from. disableEnterFrom switches it to
     * slideEnterFrom, and nothing in this class sets it back.
     */
    boolean useEnterFrom = true;

    String slideEnterFrom = "click_ugc_next";

    /**
     * Starts at -1, so isVerticalAtTop is false and dispatchTouchEvent skips both the fling
     * detector and the touch interceptor until this field becomes exactly 0.
     */
    float verticalOffset = -1;

    protected ThreadImpressionManager threadImpressionManager;
    boolean enableSlide;
    boolean enableLoadMore;
    private MediaListLoader mediaListLoader;
    private FeedLoader feedLoader;
    private long stayStartTime;

    String motorId;
    String motorType;
    String motorName;
    String carSeriesId;

    String carSeriesName;
    public UgcVideoPagerBinding binding;
    String logPb;
    private int showCarTag = 1;
    public UgcVideoDetailVideoControl videoControl;
    private String configType;
    private String objText;
    /**
     * onPause saves whether the video was playing. onResume and onPageShown call onPrepared only
     * when it was and the video page is selected. It starts true, so the first onResume on the
     * video page calls onPrepared.
     */
    private boolean wasPlaying = true;
    private BroadcastReceiver networkReceiverRef = new NetworkChangeReceiver(this);
    /**
     * Index of the page treated as current. loadInitialData sets it to the opened item's index,
     * and getCurrentMediaId, getLogPb, slideToNext and postCurrentPosition all read it.
     */
    int currentIndex;
    /**
     * The page whose stay time reportStayTime reports. It starts at the same value as
     * currentIndex.
     */
    int position;
    public String finishMode;
    /**
     * Cleared by onPageHidden and set again by onPageShown. While it is false, onResume and
     * onPause leave the video control alone.
     */
    private boolean resumeEnabled = true;
    private String uniqueId;
    private NetworkMonitor networkMonitor;
    public String sourceFrom;
    boolean isGarageVideo;
    /**
     * Registered with ImpressionHelper only when sliding is enabled, but removed in every
     * onDestroy.
     */
    private OnPackImpressionsListener feedListenerRef = new ImpressionsProvider(this);
    public String infiniteSlideCategoryName;
    io.reactivex.disposables.Disposable disposable;

    String impressionGroupKeyName;

    // accessors used by the page listeners of this screen
    static void bindFragmentAt(UgcVideoDetailActivity activity, int index) {
        // Makes the page at `index` current through the same path loadInitialData uses for page 0.
        activity.bindFragment(index);
    }

    static boolean disableEnterFrom(UgcVideoDetailActivity activity) {
        // Once this runs, go_detail and stay_page events report slideEnterFrom as their
        // enter_from.
        activity.useEnterFrom = false;
        return false;
    }

    @Override
    public String getPageId() {
        if (isGarageVideo) {
            return "page_series_video_detail";
        } else {
            return "page_ugc_video_detail";
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is applied after super.finish(), with 0 as its second argument.
        ActivityTransitionHelper.applyFinish(this, 0);
    }

    /**
     * Every launch parameter is parsed before any view setup, because the fragments built in
     * loadInitialData copy these fields when they are created. videoControl is only created after
     * loadInitialData, so startPlayback returns early during that call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the holder already has the application context while the
        // base class initialises.
        AppContextHolder.setContext(getApplicationContext());
        StageTracker.markStageStart(StageTracker.ugcDetailAll);
        super.onCreate(savedInstanceState);
        binding = (UgcVideoPagerBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.am, null, false);
        setContentView(binding.getRoot());
        blockAutoPlay = getIntent().getIntExtra("com.ss.android.ugc.extra.BLOCK_AUTO_PLAY", 0);
        detailId = getIntent().getLongExtra("com.ss.android.ugc.live.intent.extra.DETAIL_ID", -1);
        detailGroupId = getIntent().getLongExtra("com.ss.android.ugc.live.intent.extra.GROUP_ID", -1);
        mockData = getIntent().getBooleanExtra("extra_mock_data_from_url", false);
        infiniteSlideCategoryName = getIntent().getStringExtra("infinite_slide_category_name");
        final Uri data = getIntent().getData();
        // Only the presence of the URI parameter is checked: its value is not parsed, and detailId
        // becomes 1 so that the -1 check below passes.
        if (data != null && !TextUtils
                .isEmpty(data.getQueryParameter("com.ss.android.ugc.live.intent.extra.DETAIL_ID"))) {
            detailId = 1;
        }
        boolean paramsValid = false;
        if (detailId != -1) {
            Intent intent = getIntent();
            detailType = intent.getLongExtra("com.ss.android.ugc.live.intent.extra.DETAIL_TYPE", -1);
            // As with the detail id, a present DETAIL_TYPE query parameter sets detailType to 1
            // rather than to its value.
            if (data != null && !TextUtils
                    .isEmpty(data.getQueryParameter("com.ss.android.ugc.live.intent.extra.DETAIL_TYPE"))) {
                detailType = 1;
            }
            String detailEvent = intent.getStringExtra("com.ss.android.ugc.live.intent.extra.DETAIL_EVENT");
            if (data != null && !TextUtils
                    .isEmpty(data.getQueryParameter("com.ss.android.ugc.live.intent.extra.DETAIL_EVENT"))) {
                detailEvent = data.getQueryParameter("com.ss.android.ugc.live.intent.extra.DETAIL_EVENT");
            }
            showComment = intent.getBooleanExtra("show_comment", false);
            enableSlide = intent.getBooleanExtra("extra_enable_slide", false);
            videoId = intent.getStringExtra("com.ss.android.ugc.live.intent.extra.VIDEO_ID");
            if (data != null && !TextUtils
                    .isEmpty(data.getQueryParameter("com.ss.android.ugc.live.intent.extra.VIDEO_ID"))) {
                videoId = data.getQueryParameter("com.ss.android.ugc.live.intent.extra.VIDEO_ID");
            }
            commentId = intent.getLongExtra("comment_id", -1);
            // Parameters count as valid only with a known detail type and a non-empty detail
            // event. The event string is used only for this check.
            if (detailType != -1 && !TextUtils.isEmpty(detailEvent)) {
                paramsValid = true;
                finishMode = intent.getStringExtra("finish_mode");
                maxTime = intent.getStringExtra("max_time");
                if (data != null && !TextUtils.isEmpty(data.getQueryParameter("max_time"))) {
                    maxTime = data.getQueryParameter("max_time");
                }
                if (TextUtils.isEmpty(maxTime)) {
                    // init runs before getCategoryName is used to derive a fallback max time from
                    // detailType.
                    UgcVideoUtils.init();
                    maxTime = UgcVideoUtils.getCategoryName(detailType);
                }
                enableLoadMore = intent.getBooleanExtra("enable_load_more", false);
                mediaId = intent.getStringExtra("media_id");
                activityId = intent.getLongExtra("activity_id", 0);
                sort = intent.getStringExtra("sort");
                userId = intent.getStringExtra("the_user_id");
                offset = intent.getIntExtra("offset", 0);
                sourceType = intent.getIntExtra("source_type", 0);
                enterFrom = intent.getStringExtra("enter_from");
                if (data != null && !TextUtils
                        .isEmpty(data.getQueryParameter("enter_from"))) {
                    enterFrom = data.getQueryParameter("enter_from");
                }
                // Precedence for enterFrom: the new_enter_from extra, then the enter_from query
                // parameter, then the enter_from extra.
                if (!TextUtils.isEmpty(intent.getStringExtra("new_enter_from"))) {
                    enterFrom = intent.getStringExtra("new_enter_from");
                }
                localPath = intent.getStringExtra("local_path");
                // Local upload fields are read only when a local path exists. Width and height
                // default to 100 when their extras are missing.
                if (!TextUtils.isEmpty(localPath)) {
                    localWidth = intent.getIntExtra("wid", 100);
                    localHeight = intent.getIntExtra("hei", 100);
                    uploadUserId = intent.getLongExtra("upload_user_id", -1);
                }
                seriesId = intent.getStringExtra("series_id");
                if (data != null && !TextUtils
                        .isEmpty(data.getQueryParameter("series_id"))) {
                    seriesId = data.getQueryParameter("series_id");
                }
                ugcCategory = intent.getStringExtra("extra_ugc_category");
                // For sourceType 9, the category becomes the infinite-slide category name, or the
                // literal fallback when that name is empty.
                if (sourceType == 9) {
                    if (!TextUtils.isEmpty(infiniteSlideCategoryName)) {
                        ugcCategory = infiniteSlideCategoryName;
                    } else {
                        ugcCategory = "motor_car_ugc";
                    }
                }
                logPb = intent.getStringExtra("log_pb");
                if (data != null && !TextUtils
                        .isEmpty(data.getQueryParameter("log_pb"))) {
                    logPb = data.getQueryParameter("log_pb");
                }
                showCarTag = intent.getIntExtra("show_car_tag", 1);
                sourceFrom = intent.getStringExtra("source_from");
                msgId = intent.getLongExtra("msg_id", -1);
                stickCommentIds = intent.getStringExtra("ugc_stick_commentids");
                firstGroupId = intent.getStringExtra("first_group_id");
                firstReqId = intent.getStringExtra("first_req_id");
                String excludeGroupIds = intent.getStringExtra("exclude_group_ids");
                if (!TextUtils.isEmpty(excludeGroupIds)) {
                    // Example: "31,32" adds "31" and "32". String.split drops trailing empty
                    // pieces, so "31,32," gives the same two ids.
                    String[] ids = excludeGroupIds.split(",");
                    if (ids.length > 0) {
                        Collections.addAll(excludedGroupIds, ids);
                    }
                }
                motorId = intent.getStringExtra("motor_id");
                // The other motor and car series extras are read only when motor_id is present.
                // Otherwise they stay null.
                if (motorId != null) {
                    motorName = intent.getStringExtra("motor_name");
                    motorType = intent.getStringExtra("motor_type");
                    carSeriesId = intent.getStringExtra("field_car_series_id");
                    carSeriesName = intent.getStringExtra("field_car_series_name");
                }

                uniqueId = intent.getStringExtra("unique_id");
                impressionGroupKeyName = intent.getStringExtra("impression_group_key_name");
                isGarageVideo = intent.getIntExtra("is_garage_video", 0) == 1;
                configType = intent.getStringExtra("config_type");
                objText = intent.getStringExtra("obj_text");
            }
        }

        // Finishing here skips all view and player setup, so detailManager, videoControl and
        // pagerAdapter stay null for the rest of the activity's life.
        if (!paramsValid) {
            finish();
            return;
        }

        if (isGarageVideo) {
            // Garage videos page with FixedScroller instead of the pager's default scroller.
            binding.viewPager.setScroller(new FixedScroller(this));
        }

        binding.viewPager.addOnLayoutChangeListener(new DetailLayoutChangeListener(this));
        binding.commentLayoutBinding.getRoot().setOnClickListener(new CommentInputClickListener(this));

        // The overlay and the detail root are both as wide as the screen's shorter side and fill
        // the height.
        LinearLayout.LayoutParams overlayParams
                = new LinearLayout.LayoutParams(LayoutUtils.getShortSide(), LinearLayout.LayoutParams.MATCH_PARENT);
        binding.swipeOverlayLayout.setLayoutParams(overlayParams);

        LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(LayoutUtils.getShortSide(), LinearLayout.LayoutParams.MATCH_PARENT);
        binding.rootLayout.setLayoutParams(detailParams);
        // The manager is built on the comment input view and gets this activity as its callback.
        // Motor information is handed over right away, so the panel has it before any binding.
        detailManager = new UgcDetailManager(binding.commentInputBinding.getRoot(), this);
        detailManager.setMotorInfo(motorId, motorName, motorType, carSeriesId, carSeriesName);
        gestureDetector = new GestureDetector(this, new FlingGestureListener());
        // Swipe-back moves to the left and allows fling-back, but the back layout stays disabled.
        // lockScroll and unlockScroll toggle only the fling-back part.
        binding.swipeBackLayout.setBackMoveMode(SwipeBackLayout.BackMoveMode.LEFT);
        binding.swipeBackLayout.setEnableFlingBack(true);
        binding.swipeBackLayout.setBackLayoutEnable(false);
        binding.swipeBackLayout.setOnSwipeBackListener(new SwipeBackFinishListener(this));
        binding.slideSwitchLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        binding.slideSwitchLayout.setFocusable(true);
        binding.slideSwitchLayout.setFocusableInTouchMode(true);
        binding.slideSwitchLayout.setScrowToChildWhenRequestChildFocus(false);
        // The touch is turned into a click but not consumed, so it still reaches the layout's
        // children.
        binding.slideSwitchLayout.setOnTouchListener((v, event) -> consumeTouch(v));
        // Index 0 is handled as the video page and any other index as the profile page. Events are
        // ignored until videoControl exists, because it is created after this listener. Leaving
        // the video page swaps the visible hint to the profile, reports duration, calls
        // onFullScreenClicked and logs a click event. Returning swaps back, reports a page view
        // and calls onPlayClicked.
        binding.slideSwitchLayout.setOnPageChangeListener(index -> {
            if (videoControl == null) {
                return;
            }
            if (index == 0) {
                if (profileFragment != null && profileFragment.getUserVisibleHint()) {
                    profileFragment.setUserVisibleHint(false);
                }
                if (currentFragment != null && !currentFragment.getUserVisibleHint()) {
                    currentFragment.setUserVisibleHint(true);
                    BasicEventHelper helper = ActivityLifeCycler.getSpecEventHelper(this);
                    if (helper != null) {
                        helper.tryReportPV(this, this);
                    }
                }
                videoControl.isForeground = true;
                videoControl.onPlayClicked();
            } else {
                if (currentFragment != null && currentFragment.getUserVisibleHint()) {
                    currentFragment.setUserVisibleHint(false);
                    BasicEventHelper helper = ActivityLifeCycler.getSpecEventHelper(this);
                    if (helper != null) {
                        helper.tryReportDuration(this, this);
                    }
                }
                if (profileFragment != null && !profileFragment.getUserVisibleHint()) {
                    profileFragment.setUserVisibleHint(true);
                }
                videoControl.isForeground = false;
                videoControl.onFullScreenClicked();
                try {
                    String userId = "0";
                    String groupId = "";
                    String followStatus = "";
                    int authVType = 0;
                    // Each step of the chain is null-checked. Without a profile, the click reports
                    // user "0" and an empty group id and follow status.
                    if (currentFragment != null && currentFragment.getMedia() != null && currentFragment.getMedia().ugcDetail != null && currentFragment.getMedia().ugcDetail.motor_profile_info != null) {
                        if (currentFragment.getMedia().ugcDetail.motor_profile_info.user_id != null) {
                            userId = currentFragment.getMedia().ugcDetail.motor_profile_info.user_id;
                        }
                        if (currentFragment.getMedia().ugcDetail.motor_profile_info.motor_auth_show_info != null) {
                            authVType = currentFragment.getMedia().ugcDetail.motor_profile_info.motor_auth_show_info.auth_v_type;
                        }
                        groupId = currentFragment.getMedia().group_id + "";
                        // Example: subscribed is 0 but SubscribeDataManager says user 42 is
                        // followed, so the status is "followed". A non-numeric user id makes
                        // Long.valueOf throw, and the surrounding catch only prints the error.
                        followStatus = currentFragment.getMedia().ugcDetail.motor_profile_info.subscribed == 1 ||
                                SubscribeDataManager.isSubscribed(Long.valueOf(userId).longValue()) ? "followed" : "not_followed";
                    }
                    new EventClick()
                            .obj_id("slide_into_user_home_page")
                            .demand_id("101968")
                            .user_id(userId)
                            .user_verfy_type(String.valueOf(authVType))
                            .page_id(getPageId())
                            .sub_tab(getSubTab())
                            .group_id(groupId)
                            .follow_status(followStatus)
                            .report();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
        // "feed" is both the default item and the item selected at start, before any pages exist.
        binding.slideSwitchLayout.setDefaultItem("feed");
        binding.slideSwitchLayout.selectItem("feed", false, "FROM_SLIDE");
        loadInitialData();
        videoControl = new UgcVideoDetailVideoControl();
        videoControl.setPlayerListener(new UgcVideoPlayTracker(this));
        // Impression tracking exists only on sliding screens. onImpression, onResume, onPause and
        // onDestroy all check threadImpressionManager for null.
        if (enableSlide) {
            threadImpressionManager = new ThreadImpressionManager();
            impressionGroup = new UgcVideoImpressionParams(this);
            ImpressionHelper.getInstance().addListener(feedListenerRef);
        }
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is unregistered and cleared in onDestroy.
        registerReceiver(networkReceiverRef, networkFilter);
        networkMonitor = new NetworkMonitor(this);
        networkMonitor.setListener(this);

        // Runs after loadInitialData, so getLogPb can already look up the current page's media.
        reportGoDetail(detailGroupId, detailId, getLogPb());

        ActivityRegistry.getInstance().incrementArticleCount(this);
        EventBus.register(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    public boolean showComment;

    /**
     * Performs the click and returns false, so the touch listener never consumes the event.
     */
    static final boolean consumeTouch(View view) {
        view.performClick();
        return false;
    }

    /**
     * Builds the first page list. It parses the JSON array the opening screen stored in
     * EventCenter under the detail type, caches the models, removes the key and prefetches images.
     * It then picks a feed loader, finds or creates the opened Media, and builds the fragments.
     * Finally it selects the opened item's page and may request more items at once.
     */
    private void loadInitialData() {
        String raw = (String) EventCenter.getInstance().get(String.valueOf(detailType));
        List<UgcFeedVideoModel> modelList = new ArrayList<>();
        if (!TextUtils.isEmpty(raw)) {
            try {
                // Each array element is converted to a UgcFeedVideoModel through Gson. If a
                // JSONException occurs, the models parsed before it are kept and used.
                JSONArray allData = new JSONArray(raw);
                for (int i = 0; i < allData.length(); i++) {
                    JSONObject object = (JSONObject) allData.get(i);
                    modelList.add(new Gson().fromJson(object.toString(), UgcFeedVideoModel.class));
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            FeedDataCache.getInstance().refreshFeedData(modelList, detailType);
            // The key is removed after use, so the same JSON is not read again under this detail
            // type.
            EventCenter.getInstance().remove(String.valueOf(detailType));
            prefetchImages(modelList);
        }

        createFeedLoader(modelList);
        mediaListLoader = new MediaListLoader();
        mediaListLoader.setFeedId(detailType);
        pagerAdapter = new UgcVideoDetailActivity.DetailPagerAdapter(getSupportFragmentManager());

        FeedMediaCache.getInstance();
        // When the opened media is not cached, a stub is built from the intent's ids and log_pb
        // and cached under the detail type, so later lookups by id find it.
        Media media = FeedMediaCache.getMedia(detailType, detailId);
        if (media == null) {
            media = new Media();
            media.id = detailId;
            media.video_id = videoId;
            media.group_id = detailGroupId;
            media.logPb = logPb;
            FeedMediaCache.getInstance();
            FeedMediaCache.putMedia(detailType, media);
        }

        if (sourceType == 9) {
            FeedDataCache.getInstance().putMedia(detailType, detailId, media);
        }

        // For a local upload, the local path is both the only URL and the only download entry.
        // startPlayback plays the first download entry when from_local is set.
        if (!TextUtils.isEmpty(localPath)) {
            VideoModel localVideoModel = new VideoModel();
            List<String> urlList = new ArrayList<>();
            urlList.add(localPath);
            localVideoModel.setUrlList(urlList);
            List<String> downloadList = new ArrayList<>();
            downloadList.add(localPath);
            localVideoModel.setDownloadList(downloadList);
            localVideoModel.setHeight(localHeight);
            localVideoModel.setWidth(localWidth);
            media.id = detailId;
            media.video = localVideoModel;
            media.from_local = true;
            media.localPath = localPath;
            UgcUser ugcUser = new UgcUser();
            ugcUser.id = uploadUserId;
            media.author = ugcUser;
            // Mock data fills the author and detail fields from the signed-in account and from the
            // title, activity_label and auto_label extras. It then re-caches the media like any
            // local item.
            if (mockData) {
                Intent mockIntent = getIntent();
                if (media != null && mockIntent != null) {
                    UgcUser author = new UgcUser();
                    author.nickname = SpipeData.getInstance().getUserName();
                    author.id = SpipeData.getInstance().getUserId();
                    media.author = author;
                    media.from_mock = true;
                    media.ugcDetail = new MotorUgcInfoBean();
                    media.ugcDetail.from_mock = true;
                    media.ugcDetail.user_info = new UserInfoBean();
                    media.ugcDetail.user_info.avatar_url = SpipeData.getInstance().getAvatarUrl();
                    media.ugcDetail.user_info.name = SpipeData.getInstance().getUserName();
                    media.ugcDetail.user_info.user_id = SpipeData.getInstance().getUserId() + "";
                    media.ugcDetail.motor_profile_info = new MotorProfileInfoBean();
                    media.ugcDetail.motor_profile_info.avatar_url = SpipeData.getInstance().getAvatarUrl();
                    media.ugcDetail.motor_profile_info.name = SpipeData.getInstance().getUserName();
                    media.ugcDetail.motor_profile_info.user_id = SpipeData.getInstance().getUserId() + "";
                    media.ugcDetail.activity_info = new MotorActInfo();
                    media.ugcDetail.activity_info.name = mockIntent.getStringExtra("activity_label");
                    media.ugcDetail.motor_title = mockIntent.getStringExtra("title");
                    media.stats = new MediaItemStats();

                    media.auto_label_config = new ArrayList<>();
                    media.auto_label_config.add(new CarTag(0L, mockIntent.getStringExtra("auto_label")));
                    media.motor_ugc_activity = new ArrayList<>();
                    media.motor_ugc_activity.add(new ActivityTag("", mockIntent.getStringExtra("activity_label")));
                    media.text = mockIntent.getStringExtra("title");
                }
            }
            FeedMediaCache.getInstance();
            FeedMediaCache.putMedia(detailType, media);
        }

        // With sliding enabled, each of the three helpers calls mediaListLoader.loadMedia() on its
        // own. The lists only line up by index if those calls return the same items in the same
        // order.
        List<Long> mediaIdList = getIdList(media);
        List<String> videoIdList = getVideoIdList(media);
        List<Long> groupIdList = getGroupIdList(media);
        pagerAdapter.setFragments(mediaIdList, videoIdList, groupIdList);

        // indexOf compares boxed values, so it finds the opened item by value. It returns -1 when
        // the item is absent, and that case is clamped to 0 below.
        currentIndex = mediaIdList.indexOf(detailId);
        binding.viewPager.addOnPageChangeListener(new UgcVideoPageChangeListener(this));
        binding.viewPager.addOnPageChangeListener(new UgcVideoDragTracker(this));
        // setFragments always leaves at least one fragment here, because each id list has at least
        // one entry, so index 0 exists.
        bindFragment(0);
        // Keeps one page on each side of the current one alive.
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.setAdapter(pagerAdapter);
        if (currentIndex < 0 || currentIndex >= mediaIdList.size()) {
            currentIndex = 0;
        }
        position = currentIndex;
        binding.viewPager.setCurrentItem(currentIndex);
        binding.viewPager.setVisibility(View.VISIBLE);
        // Example: with load more enabled and 3 pages, 3 - 0 - 1 = 2 falls in the window, so a
        // single-page or short list asks for more items right away.
        loadMoreIfNeeded(0);
        // The same random hint is shown on the comment bar and handed to the panel manager.
        String defaultComment = CommentTextProvider.randomComment();
        binding.commentLayoutBinding.tvTitle.setText(defaultComment);
        if (detailManager != null) {
            detailManager.setCommentTip(defaultComment);
        }
    }

    /**
     * Chooses a loader by sourceType. Types without a case leave feedLoader null, and
     * loadMoreIfNeeded then either posts an EventId or does nothing. Example for case 10: model
     * group ids [101, 102] give the exclusion set {"101", "102"} and the cursor "102". With no
     * models the cursor stays "0".
     */
    private void createFeedLoader(List<UgcFeedVideoModel> modelList) {
        switch (sourceType) {
            case 0:
                feedLoader = FeedLoaderFactory.create(
                        detailType, ugcCategory,
                        seriesId, maxTime, this
                );
                return;
            case 1:
                String beHotTime = "";
                // For case 1, the cursor is the last handed-over model's item_id, or "" when there
                // are none.
                if (!modelList.isEmpty()) {
                    beHotTime = String.valueOf(
                            modelList.get(modelList.size() - 1).item_id);
                }
                feedLoader = new OldHotTopicFeedLoader(
                        detailType,
                        activityId,
                        sort,
                        beHotTime,
                        this
                );
                return;
            case 2:
                feedLoader = new ProfileFeedLoader(
                        detailType, mediaId,
                        userId, offset, this
                );
                return;
            case 9: {
                feedLoader = FeedLoaderFactory.create(
                        detailType, infiniteSlideCategoryName, "", "", this
                );
                return;
            }
            case 10: {
                String extraParams = getIntent().getStringExtra("hot_topic_extra_params");
                Set<String> groupIds = new HashSet<>();
                int size = modelList.size();
                String postBeHotTime = "0";
                for (int i = 0; i < size; i++) {
                    groupIds.add(String.valueOf(modelList.get(i).group_id));
                    if (i == size - 1) {
                        postBeHotTime = String.valueOf(modelList.get(i).group_id);
                    }
                }
                feedLoader = new HotTopicFeedLoader(
                        detailType,
                        extraParams,
                        postBeHotTime,
                        groupIds,
                        this
                );
            }
        }
    }

    /**
     * Reports go_detail for one item. For garage videos, configType and objText are overwritten
     * from the current page's media when it exists, so later reports reuse those values.
     * First-group fields are added unless the group id is excluded. Example: with excludedGroupIds
     * {"77"}, groupId 77 is reported without them. A slide click event follows when enter_from is
     * one of the two slide values.
     */
    final void reportGoDetail(long groupId, long itemId, String logpb) {
        Event_go_detail go_detail = new Event_go_detail();
        go_detail.setEnterFrom(getEnterFrom());
        go_detail.setReqId(logpb);
        go_detail.setPrePageId(GlobalStatManager.getPrePageId());
        go_detail.setPreSubTab(GlobalStatManager.getPreSubTab());
        go_detail.setPageId(getPageId());
        if (isGarageVideo) {
            if (currentFragment != null) {
                Media media = currentFragment.getMedia();
                if (media != null) {
                    configType = media.garageConfigType;
                    objText = media.garageVideoType;
                }
            }
            go_detail.setConfigType(configType);
            go_detail.setObjText(objText);
        }
        go_detail.setSeriesId(seriesId);
        go_detail.setGroupId(groupId);
        go_detail.setItemId(itemId);
        go_detail.setLogPb(logpb);
        if (!TextUtils.isEmpty(motorId)) {
            go_detail.setMotorId(motorId);
            go_detail.setMotorName(motorName);
            go_detail.setMotorType(motorType);
            go_detail.setCarSeriesId(carSeriesId);
            go_detail.setCarSeriesName(carSeriesName);
            go_detail.setDemandId("102659");
        }
        if (!TextUtils.isEmpty(firstGroupId) && !excludedGroupIds.contains(String.valueOf(groupId))) {
            go_detail.setFirstReqId(firstReqId);
            go_detail.setFirstGroupId(firstGroupId);
        }

        go_detail.doReport();

        if ("click_ugc_next".equals(getEnterFrom())) {
            Map<String, String> params = new HashMap<>();
            params.put("group_id", String.valueOf(groupId));
            new EventClick()
                    .obj_id("ugc_detail_slide_left")
                    .page_id(GlobalStatManager.getCurPageId())
                    .sub_tab(GlobalStatManager.getCurSubTab())
                    .extra_params(params)
                    .demand_id("100910")
                    .report();
        } else if ("click_ugc_prev".equals(getEnterFrom())) {
            Map<String, String> params = new HashMap<>();
            params.put("group_id", String.valueOf(groupId));
            new EventClick()
                    .obj_id("ugc_detail_slide_right")
                    .page_id(GlobalStatManager.getCurPageId())
                    .sub_tab(GlobalStatManager.getCurSubTab())
                    .extra_params(params)
                    .demand_id("100910")
                    .report();
        }
    }

    /**
     * The page the panel and player act on. lastBoundFragment is the last page whose params were
     * bound successfully.
     */
    UgcVideoDetailFragment currentFragment;
    private UgcVideoDetailFragment lastBoundFragment;
    public UserProfileFragment profileFragment;

    /**
     * index must be inside `fragments`, or get throws.
     */
    private void bindFragment(int index) {
        currentFragment = fragments.get(index);
        // Binding is tried only when the page changed. If it fails because the media or detail is
        // not loaded yet, lastBoundFragment stays unchanged, so the next bindFragment call for
        // this page tries again.
        if (lastBoundFragment != currentFragment && bindDetailParams()) {
            lastBoundFragment = currentFragment;
        }
        // videoId follows the current page. onDestroy publishes this value under key_video_id.
        videoId = currentFragment.mVideoId;
        if (currentFragment != null) {
            touchInterceptor = currentFragment;
        }
    }

    private boolean isVerticalAtTop() {
        // Requires exactly 0, so the initial -1 or any partial offset counts as not at the top.
        return verticalOffset == 0;
    }

    /**
     * The first call only starts the clock. A call with no adapter or an out-of-range position
     * restarts the clock without reporting. Otherwise it reports the time since the last call for
     * `position` and restarts the clock. Example: clock at 10 000 ms and now 25 000 ms gives a
     * stay time of 15 000 ms. onResume restarts the clock and onPause calls this method.
     */
    final void reportStayTime() {
        if (stayStartTime <= 0) {
            stayStartTime = System.currentTimeMillis();
            return;
        }

        if (pagerAdapter == null
                || position < 0 || position >= pagerAdapter.getCount()) {
            stayStartTime = System.currentTimeMillis();
            return;
        }

        long temp = System.currentTimeMillis();

        Event_stay_page event = new Event_stay_page();
        event.setGroupId(pagerAdapter.getGroupId(position));
        event.setEnterFrom(getEnterFrom());
        event.setItemId(pagerAdapter.getMediaId(position));
        event.setPrePageId(GlobalStatManager.getPrePageId());
        event.setPreSubTab(GlobalStatManager.getPreSubTab());
        event.setStayTime(temp - stayStartTime);
        event.setLogPb(getLogPb());
        event.setReqId(getLogPb());
        if (!TextUtils.isEmpty(motorId)) {
            event.setMotorId(motorId);
            event.setMotorName(motorName);
            event.setMotorType(motorType);
            event.setCarSeriesId(carSeriesId);
            event.setSeriesName(carSeriesName);
            event.setDemandId("102659");
        }
        event.doReport();

        stayStartTime = temp;
    }

    /**
     * Without sliding, or when the loader has nothing, the list is just the opened media's id.
     * Otherwise it holds every loaded media id in loader order.
     */
    private List<Long> getIdList(Media currentMedia) {
        List<Long> idList = new ArrayList<>();
        if (!enableSlide) {
            idList.add(currentMedia.id);
        } else {
            List<Media> mediaList = mediaListLoader.loadMedia();
            if (mediaList == null || mediaList.isEmpty()) {
                idList.add(currentMedia.id);
            } else {
                for (Media media : mediaList) {
                    idList.add(media.id);
                }
            }
        }
        return idList;
    }

    /**
     * Same rule as getIdList, collecting video ids in the same order.
     */
    private List<String> getVideoIdList(Media currentMedia) {
        List<String> idList = new ArrayList<>();
        if (!enableSlide) {
            idList.add(currentMedia.video_id);
        } else {
            List<Media> mediaList = mediaListLoader.loadMedia();
            if (mediaList == null || mediaList.isEmpty()) {
                idList.add(currentMedia.video_id);
            } else {
                for (Media media : mediaList) {
                    idList.add(media.video_id);
                }
            }
        }
        return idList;
    }

    /**
     * Same rule as getIdList, collecting group ids in the same order.
     */
    private List<Long> getGroupIdList(Media currentMedia) {
        List<Long> idList = new ArrayList<>();
        if (!enableSlide) {
            idList.add(currentMedia.group_id);
        } else {
            List<Media> mediaList = mediaListLoader.loadMedia();
            if (mediaList == null || mediaList.isEmpty()) {
                idList.add(currentMedia.group_id);
            } else {
                for (Media media : mediaList) {
                    idList.add(media.group_id);
                }
            }
        }
        return idList;
    }

    public final String getEnterFrom() {
        return useEnterFrom ? enterFrom : slideEnterFrom;
    }

    /**
     * Comes from show_car_tag, default 1, and is given to every fragment when it is created.
     */
    public final int getShowCarTag() {
        return showCarTag;
    }

    /**
     * Restarts the stay clock. If resuming is allowed and a control exists, it calls onPrepared
     * only when the video was playing and the video page is selected. Otherwise it only marks the
     * control as foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        stayStartTime = System.currentTimeMillis();
        if (resumeEnabled && videoControl != null) {
            if (wasPlaying && binding.slideSwitchLayout.getCurrentItem() == 0) {
                videoControl.onPrepared();
            } else {
                videoControl.isForeground = true;
            }
        }
        if (threadImpressionManager != null) {
            threadImpressionManager.resumeAll();
        }
    }

    /**
     * Touches go through three stages in order: the fling detector (only while the panel is
     * visible), then the current page's interceptor, then normal dispatch. Both early stages also
     * require the vertical offset to be 0.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isVerticalAtTop() && detailManager != null && detailManager.isRootVisible()
                && gestureDetector != null && gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        if (isVerticalAtTop() && touchInterceptor != null) {
            if (touchInterceptor.interceptTouchEvent(ev)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Back first closes an open panel, then lets the current page consume it. When this activity
     * is the root of its task, it finishes and starts the package's launch intent with
     * quick_launch set instead of using the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (detailManager != null && detailManager.isRootVisible()) {
            hidePanel();
            return;
        }
        if (touchInterceptor != null) {
            if (touchInterceptor.onBackPressed()) {
                return;
            }
        }
        if (isTaskRoot()) {
            Intent intent = PackageUtils.getLaunchIntent(this, getPackageName());
            finish();
            intent.putExtra("quick_launch", true);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean enableDefaultOverrideAnimation() {
        return false;
    }

    /**
     * Read from the BLOCK_AUTO_PLAY extra. startPlayback uses it once and resets it to 0.
     */
    private int blockAutoPlay = 0;

    /**
     * Saves wasPlaying before onCompletion changes the player state. It then removes pre_sub_tab
     * and group_id from the intent's bundle_map and writes the map back. Finally it reports stay
     * time and pauses impression tracking.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (resumeEnabled && videoControl != null) {
            wasPlaying = videoControl.isPlaying();
            videoControl.onCompletion();
        }

        Intent intent = getIntent();
        if (intent != null) {
            HashMap<String, Object> params =
                    (HashMap<String, Object>) intent.getSerializableExtra("bundle_map");
            if (params != null) {
                params.remove("pre_sub_tab");
                params.remove("group_id");
            }
            // Runs even when no map was present, in which case a null bundle_map extra is written.
            intent.putExtra("bundle_map", params);
        }

        reportStayTime();
        if (threadImpressionManager != null) {
            threadImpressionManager.pauseAll();
        }
    }

    @Override
    protected void onDestroy() {
        // An activity that finished early in onCreate never registered the receiver, and
        // unregisterReceiver then throws. The catch swallows that along with any release failure.
        try {
            if (networkReceiverRef != null) {
                unregisterReceiver(networkReceiverRef);
                networkReceiverRef = null;
            }
            if (networkMonitor != null) {
                networkMonitor.release();
            }
        } catch (Exception ignore) {
        }
        super.onDestroy();
        EventBus.unregister(this);
        // Player release is posted to the main thread after destruction. The last videoId is
        // published under key_video_id only when a control was still there to release.
        ThreadUtils.postToMainDelayed(() -> {
            if (videoControl != null) {
                videoControl.release();
                videoControl = null;
                EventCenter.getInstance().put("key_video_id", videoId);
            }
        });
        currentFragment = null;
        // Clears this detail type's cached media. Collected impressions are reported once, before
        // the listener is removed.
        FeedDataCache.getInstance().removeMedias(detailType);
        if (threadImpressionManager != null) {
            ImpressionHelper.getInstance().reportImpressions(threadImpressionManager.getItems());
        }
        ImpressionHelper.getInstance().removeListener(feedListenerRef);
    }

    /**
     * Maps a pager position to that media's index in FeedMediaCache for the detail type. Returns
     * -1 when the position is out of range.
     */
    private int getItemIndex(int position) {
        long mediaId = pagerAdapter.getMediaId(position);
        if (mediaId != -1) {
            FeedMediaCache.getInstance();
            return FeedMediaCache.getItemIndex(detailType, mediaId);
        }
        return -1;
    }

    public final long getCurrentMediaId() {
        return pagerAdapter != null ? pagerAdapter.getMediaId(currentIndex) : -1;
    }

    /**
     * Brings the screen back to the video page. It hides the profile page, restores the current
     * page's visible hint with a page-view report, selects "feed" and calls onPlayClicked. It does
     * nothing while finishing or without a binding.
     */
    @Override
    public final void onAction() {
        if (isFinishing() || binding == null || binding.slideSwitchLayout == null) {
            return;
        }
        if (profileFragment != null && profileFragment.getUserVisibleHint()) {
            profileFragment.setUserVisibleHint(false);
        }
        if (currentFragment != null && !currentFragment.getUserVisibleHint()) {
            currentFragment.setUserVisibleHint(true);
            BasicEventHelper helper = ActivityLifeCycler.getSpecEventHelper(this);
            if (helper != null) {
                helper.tryReportPV(this, this);
            }
        }
        binding.slideSwitchLayout.setCurrentItem("feed");
        if (videoControl != null) {
            videoControl.onPlayClicked();
        }
    }

    @Override
    public final void setCanScroll(boolean scroll) {
        binding.slideSwitchLayout.setCanScroll(scroll);
    }

    /**
     * Returns true only when params built from the current page's media were handed to
     * detailManager. It returns false while finishing, without a current page or manager, or
     * before the media detail is loaded.
     */
    public final boolean bindDetailParams() {
        if (isFinishing()) {
            return false;
        }
        if (currentFragment == null) {
            return false;
        } else {
            if (currentFragment.getMedia() == null
                    || currentFragment.getMedia().ugcDetail == null) {
                return false;
            }
            if (detailManager == null) {
                return false;
            }
            UgcDetailManager.UgcDetailParams params = new UgcDetailManager.UgcDetailParams();
            params.setMedia(currentFragment.getMedia());
            params.setPlayPosition(currentFragment.getMsgId());
            params.setSourceTag(currentFragment.getStickCommentids());
            params.setCategoryName(ugcCategory);
            detailManager.bindData(params);
            return true;
        }
    }

    /**
     * Locks paging, the slide switch and fling-back while the panel is open. For garage videos it
     * calls onFullScreenClicked, the same call onToggle makes when the panel opens.
     */
    private void lockScroll() {
        binding.viewPager.setTouchable(false);
        binding.slideSwitchLayout.setCanScroll(false);
        binding.swipeBackLayout.setEnableFlingBack(false);
        binding.swipeBackLayout.setBackLayoutEnable(false);
        if (isGarageVideo && videoControl != null) {
            videoControl.onFullScreenClicked();
        }
    }

    /**
     * Params are bound first, so the panel shows the current page's media.
     */
    public final void showPanel() {
        lockScroll();
        if (detailManager != null) {
            bindDetailParams();
            detailManager.showPanel();
        }
    }

    /**
     * Same as showPanel, except the manager's showPanelOrToast decides what appears.
     */
    public final void showPanelOrToast() {
        lockScroll();
        if (detailManager != null) {
            bindDetailParams();
            detailManager.showPanelOrToast();
        }
    }

    /**
     * Mirrors lockScroll. The back layout stays disabled, and garage videos get onPlayClicked.
     */
    private void unlockScroll() {
        binding.viewPager.setTouchable(true);
        binding.slideSwitchLayout.setCanScroll(true);
        binding.swipeBackLayout.setEnableFlingBack(true);
        binding.swipeBackLayout.setBackLayoutEnable(false);
        if (isGarageVideo && videoControl != null) {
            videoControl.onPlayClicked();
        }
    }

    public final void hidePanel() {
        unlockScroll();
        if (detailManager != null) {
            detailManager.hidePanel();
        }
    }

    /**
     * Used by the downward fling. It differs from hidePanel only in calling the manager's
     * hideAndReport.
     */
    public final void hideAndReport() {
        unlockScroll();
        if (detailManager != null) {
            detailManager.hideAndReport();
        }
    }

    public final boolean isPanelShowing() {
        return detailManager != null && detailManager.isRootVisible();
    }

    @Override
    public final void refreshDigg() {
        if (detailManager != null) {
            detailManager.refreshDigg();
        }
    }

    public final void refreshMotorProfile() {
        if (detailManager != null) {
            detailManager.refreshMotorProfile();
        }
    }

    /**
     * These state updates go to the current page only and do nothing when there is none.
     */
    @Override
    public final void updatePageDetailCommentState() {
        if (currentFragment != null) {
            currentFragment.updatePageDetailCommentState();
        }
    }

    @Override
    public final void updatePageDetailDiggState() {
        if (currentFragment != null) {
            currentFragment.updatePageDetailDiggState();
        }
    }

    @Override
    public final void updatePageDetailShareState() {
        if (currentFragment != null) {
            currentFragment.updatePageDetailShareState();
        }
    }

    @Override
    public final void deleteVideo(String groupId) {
        // Same path as the page's own delete action, so the result comes back to that page.
        for (UgcVideoDetailFragment fragment : fragments) {
            // Matches by the text form of the group id, so "123" matches mGroupId 123. Only the
            // first matching page is handled.
            if (fragment != null && TextUtils.equals(String.valueOf(fragment.mGroupId), groupId)) {
                fragment.onInternalDetailEvent(new DetailEvent(10, fragment.getMedia()));
                return;
            }
        }
    }

    /**
     * Acts only when groupId matches the current page's media. groupId must be non-null because
     * equals is called on it.
     */
    @Override
    public final void onCommentUpdated(String groupId) {
        if (currentFragment != null) {
            Media curMedia = currentFragment.getMedia();
            if (curMedia != null) {
                if (groupId.equals(String.valueOf(currentFragment.getMedia().group_id))) {
                    currentFragment.onEvent(new DetailEvent(10,
                            currentFragment.getMedia()));
                }
            }
        }
    }

    /**
     * For garage videos, opening calls onFullScreenClicked and closing calls onPlayClicked, the
     * same pair lockScroll and unlockScroll use.
     */
    @Override
    public final void onToggle(final boolean open) {
        commentPanelOpen = open;
        if (videoControl != null && isGarageVideo) {
            if (open) {
                videoControl.onFullScreenClicked();
            } else {
                videoControl.onPlayClicked();
            }
        }
    }

    /**
     * Ignored while isActive() is true. Otherwise it stops onResume and onPause from touching the
     * video control until onPageShown.
     */
    @Override
    public final void onPageHidden() {
        if (isActive()) {
            return;
        }
        resumeEnabled = false;
    }

    /**
     * Allows resume handling again. When active, it applies the same play-or-foreground rule as
     * onResume.
     */
    @Override
    public final void onPageShown() {
        resumeEnabled = true;
        if (isActive()) {
            if (videoControl != null) {
                if (wasPlaying && binding.slideSwitchLayout.getCurrentItem() == 0) {
                    videoControl.onPrepared();
                } else {
                    videoControl.isForeground = true;
                }
            }
        }
    }

    @Override
    public final void onImpression(ImpressionItem item, ImpressionView view) {
        // Impressions are tracked only when sliding created the manager.
        if (threadImpressionManager != null) {
            threadImpressionManager.track(impressionGroup, item, view);
        }
    }

    // loads the next page when the given index is among the last four items
    final void loadMoreIfNeeded(int index) {
        // Example: with 10 pages, index 6 gives 10 - 6 - 1 = 3 and loads more, while index 5 gives
        // 4 and does not. An index past the end gives a negative value and does nothing.
        if (!enableLoadMore) {
            return;
        }
        // Detail type 2 never loads more.
        if (detailType == 2) {
            return;
        }
        int tmp = pagerAdapter.getCount() - index - 1;
        boolean isLastNDays = tmp == 3 || tmp == 2 || tmp == 1 || tmp == 0;
        if (!isLastNDays) {
            return;
        }
        // sourceType values with a loader call loadMore. Values 3 to 8 post an EventId so another
        // part of the app can load more items. Any other value does nothing.
        switch (sourceType) {
            case 0:
            case 1:
            case 2:
            case 9:
            case 10:
                if (feedLoader != null) {
                    feedLoader.loadMore();
                }
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                EventBus.post(new EventId(detailType));
                break;
        }
    }

    /**
     * Handles new feed data. Supported source types re-read the whole cached media list and rely
     * on appendFragments to skip group ids already paged. Other types take only the feed items
     * after the current page count. Example: 5 pages and 8 feed items convert items 5 to 7. The
     * cache then keeps only that tail.
     */
    @Subscriber
    public void onEvent(final EventDetailNotify notify) {
        if (FeedTypes.isSupportedType(sourceType)) {
            List<Media> mediaList = FeedDataCache.getInstance().getMedias(detailType);
            if (mediaList != null && !mediaList.isEmpty()) {
                List<String> videoIdList = new ArrayList<>();
                List<Long> mediaIdList = new ArrayList<>();
                List<Long> groupIdList = new ArrayList<>();
                for (Media media : mediaList) {
                    mediaIdList.add(media.id);
                    groupIdList.add(media.group_id);
                    videoIdList.add(media.video_id);
                }
                pagerAdapter.appendFragments(mediaIdList, videoIdList, groupIdList);
            }
        } else {
            List<FeedItem> feedItems = FeedDataCache.getInstance().getFeedItems(detailType);
            if (feedItems != null && !feedItems.isEmpty()) {
                // Requires at least as many feed items as pages, or subList throws.
                List<FeedItem> tmp = feedItems.subList(pagerAdapter.getCount(), feedItems.size());
                FeedMediaCache.getInstance();
                List<Media> mediaList = FeedMediaCache.extractMedia(tmp);
                List<String> videoIdList = new ArrayList<>();
                List<Long> mediaIdList = new ArrayList<>();
                List<Long> groupIdList = new ArrayList<>();
                if (mediaList != null && !mediaList.isEmpty()) {
                    for (Media media : mediaList) {
                        mediaIdList.add(media.id);
                        groupIdList.add(media.group_id);
                        videoIdList.add(media.video_id);
                    }
                }
                FeedDataCache.getInstance().setFeedItems(detailType, tmp);
                pagerAdapter.appendFragments(mediaIdList, videoIdList, groupIdList);
            }
        }
    }

    /**
     * Prefers the current page's cached log_pb. It falls back to the launch log_pb when there is
     * no adapter, no cached media or an empty value.
     */
    public final String getLogPb() {
        if (pagerAdapter == null) {
            return logPb;
        }
        FeedMediaCache.getInstance();
        Media media =
                FeedMediaCache.getMedia(detailType, pagerAdapter.getMediaId(currentIndex));
        if (media != null && !TextUtils.isEmpty(media.logPb)) {
            return media.logPb;
        }
        return logPb;
    }

    /**
     * Starts playback for the current page. It hides the progress bar, checks the control, page,
     * UI and media, and does nothing when the control already holds this video id. It then
     * configures the shared control and adopts any player waiting in PlayerRegistry. Finally it
     * chooses between blocking auto play once, asking before mobile-data playback, playing a local
     * file, reporting for an adopted player, or starting from preload or directly.
     */
    public final void startPlayback() {
        ViewUtils.setVisibility(binding.progressBar, View.GONE);
        if (videoControl == null) {
            return;
        }
        if (currentFragment == null || currentFragment.mMediaUiPlay == null) {
            return;
        }
        Media tmp = currentFragment.getMedia();
        if (tmp == null) {
            return;
        }
        if (!TextUtils.isEmpty(videoControl.getCurrentVideoId())
                && TextUtils.equals(videoControl.getCurrentVideoId(), tmp.video_id)) {
            return;
        }
        // Settings for the current page. The fragment's lifecycle observer is added on every call
        // that gets this far.
        videoControl.setLoopEnabled(true);
        videoControl.setTag("littlevideo");
        videoControl.setDisplayMode(2);
        videoControl.setUiFactory(currentFragment);
        videoControl.setDoubleClickListener(currentFragment);
        getLifecycle().addObserver(videoControl);
        currentFragment.getVideoView();
        videoControl.setUiFactory(new UgcVideoControlListener(this));
        // An adopted player is attached at 720p and the registry is cleared, so no other screen
        // takes it over.
        VideoEnginePlayer player = PlayerRegistry.getCurrentPlayer();
        if (player != null) {
            videoControl.setPlayer(player);
            videoControl
                    .setResolution("720p", PlayerRegistry.getCurrentInfo());
            PlayerRegistry.clear();
            playerAttached = true;
        } else {
            playerAttached = false;
        }
        boolean autoPlayMobile = false;
        // The EventCenter value under canPlayKey is cast to boolean. When it is absent,
        // autoPlayMobile stays false.
        if (EventCenter.getInstance().get(UgcVideoDetailVideoControl.canPlayKey) != null) {
            autoPlayMobile =
                    (boolean) EventCenter.getInstance().get(UgcVideoDetailVideoControl.canPlayKey);
        }
        // Blocks auto play once: a playing video gets onFullScreenClicked and auto play is marked
        // blocked. The flag is then cleared, so the next call plays normally.
        if (blockAutoPlay == 1) {
            if (videoControl.getMediaUi() != null) {
                if (videoControl.isPlaying()) {
                    videoControl.onFullScreenClicked();
                }
                videoControl.setAutoPlayBlocked(true);
            }
            blockAutoPlay = 0;
            return;
        }
        // Example: on a connected network that is not Wi-Fi and with no stored permission,
        // playOnMobileData is called and nothing starts. With no network at all this branch is
        // skipped and playback is attempted below.
        if (!autoPlayMobile
                && NetworkUtils.getNetworkType(BaseApplication.getApplication()) != NetworkUtils.NetworkType.WIFI
                && NetworkUtils.isNetworkAvailable(BaseApplication.getApplication())) {
            videoControl.playOnMobileData();
            return;
        }
        videoControl.setAudioEnabled(true);
        if (videoControl.getMediaUi() != null) {
            videoControl.setAutoPlayBlocked(false);
        }
        // Local items play the first download entry in mode 3 after resizing the page's video
        // view.
        if (tmp != null && tmp.from_local && !TextUtils.isEmpty(tmp.localPath)) {
            if (currentFragment != null && videoControl != null) {
                Media media = currentFragment.getMedia();
                if (media == null) {
                    return;
                }
                currentFragment.setVideoSize(true);
                Log.d("TTVideoEngine", "local Play " + currentFragment.position);
                PlayBean playBean = new PlayBean.Builder()
                        .playMode(3)
                        .localUrl(media.video.getDownloadList().get(0))
                        .isMuteStatus(false)
                        .build();
                videoControl.playLocal(playBean);
            }
        } else {
            if (tmp != null && currentFragment != null && videoControl != null) {
                // Surrounding spaces are removed from the id. If it is empty, the detail's vid is
                // used instead.
                String videoId = tmp.video_id;
                if (!(videoId == null)) {
                    videoId = videoId.trim();
                }
                // An adopted player only gets a report event. Otherwise playback starts only once
                // the page's info is ready.
                if (playerAttached) {
                    videoControl.reportEvent(videoId, "", currentFragment.getLogoType());
                } else if (currentFragment.isInfoReady()) {
                    if (TextUtils.isEmpty(videoId)) {
                        if (currentFragment.getMedia() != null && currentFragment.getMedia().ugcDetail != null) {
                            videoId = currentFragment.getMedia().ugcDetail.vid;
                        }
                    }
                    // A preloaded item plays from cache in mode 1. Otherwise playDirect starts it
                    // in mode 4 with the default play type.
                    if (videoControl.hasPreloadItem(videoId)) {
                        Log.d("TTVideoEngine", "播放 preload " + currentFragment.position);
                        PlayBean playBean = new PlayBean.Builder()
                                .playMode(1)
                                .sp(0)
                                .videoID(videoId)
                                .itemId(0)
                                .category("")
                                .adId(0)
                                .logoType(currentFragment.getLogoType())
                                .auth(null)
                                .ptoken(null)
                                .build();
                        videoControl.playWithCache(playBean);
                    } else {
                        Log.d("TTVideoEngine", "播放 直接" + currentFragment.position);
                        PlayBean playBean = new PlayBean.Builder()
                                .playType(PlayTypes.DEFAULT)
                                .playMode(4)
                                .sp(0)
                                .videoID(videoId)
                                .itemId(0)
                                .category("")
                                .adId(0)
                                .logoType(currentFragment.getLogoType())
                                .isMuteStatus(false)
                                .auth(null)
                                .ptoken(null)
                                .build();
                        videoControl.playDirect(playBean);
                    }
                } else {
                    // Info not ready: nothing plays here and the state is only logged.
                    if (currentFragment.isGetInfo()) {
                        Log.d("TTVideoEngine", "播放返回 初始化 请求数据中 " + currentFragment.position);
                    } else {
                        if (currentFragment.isInfoException()) {
                            Log.d("TTVideoEngine", "播放返回 加载数据 未触发" + currentFragment.position);
                        }
                    }
                }
            }
        }
    }

    @Override
    public ImmersiveStatusBar.Config getImmersedStatusBarConfig() {
        // Full screen with no status-bar padding, using the ss color.
        ImmersiveStatusBar.Config config = new ImmersiveStatusBar.Config();
        config.setFullScreen(true)
                .setPaddingEnabled(false)
                .setStatusBarColor(R.color.ss);
        return config;
    }

    @Override
    public void setOrientation() {
        // Orientation is delegated to OrientationUtils with `true` as the flag.
        OrientationUtils.applyOrientation(this, true);
    }

    // whether a garage video may slide on to the next item by itself
    static boolean canSlideToNext(UgcVideoDetailActivity activity) {
        if (!activity.isGarageVideo) {
            return false;
        }
        if (!activity.enableSlide) {
            return false;
        }
        if (activity.pagerAdapter != null && activity.binding.viewPager != null) {
            if (activity.pagerAdapter.getCount() <= 1) {
                return false;
            }
            if (activity.detailManager != null && activity.detailManager.isRootVisible()) {
                return false;
            }
            if (activity.commentPanelOpen) {
                return false;
            }
            // With load more enabled, the last page cannot advance. Example: 5 pages at
            // currentIndex 4 returns false. Without load more it returns true even on the last
            // page, and slideToNext then calls onFullScreenClicked.
            return !activity.enableLoadMore || activity.currentIndex < activity.pagerAdapter.getCount() - 1;
        }
        return false;
    }

    /**
     * On the last page it calls onFullScreenClicked instead of moving. Otherwise it moves one page
     * forward. The modulo never wraps, because this branch only runs below the last index.
     */
    static void slideToNext(UgcVideoDetailActivity activity) {
        if (activity.currentIndex >= activity.pagerAdapter.getCount() - 1) {
            if (activity.videoControl != null) {
                activity.videoControl.onFullScreenClicked();
            }
        } else {
            activity.binding.viewPager.setCurrentItem((activity.currentIndex + 1) % activity.pagerAdapter.getCount());
        }
    }

    /**
     * True when the view is no longer valid or the current page is not the item the screen was
     * opened with.
     */
    static boolean isNotDetailItem(UgcVideoDetailActivity activity) {
        if (!activity.isViewValid()) {
            return true;
        }
        return activity.pagerAdapter.getMediaId(activity.currentIndex) != activity.detailId;
    }

    /**
     * Same lookup as getLogPb, for any pager index.
     */
    static String getLogPbAt(UgcVideoDetailActivity activity, int index) {
        if (activity.pagerAdapter == null) {
            return activity.logPb;
        }
        FeedMediaCache.getInstance();
        Media media = FeedMediaCache.getMedia(activity.detailType, activity.pagerAdapter.getMediaId(index));
        if (media != null && !TextUtils.isEmpty(media.logPb)) {
            return media.logPb;
        }
        return activity.logPb;
    }

    // tells the feed which item the slide list currently shows
    static void postCurrentPosition(UgcVideoDetailActivity activity) {
        if (activity.enableSlide && activity.pagerAdapter != null) {
            // Falls back to the next page's feed index, then the previous page's, then the raw
            // pager index. Example: page 3 not cached but page 4 at feed index 10 posts 10 with
            // page 3's group id.
            int itemIndex = activity.getItemIndex(activity.currentIndex);
            if (itemIndex < 0) {
                itemIndex = activity.getItemIndex(activity.currentIndex + 1);
            }
            if (itemIndex < 0) {
                itemIndex = activity.getItemIndex(activity.currentIndex - 1);
                if (itemIndex < 0) {
                    itemIndex = activity.currentIndex;
                }
            }
            long groupId = activity.pagerAdapter != null ? activity.pagerAdapter.getGroupId(activity.currentIndex) : -1L;
            DetailPositionEvent event = new DetailPositionEvent(activity.detailType, itemIndex);
            event.setGroupId(groupId);
            EventBus.post(event);
        }
    }

    /**
     * Shown when the non-Wi-Fi reminder appears.
     */
    static void reportNonWifiReminderShow(UgcVideoDetailActivity activity) {
        new ShowEvent().page_id(activity.getPageId()).obj_id("non_wifi_reminder").demand_id("101376")
                .report();
    }

    /**
     * Reported when the user chooses to keep playing on mobile data.
     */
    static void reportNonWifiContinuePlay(UgcVideoDetailActivity activity) {
        new EventClick().page_id(activity.getPageId()).obj_id("non_wifi_continue_play").demand_id("101376").report();
    }

    /**
     * Reported when the user chooses to stop playing on mobile data.
     */
    static void reportNonWifiStopPlay(UgcVideoDetailActivity activity) {
        new EventClick().page_id(activity.getPageId()).obj_id("non_wifi_stop_play").demand_id("101376").report();
    }

    @Override
    protected int getLayout() {
        // Returns -1 because the layout comes from data binding in onCreate instead.
        return -1;
    }
}
