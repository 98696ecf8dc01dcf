/*
 * Plays feed videos automatically on Wi-Fi. It finds visible video cells whose cover is at least
 * half on screen and lays the activity's FeedVideoControl over the first one. The controller comes
 * from hasUserChanged, which also connects a ScrollPlayHelper to it, with a VideoControllerAdapter
 * as its play list. That way scroll-driven playback calls back into getAutoPlayPositions and
 * autoPlayAt. Autoplay is tried when the page becomes visible, around and after refreshes, and
 * when the network switches to Wi-Fi. Hiding the page, cleanup, leaving Wi-Fi and newly loaded
 * refresh results release the host's controller.
 */
package com.ss.android.auto.drivers.feed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.NetworkUtils;
import com.ss.android.article.base.VideoControllerHost;
import com.ss.android.auto.videoplayer.autovideo.controll.ScrollPlayHelper;
import com.ss.android.auto.videoplayer.autovideo.controll.busniess.FeedVideoControl;
import com.ss.android.auto.videoplayer.autovideo.factory.LiteMediaUiFactory;
import com.ss.android.auto.videosupport.model.PlayBean;
import com.ss.android.auto.videosupport.player.PlayTypes;
import com.ss.android.auto.videosupport.player.VideoEnginePlayer;
import com.ss.android.auto.videosupport.ui.VideoUiDelegate;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.event.BooleanFlag;
import com.ss.android.globalcard.simplemodel.callback.IInsidePlayItem;
import com.ss.android.globalcard.simplemodel.callback.IPlayItem;
import com.ss.android.globalcard.simplemodel.callback.IPlayModel;
import com.ss.android.globalcard.util.SpanTextHelper;
import com.ss.android.image.FrescoUtils;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.config.app.remote.StaggerFeedConfig;

import java.util.ArrayList;

public abstract class AutoPlayVideoFragment extends MotorFeedBaseFragment {

    /**
     * Created on the first hasUserChanged call and kept for the fragment's lifetime. Each later
     * hasUserChanged call points it at the host's current controller again.
     */
    private ScrollPlayHelper videoController;
    /**
     * Holds the connectivity receiver registered against the activity in onViewCreated; onDestroy
     * unregisters it.
     */
    private BroadcastReceiver networkReceiver = null;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() == null)
            return;

        Context mContext = getActivity();

        if (mContext == null) {
            return;
        }
        // Listens for connectivity broadcasts so that reaching Wi-Fi can start autoplay and
        // leaving it can release the player.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // The null check registers the receiver at most once per fragment instance, even if the
        // view is created again while the fragment object lives on.
        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver(this);
            mContext.registerReceiver(networkReceiver, filter);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        if (getActivity() == null)
            return;

        Context mContext = getActivity();

        // The receiver was registered on the activity context, so it has to be unregistered on
        // that same context.
        if (mContext != null && networkReceiver != null)
            mContext.unregisterReceiver(networkReceiver);
    }

    @Override
    public void onVisibleToUserChanged(boolean visibleToUser, boolean fromUserAction) {
        super.onVisibleToUserChanged(visibleToUser, fromUserAction);
        // Becoming visible posts DelayedAutoPlayRunnable to the main handler with a 700 ms delay.
        // Becoming hidden releases the host's controller at once, so no video keeps playing behind
        // another page.
        if (visibleToUser) {
            this.mainHandler.postDelayed(new DelayedAutoPlayRunnable(this), 700L);
        } else {
            this.onSetupComplete();
        }

    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        if (this.recyclerView == null) {
            return;
        }

        // hasUserChanged is called here for its side effect: it creates videoController on first
        // use, so the null check below only passes after this call.
        FeedVideoControl control = this.hasUserChanged();
        if (control == null) {
            return;
        }

        if (this.videoController == null) {
            return;
        }

        if (this.videoController.scrollListener == null) {
            return;
        }

        // Lets the helper follow scrolling of this list.
        this.recyclerView.addOnScrollListener(this.videoController.scrollListener);

    }

    /**
     * Returns -1 when no feed controller or media UI exists; otherwise it returns the control's
     * slide-out mode, the playing position when no floating view decides.
     */
    int getPlayingVideoPosition() {
        FeedVideoControl control = this.hasUserChanged();
        if (control == null) {
            return -1;
        }
        if (control.getMediaUi() == null) {
            return -1;
        }
        return control.getSlideOutMode();
    }

    @Override
    protected void onRefreshLoaded(ArrayList list) {
        super.onRefreshLoaded(list);
        // Newly loaded data first releases the current player. After 700 ms,
        // DelayedPlayFirstRunnable tries to autoplay the first eligible visible video.
        this.onSetupComplete();
        this.mainHandler.postDelayed(new DelayedPlayFirstRunnable(this), 700L);

    }

    @Override
    protected final void onUrlChanged(String videoId) {
        FeedVideoControl control = this.hasUserChanged();
        // Only reacts when the changed URL belongs to the source the controller currently holds.
        if (control != null && control.isCurrentSource(videoId)) {
            // A released video is left alone; otherwise the player is handed over to the next
            // screen if the release-cache flag is set, so it outlives this feed item.
            if (!control.isReleased()) {
                VideoEnginePlayer player = control.getPlayer();

                if (player != null && player.createReleaseCacheFlag() != null && !player.createReleaseCacheFlag().checkReleaseCacheFlagIsEmpty()) {
                    control.handOverPlayer();
                }
            }
        }
    }

    @Override
    protected final void onCleanup() {
        // Cleanup only releases the host's controller.
        this.onSetupComplete();
    }

    @Override
    protected final void onPreRefresh() {
        // Both the pre- and post-refresh hooks retry autoplay on whatever items are visible at
        // that moment.
        this.cacheVideoModels();
    }

    @Override
    protected final void onPostRefresh() {
        this.cacheVideoModels();
    }

    @Override
    protected final void onSetupComplete() {
        // When the activity is not a VideoControllerHost, nothing is released.
        VideoControllerHost host;
        if (this.getActivity() instanceof VideoControllerHost) {
            host = (VideoControllerHost) this.getActivity();
            host.releaseController();
        }

    }

    @Override
    protected final int getDefaultPosition() {
        // Delegates to getPlayingVideoPosition, so the default position is -1 when there is no
        // controller or no media UI.
        return this.getPlayingVideoPosition();
    }

    @Override
    protected final void onPlayModel(IPlayModel model) {
        // Only a model with a non-empty video id is handled. The host's controller is released
        // only after hasUserChanged has found a FeedVideoControl, which also refreshes the scroll
        // helper's connections.
        if (model != null && !TextUtils.isEmpty(model.getVideoId())) {
            VideoControllerHost host = null;
            if (this.getActivity() instanceof VideoControllerHost) {
                host = (VideoControllerHost) this.getActivity();
            }

            if (host == null) {
                return;
            }

            FeedVideoControl control = this.hasUserChanged();
            if (control == null) {
                return;
            }

            host.releaseController();
        }

    }

    /**
     * Checks in order that the item is a play model, a FeedVideoControl exists, the bound holder
     * is an IPlayItem, its cover is at least 50 percent visible, the model allows autoplay, the
     * view type is DRIVERS_VIDEO, and a local video has a path. For example, a cell showing 40
     * percent of its cover is rejected even if everything else passes.
     */
    boolean canAutoPlay(SimpleItem item, int position) {
        if (item == null) return false;
        if (item.getModel() == null) return false;

        if (item.getModel() instanceof IPlayModel) {
            IPlayModel model = (IPlayModel) item.getModel();
            FeedVideoControl control = this.hasUserChanged();
            if (control == null) {
                return false;
            }

            // A position that is not currently laid out has no holder, so it fails the instanceof
            // check below.
            RecyclerView.ViewHolder holder = this.recyclerView.findViewHolderForAdapterPosition(position);
            if (!(holder instanceof IPlayItem)) {
                return false;
            }

            if (SpanTextHelper.visibilityPercent(((IPlayItem) holder).getVideoCover()) < 50) {
                return false;
            }

            if (!model.isAutoPlay()) {
                return false;
            }

            if (item.getViewType() != ViewTypes.DRIVERS_VIDEO) {
                return false;
            }

            if (model.isLocal() && TextUtils.isEmpty(model.getLocalPath())) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the eligible positions within the visible range in ascending order. For example,
     * with positions 3 to 6 visible and only 4 and 6 eligible, it returns [4, 6]. The list is
     * empty when the page is hidden, the network is not Wi-Fi, or the layout manager or adapter is
     * missing.
     */
    ArrayList<Integer> getAutoPlayPositions() {
        ArrayList<Integer> positions = new ArrayList<Integer>();
        if (!this.isVisibleToUser()) {
            return positions;
        } else {
            if (NetworkUtils.getNetworkType(MainProcessApp.getApplication()) != NetworkUtils.NetworkType.WIFI) {
                return positions;
            } else if (this.linearLayoutManager != null && this.dataRefreshHelper != null && this.dataRefreshHelper.getListProxy() != null && this.dataRefreshHelper.getListProxy().getAdapter() != null) {
                SimpleRecyclerAdapter adapter = (SimpleRecyclerAdapter) this.dataRefreshHelper.getListProxy().getAdapter();
                int first = this.linearLayoutManager.findFirstVisibleItemPosition();

                // Walks the visible range inclusively, from the first to the last visible
                // position.
                for (int last = this.linearLayoutManager.findLastVisibleItemPosition(); first <= last; ++first) {
                    SimpleItem item = adapter.getItem(first);
                    if (this.canAutoPlay(item, first)) {
                        positions.add(first);
                    }
                }

                return positions;
            } else {
                return positions;
            }
        }
    }

    /**
     * Plays only on Wi-Fi, and casts the item's model to IPlayModel and its holder to IPlayItem.
     * The player goes into the cell's own frame when the model plays inside the item, and
     * otherwise into the host activity's shared video parent. It returns early when this video is
     * already the controller's source, so repeated scroll callbacks do not restart it.
     */
    void autoPlayAt(int position) {
        if (NetworkUtils.getNetworkType(MainProcessApp.getApplication()) != NetworkUtils.NetworkType.WIFI) {
            return;
        }
        SimpleItem item = ((SimpleRecyclerAdapter) this.dataRefreshHelper.getListProxy().getAdapter()).getItem(position);
        IPlayModel model = (IPlayModel) item.getModel();
        IPlayItem playItem = (IPlayItem) this.recyclerView.findViewHolderForAdapterPosition(position);
        ViewGroup videoParent = null;
        if (model.isItemInsidePlay()) {
            if (item != null && item instanceof IInsidePlayItem) {
                videoParent = ((IInsidePlayItem) item).getVideoFrameLayout();
            }
        } else if (this.getActivity() instanceof VideoControllerHost) {
            videoParent = ((VideoControllerHost) this.getActivity()).getVideoParent();
        }

        if (videoParent == null) {
            return;
        }
        FeedVideoControl control = this.hasUserChanged();
        if (control == null) {
            return;
        }
        // Skipping the current source keeps a video that is already playing from being reset.
        if (control.isCurrentSource(model.getVideoId())) {
            return;
        }
        View videoCover = playItem.getVideoCover();
        boolean started = true;
        int videoWidth = model.getVideoWidth();
        int videoHeight = model.getVideoHeight();
        // The two window positions give the player's offset inside the parent. With the cover at
        // (40, 900) and the parent at (0, 200), the player goes 700 px down and 40 px right;
        // attachLayout receives the top offset before the left one.
        int[] coverLocation = new int[2];
        videoCover.getLocationInWindow(coverLocation);
        int[] parentLocation = new int[2];
        videoParent.getLocationInWindow(parentLocation);
        // Only DRIVERS_VIDEO cells are configured. Any other view type clears started, so nothing
        // is played.
        if (item.getViewType() == ViewTypes.DRIVERS_VIDEO) {
            control.setUiFactory(new LiteMediaUiFactory());
            control.setLoopEnabled(true);
            control.setTag("littlevideo");
            control.setDisplayMode(2);
            control.setOrientation(3);
            control.attach(this.getActivity());
            ((VideoUiDelegate) control.getMediaUi()).showThumbnail(model.getVideoCoverUrl(), videoWidth, videoHeight);
            ((VideoUiDelegate) control.getMediaUi()).setLayerSize(videoWidth, videoHeight);
            // Clearing the parent before attaching leaves only the new player layout in it.
            videoParent.removeAllViews();
            control.attachLayout(videoParent, this.getActivity(), videoWidth, videoHeight,
                    coverLocation[1] - parentLocation[1], coverLocation[0] - parentLocation[0]);
            // An empty group or item id is reported as 0. A non-numeric id makes parseLong throw
            // NumberFormatException.
            long groupId = TextUtils.isEmpty(model.getGroupId()) ? 0L : Long.parseLong(model.getGroupId());
            long itemId = TextUtils.isEmpty(model.getItemId()) ? 0L : Long.parseLong(model.getItemId());
            control.reportAdEvent(groupId, model.getVideoId(), itemId, this.categoryName, model.getLabel(), model.getLogPb(), "");
            if (item.getViewType() == ViewTypes.DRIVERS_VIDEO) {
                // CommentTipsCallback runs on play so that the comment tip can be shown for this
                // model.
                control.setPlayListener(new CommentTipsCallback(this, model, item));
            }

            if (item.getViewType() == ViewTypes.DRIVERS_VIDEO) {
                control.setAutoPlay(true);
            } else {
                control.setAutoPlay(false);
            }
            control.detachFloatingView();
            control.setProgress(position);
        } else {
            started = false;
        }

        if (started) {
            // The mute state of the new play request is taken from control.isLocked().
            boolean muted = control.isLocked();
            // A local video plays from its file path. A remote one is described by a PlayBean
            // carrying its id, tokens, category and logo type, and is passed to setPlayBean.
            if (model.isLocal()) {
                if (!TextUtils.isEmpty(model.getLocalPath()))
                    control.playLocal(new PlayBean.Builder().playMode(3).localUrl(model.getLocalPath()).isMuteStatus(muted).build());
            } else {
                long itemId = !TextUtils.isEmpty(model.getItemId()) ? Long.parseLong(model.getItemId()) : 0L;
                String logoType = StaggerFeedConfig.getInstance().getUgcVideoLogoType();
                control.setPlayBean(new PlayBean.Builder().playType(PlayTypes.DEFAULT).playMode(4)
                        .sp(model.getPlaySp()).videoID(model.getVideoId())
                        .itemId(itemId).category(this.categoryName)
                        .adId(model.getAdId()).isMuteStatus(muted)
                        .logoType(logoType).auth(model.getAuth()).ptoken(model.getPtoken())
                        .authTokenExpireAt(model.getAuthTokenExpireAt())
                        .businessTokenExpireAt(model.getBusinessTokenExpireAt())
                        .build());
            }
        }
    }

    /**
     * This is the shared entry point for refresh hooks, delayed runnables and the network
     * receiver. On Wi-Fi it plays the first, lowest, eligible visible position; otherwise it does
     * nothing.
     */
    void cacheVideoModels() {
        if (NetworkUtils.getNetworkType(MainProcessApp.getApplication()) != NetworkUtils.NetworkType.WIFI) {
            return;
        }
        ArrayList<Integer> positions = this.getAutoPlayPositions();
        if (positions.isEmpty()) {
            return;
        }
        this.autoPlayAt(positions.get(0).intValue());
    }

    /**
     * Applies the event's flag as the mute state, but only while the controller is playing.
     */
    @Subscriber
    public void handleEventSyncVideoControllerLocation(BooleanFlag event) {
        if (event == null) {
            return;
        }
        FeedVideoControl control = this.hasUserChanged();
        if (control == null) {
            return;
        }
        if (control.isPlaying()) {
            control.setMuted(event.value);
        }


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FeedVideoControl control = null;
        if (this.getActivity() instanceof VideoControllerHost) {
            // Reads the controller straight from the host rather than through hasUserChanged, so
            // the scroll helper's connections are not refreshed here.
            control = (FeedVideoControl) ((VideoControllerHost) this.getActivity()).getTTVideoController();
        }

        if (control == null) {
            return;
        }
        // Posts ControlResetRunnable, which unmutes this controller 300 ms after the configuration
        // change.
        this.mainHandler.postDelayed(new ControlResetRunnable(this, control), 300L);
    }

    @Override
    protected void requestData(int requestType, boolean force) {
        super.requestData(requestType, force);
        FeedVideoControl control = this.hasUserChanged();
        // Each new data request resets the scroll helper, but only once both the controller and
        // the helper exist.
        if (control != null && this.videoController != null) {
            this.videoController.reset();
        }

    }

    /**
     * Returns the activity's controller when it is a FeedVideoControl, and null otherwise. Every
     * successful call points the helper at that controller, gives it a new VideoControllerAdapter,
     * and registers the helper on the controller, so the two reference each other even if the host
     * swaps controllers. Callers rely on it both as a getter and for this setup.
     */
    private FeedVideoControl hasUserChanged() {
        if (!(this.getActivity() instanceof VideoControllerHost)) {
            return null;
        }

        VideoControllerHost host = (VideoControllerHost) this.getActivity();
        if (!(host.getTTVideoController() instanceof FeedVideoControl)) {
            return null;
        }

        FeedVideoControl ttVideoController = (FeedVideoControl) host.getTTVideoController();
        if (this.videoController == null) {
            this.videoController = ScrollPlayHelper.create(ttVideoController);
        }

        this.videoController.setController(ttVideoController);
        this.videoController.setPlayList(new VideoControllerAdapter(this));
        ttVideoController.setScrollHelper(this.videoController);
        return ttVideoController;
    }


}
