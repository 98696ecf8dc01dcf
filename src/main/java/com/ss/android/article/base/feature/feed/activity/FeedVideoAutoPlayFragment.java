/*
 * Makes feed video cards play by themselves over Wi-Fi, and stops them when the page is hidden,
 * the network leaves Wi-Fi, more items load or a comment dialog opens. All playback goes through
 * one FeedVideoControl held by the hosting activity. tryGetFeedVideoControl fetches it and wires a
 * shared ScrollPlayHelper to it, and the RecyclerView receives that helper's scroll listener. An
 * auto-play run goes doVideoAutoPlay, then findCanPlayVideoList with checkSimpleItemCanPlay for
 * each visible position, then simpleItemAutoPlay on the topmost hit, which configures the
 * controller in setupVideoController and gives it a PlayBean in startVideoAutoPlay. A connectivity
 * receiver lives from onViewCreated to onDestroy, and getAdOpenUrl and performCreativeAdAction
 * handle taps on ad cards.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.NetworkUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.common.ad.AdEventModel;
import com.ss.android.article.base.VideoControllerHost;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.category.util.CategoryManager;
import com.ss.android.article.base.feature.feed.listener.TabChangeListener;
import com.ss.android.auto.videoplayer.autovideo.ad.AdVideoInfo;
import com.ss.android.auto.videoplayer.autovideo.controll.ScrollPlayHelper;
import com.ss.android.auto.videoplayer.autovideo.controll.busniess.FeedVideoControl;
import com.ss.android.auto.videoplayer.autovideo.factory.DefaultMediaUiFactory;
import com.ss.android.auto.videoplayer.autovideo.factory.FullscreenMediaUiFactory;
import com.ss.android.auto.videoplayer.autovideo.factory.LiteMediaUiFactory;
import com.ss.android.auto.videoplayer.autovideo.view.CoverView;
import com.ss.android.auto.videosupport.model.PlayBean;
import com.ss.android.auto.videosupport.player.PlayTypes;
import com.ss.android.auto.videosupport.player.VideoEnginePlayer;
import com.ss.android.auto.videosupport.ui.base.PlaybackControlPresenter;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.bean.RawAdDataBean;
import com.ss.android.globalcard.event.BooleanFlag;
import com.ss.android.globalcard.simplemodel.FeedAdModel;
import com.ss.android.globalcard.simplemodel.callback.IInsidePlayItem;
import com.ss.android.globalcard.simplemodel.callback.IPlayItem;
import com.ss.android.globalcard.simplemodel.callback.IPlayModel;
import com.ss.android.globalcard.util.SpanTextHelper;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.helper.AdDialHelper;
import com.ss.android.newmedia.util.UriOpenUtils;
import com.ss.android.eventcenter.EventCenter;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Relies on the parent's mHandler, mLinearLayoutManager, mRefreshManager and mRecyclerView, and
 * expects the hosting activity to be a VideoControllerHost; when it is not, the playback paths
 * here return early without doing anything.
 */
public class FeedVideoAutoPlayFragment extends FeedFragment implements TabChangeListener {
    /**
     * Created on the first successful tryGetFeedVideoControl and kept for the fragment's life;
     * later calls only rebind its controller and play list.
     */
    private ScrollPlayHelper mVideoAutoPlayHelper;
    /**
     * Copied from the helper in tryGetFeedVideoControl; it stays null until a FeedVideoControl
     * host is found, and while null, setupRecyclerView, addListener and removeListener do nothing.
     */
    private RecyclerView.OnScrollListener onScrollListener;

    /**
     * Connectivity receiver owned by this fragment, registered against the activity in
     * onViewCreated and unregistered in onDestroy.
     */
    private BroadcastReceiver mNetReceiver = null;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called for its side effect: it builds the scroll helper and caches onScrollListener, so
        // later listener registration has something to add.
        tryGetFeedVideoControl();
        if (getActivity() != null) {
            registerNetReceiver(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            unregisterNetReceiver(getActivity());
        }
    }

    @Override
    public void onVisibleToUserChanged(boolean visibleToUser, boolean invokeInvisible) {
        super.onVisibleToUserChanged(visibleToUser, invokeInvisible);
        // Becoming visible schedules VisibleAutoPlayTask on mHandler after 700 ms rather than
        // playing immediately; becoming hidden releases the player at once, so no feed video keeps
        // playing while the page is hidden.
        if (visibleToUser)
            mHandler.postDelayed(new VisibleAutoPlayTask(this), 700L);
        else {
            releaseVideo();
        }
    }

    @Override
    protected void setupRecyclerView() {
        super.setupRecyclerView();
        // The listener is added here only if it already exists; otherwise addListener can attach
        // it later.
        if (mRecyclerView != null && onScrollListener != null)
            mRecyclerView.addOnScrollListener(onScrollListener);

    }

    @Override
    public void onTabChangeListener(boolean visibleToUser) {

    }



    /**
     * Lets the owner reattach or detach the helper's scroll listener; each call does nothing until
     * both the list and the listener exist.
     */
    public void addListener(){
        if (mRecyclerView != null && onScrollListener != null){
            mRecyclerView.addOnScrollListener(onScrollListener);
        }
    }

    public void removeListener(){
        if (mRecyclerView != null && onScrollListener != null){
            mRecyclerView.removeOnScrollListener(onScrollListener);
        }
    }


    @Override
    protected void doRefreshMoreSuccess(ArrayList simpleMoreModels) {
        super.doRefreshMoreSuccess(simpleMoreModels);
        // After more items load, any current player is released and auto-play is retried after the
        // same 700 ms delay.
        delayAutoPlayVideo();
    }

    @Override
    protected void releaseVideo() {
        // Release goes through the host activity, because the controller used here is the one the
        // host supplies.
        if (getActivity() instanceof VideoControllerHost) {
            ((VideoControllerHost) getActivity()).releaseController();
        }
    }


    @Override
    protected int getVideoPlayPosition() {
        return getPlayingVideoBindPostion();
    }

    @Override
    protected void checkAndReleaseVideoControl(IPlayModel model) {
        // Releases the shared controller whenever the model has a video id and the host has a
        // FeedVideoControl; the id is not compared with what is playing, so any such model stops
        // the current video.
        if (model == null || TextUtils.isEmpty(model.getVideoId()))
            return;
        VideoControllerHost host = null;
        if (getActivity() instanceof VideoControllerHost) {
            host = (VideoControllerHost) getActivity();
        }
        if (host == null)
            return;
        FeedVideoControl videoControl = tryGetFeedVideoControl();
        if (videoControl == null)
            return;
        host.releaseController();
    }

    @Override
    protected void doSaveVideoTransferInfo(String videoId) {
        FeedVideoControl videoControl = tryGetFeedVideoControl();
        // Nothing is handed over unless the controller is live and currently playing this exact
        // videoId.
        if (videoControl == null || !videoControl.isCurrentSource(videoId) || videoControl.isReleased())
            return;
        VideoEnginePlayer playerLayerView = videoControl.getPlayer();
        // The player is handed over to the next screen only when its engine holds a release-cache
        // flag; the controller lets go of it so the player can outlive this feed item.
        if (playerLayerView != null && playerLayerView.createReleaseCacheFlag() != null && !playerLayerView.createReleaseCacheFlag().checkReleaseCacheFlagIsEmpty()) {
            videoControl.handOverPlayer();
        }

    }

    @Override
    protected void onCommentDialogShow() {
        // Opening a comment dialog stops playback; cancelling or dismissing it reruns the full
        // auto-play search rather than resuming the old video.
        releaseVideo();
    }

    @Override
    protected void onCommentDialogCancel() {
        doVideoAutoPlay();
    }

    @Override
    protected void onCommentDialogDismiss() {
        doVideoAutoPlay();
    }

    @Override
    protected void handleRefresh(int refreshType, boolean isRefreshSuccess) {
        super.handleRefresh(refreshType, isRefreshSuccess);
        FeedVideoControl videoControl = tryGetFeedVideoControl();
        // After every refresh, successful or not, the scroll helper is reset, but only when the
        // host supplies a FeedVideoControl.
        if (videoControl != null && mVideoAutoPlayHelper != null)
            mVideoAutoPlayHelper.reset();
    }

    /**
     * Resumes the video last stored under "key_video_id" in EventCenter if it is still on screen
     * and playable; otherwise it falls back to the normal topmost-playable search.
     */
    final void doVisibleToUserAutoPlay() {
        if (mLinearLayoutManager == null
                || mRefreshManager == null
                || mRefreshManager.getListProxy() == null
                || mRefreshManager.getListProxy().getAdapter() == null)
            return;
        try {
            String lastPlayedVideoId = (String) EventCenter.getInstance().get("key_video_id");
            // The key is removed right after reading, so a stored id drives one resume only.
            EventCenter.getInstance().remove("key_video_id");
            if (TextUtils.isEmpty(lastPlayedVideoId)) {
                doVideoAutoPlay();
                return;
            }
            boolean found = false;
            // Positions are adapter indices from the first to the last visible row, inclusive.
            int start = mLinearLayoutManager.findFirstVisibleItemPosition();
            int end = mLinearLayoutManager.findLastVisibleItemPosition();
            SimpleRecyclerAdapter simpleRecyclerAdapter = (SimpleRecyclerAdapter) mRefreshManager.getListProxy().getAdapter();
            while (start <= end) {
                SimpleItem item = simpleRecyclerAdapter.getItem(start);
                if (item != null && item.getModel() != null && (item.getModel() instanceof IPlayModel)
                        && lastPlayedVideoId.equals(((IPlayModel) item.getModel()).getVideoId())) {
                    found = checkSimpleItemCanPlay(item, start, simpleRecyclerAdapter);
                    if (found)
                        simpleItemAutoPlay(start);
                    // The scan stops at the first matching video even when it cannot play, for
                    // example because less than half of its cover shows; that case falls through
                    // to doVideoAutoPlay.
                    break;
                }
                start++;
            }
            if (!found)
                doVideoAutoPlay();
        } catch (Exception ex) {
            doVideoAutoPlay();
        }
    }





    /**
     * Decides whether position i can auto-play. The view type must qualify, and the model must be
     * an IPlayModel that wants auto-play. The bound holder must be an IPlayItem whose cover is at
     * least 50 visible, and a local video needs a path. On success it also installs a
     * FeedItemPlayCallback for this position on the shared controller, so the last accepted item
     * owns the callback.
     */
    private boolean checkSimpleItemCanPlay(SimpleItem item, int i, SimpleRecyclerAdapter simpleRecyclerAdapter) {
        if (!isSimpleItemNeedAutoPlay(item))
            return false;
        if (item == null || item.getModel() == null || !(item.getModel() instanceof IPlayModel))
            return false;
        IPlayModel simpleModel = (IPlayModel) item.getModel();
        if (simpleModel == null)
            return false;
        FeedVideoControl videoControl = tryGetFeedVideoControl();
        if (videoControl == null)
            return false;
        // A holder that is not laid out gives null here and is rejected.
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(i);
        if (!(viewHolder instanceof IPlayItem))
            return false;
        IPlayItem videoHolder = (IPlayItem) viewHolder;
        // Example: a visibility value of 49 rejects the item, and 50 accepts it.
        if (SpanTextHelper.visibilityPercent(videoHolder.getVideoCover()) < 50)
            return false;
        if (!simpleModel.isAutoPlay())
            return false;
        if (simpleModel.isLocal() && TextUtils.isEmpty(simpleModel.getLocalPath()))
            return false;
        videoControl.setAutoPlayCallback(new FeedItemPlayCallback(this, simpleModel, i, simpleRecyclerAdapter));
        return true;

    }

    /**
     * Returns the adapter positions of visible playable items in ascending order. The list is
     * empty when the page is hidden, the network is not Wi-Fi, the category is a video category or
     * the list is not ready.
     */
    final ArrayList<Integer> findCanPlayVideoList() {
        ArrayList<Integer> canPlayList = new ArrayList<>();
        if (!isVisibleToUser() || isPublishPageVisible())
            return canPlayList;
        AppData.getInstance();
        if (NetworkUtils.getNetworkType(MainProcessApp.getApplication()) != NetworkUtils.NetworkType.WIFI)
            return canPlayList;

        // Items in video categories never auto-play from this path.
        if (CategoryManager.isVideoCategory(this.mCategoryName))
            return canPlayList;

        if (mLinearLayoutManager == null
                || mRefreshManager == null
                || mRefreshManager.getListProxy() == null
                || mRefreshManager.getListProxy().getAdapter() == null)
            return canPlayList;
        SimpleRecyclerAdapter simpleRecyclerAdapter = (SimpleRecyclerAdapter) mRefreshManager.getListProxy().getAdapter();
        int start = mLinearLayoutManager.findFirstVisibleItemPosition();
        int end = mLinearLayoutManager.findLastVisibleItemPosition();
        while (start <= end) {
            SimpleItem item = simpleRecyclerAdapter.getItem(start);
            if (checkSimpleItemCanPlay(item, start, simpleRecyclerAdapter))
                canPlayList.add(start);
            start++;
        }
        // The play callback is bound again to the topmost playable item, which is the one played.
        if (!canPlayList.isEmpty())
            checkSimpleItemCanPlay(simpleRecyclerAdapter.getItem(canPlayList.get(0)), canPlayList.get(0), simpleRecyclerAdapter);
        return canPlayList;
    }

    /**
     * The callers in this class pass a position already accepted by checkSimpleItemCanPlay; the
     * casts and the holder lookup below assume that and are not null-checked.
     */
    final void simpleItemAutoPlay(int autoPlayIndex) {
        AppData.getInstance();
        if (NetworkUtils.getNetworkType(MainProcessApp.getApplication()) != NetworkUtils.NetworkType.WIFI)
            return;
        SimpleRecyclerAdapter simpleRecyclerAdapter = (SimpleRecyclerAdapter) mRefreshManager.getListProxy().getAdapter();
        SimpleItem item = simpleRecyclerAdapter.getItem(autoPlayIndex);
        IPlayModel model = (IPlayModel) item.getModel();
        IPlayItem playItem = (IPlayItem) mRecyclerView.findViewHolderForAdapterPosition(autoPlayIndex);
        // Inside-play items host the player in their own frame layout, and others use the
        // activity's shared video parent; either can be null, which stops playback.
        ViewGroup bindViewGroup = model.isItemInsidePlay() ? tryGetVideoItem(item) : tryGetVideoParent();
        if (bindViewGroup == null)
            return;
        FeedVideoControl mVideoControl = tryGetFeedVideoControl();
        if (mVideoControl == null)
            return;
        //如果已经在播放了则不再播放，等待播放完成
        if (mVideoControl.isCurrentSource(model.getVideoId()))
            return;
        // Mute suppression is set on every play, on for inside-play items and off for the rest, so
        // the previous video's setting is overwritten.
        mVideoControl.setMuteSuppressed(model.isItemInsidePlay());
        // Playback starts only when setupVideoController has a configuration for the item's view
        // type.
        if (setupVideoController(model, item, playItem.getVideoCover(), bindViewGroup, mVideoControl, autoPlayIndex)) {
            startVideoAutoPlay(model, item, mVideoControl);
        }
    }

    /**
     * Maps an adapter position to its video id. Returns null when the adapter is missing, is not a
     * SimpleRecyclerAdapter, has no item there, or the item's model is not an IPlayModel.
     */
    final String pos2VideoId(int pos) {
        if (mRefreshManager == null || mRefreshManager.getListProxy() == null
                || mRefreshManager.getListProxy().getAdapter() == null
                || !(mRefreshManager.getListProxy().getAdapter() instanceof SimpleRecyclerAdapter)) {
            return null;
        }
        SimpleRecyclerAdapter recyclerAdapter = (SimpleRecyclerAdapter) mRefreshManager.getListProxy().getAdapter();
        SimpleItem item = recyclerAdapter.getItem(pos);
        if (item == null)
            return null;
        if (item.getModel() == null || !(item.getModel() instanceof IPlayModel))
            return null;
        return ((IPlayModel) item.getModel()).getVideoId();
    }

    /**
     * True only for play models whose ad id is above zero; any missing piece gives false.
     */
    final boolean isItemADType(int pos) {
        if (mRefreshManager == null || mRefreshManager.getListProxy() == null
                || mRefreshManager.getListProxy().getAdapter() == null
                || !(mRefreshManager.getListProxy().getAdapter() instanceof SimpleRecyclerAdapter)) {
            return false;
        }
        SimpleRecyclerAdapter recyclerAdapter = (SimpleRecyclerAdapter) mRefreshManager.getListProxy().getAdapter();
        SimpleItem item = recyclerAdapter.getItem(pos);
        if (item == null)
            return false;
        if (item.getModel() == null || !(item.getModel() instanceof IPlayModel))
            return false;
        return ((IPlayModel) item.getModel()).getAdId() > 0;
    }

    /**
     * Plays the topmost playable visible item. The Wi-Fi check is repeated in findCanPlayVideoList
     * and simpleItemAutoPlay, so each of these entry points enforces it by itself.
     */
    final void doVideoAutoPlay() {
        AppData.getInstance();
        if (NetworkUtils.getNetworkType(MainProcessApp.getApplication()) != NetworkUtils.NetworkType.WIFI)
            return;
        ArrayList<Integer> canPlayVideoList = findCanPlayVideoList();
        if (canPlayVideoList == null || canPlayVideoList.isEmpty())
            return;
        int autoPlayIndex = canPlayVideoList.get(0);
        simpleItemAutoPlay(autoPlayIndex);
    }


    /**
     * Fetches the host's FeedVideoControl and rewires the scroll helper on every successful call.
     * It creates the helper once, then points it at the current controller and gives it a new
     * FeedVideoPlayController for this fragment. It also registers the helper with the controller
     * and caches its scroll listener. Returns null when the host is not a VideoControllerHost or
     * its controller is another type, and in that case it leaves all of this state untouched.
     */
    private FeedVideoControl tryGetFeedVideoControl() {
        if (!(getActivity() instanceof VideoControllerHost))
            return null;
        VideoControllerHost videoControllerHost = (VideoControllerHost) getActivity();
        if (!(videoControllerHost.getTTVideoController() instanceof FeedVideoControl))
            return null;
        FeedVideoControl videoControl = (FeedVideoControl) videoControllerHost.getTTVideoController();
        if (mVideoAutoPlayHelper == null)
            mVideoAutoPlayHelper = ScrollPlayHelper.create(videoControl);
        mVideoAutoPlayHelper.setController(videoControl);
        mVideoAutoPlayHelper.setPlayList(new FeedVideoPlayController(this));
        videoControl.setScrollHelper(mVideoAutoPlayHelper);
        onScrollListener = mVideoAutoPlayHelper.scrollListener;
        return videoControl;
    }

    /**
     * Returns the controller's playing position, or -1 when there is no controller or no player
     * view.
     */
    final int getPlayingVideoBindPostion() {
        FeedVideoControl videoControl = tryGetFeedVideoControl();
        if (videoControl == null)
            return -1;
        if (videoControl.getPlayerView() == null)
            return -1;
        return videoControl.getPlayingPosition();
    }

    private ViewGroup tryGetVideoParent() {
        if (getActivity() instanceof VideoControllerHost) {
            return ((VideoControllerHost) getActivity()).getVideoParent();
        }
        return null;
    }

    /**
     * Only items that implement IInsidePlayItem supply their own frame; others give null.
     */
    private ViewGroup tryGetVideoItem(SimpleItem item) {
        if (item == null)
            return null;
        if (item instanceof IInsidePlayItem) {
            return ((IInsidePlayItem) item).getVideoFrameLayout();
        }
        return null;
    }

    /**
     * The order of checks matters: in a Cmg category only LITTLE_VIDEO passes, so an AD_VIDEO
     * there is rejected by the first check. Elsewhere AD_VIDEO and UNTITLED_VIDEO always qualify,
     * and BIGCAST_VIDEO qualifies only in a Bigcast category. For example, BIGCAST_VIDEO in a Cmg
     * category gives false.
     */
    private boolean isSimpleItemNeedAutoPlay(SimpleItem item) {
        if (item == null)
            return false;
        if (CategoryManager.isCmgCategory(mCategoryName) && item.getViewType() != ViewTypes.LITTLE_VIDEO)
            return false;
        if (item.getViewType() == ViewTypes.AD_VIDEO)
            return true;
        if (CategoryManager.isBigcastCategory(mCategoryName) && item.getViewType() == ViewTypes.BIGCAST_VIDEO)
            return true;
        if (CategoryManager.isCmgCategory(mCategoryName) && item.getViewType() == ViewTypes.LITTLE_VIDEO)
            return true;
        if (item.getViewType() == ViewTypes.UNTITLED_VIDEO)
            return true;
        return false;
    }


    /**
     * Chooses the ad's landing URL. openUrl wins if the device can open it. Otherwise the result
     * is mAdOpenUrl, or openUrl when that is empty, and a non-empty web_url from the raw ad data
     * overrides both. Example: an unopenable openUrl with an empty mAdOpenUrl and a set web_url
     * gives web_url.
     */
    @Override
    protected String getAdOpenUrl(FeedAdModel feedAdModel) {
        if (feedAdModel == null) {
            return "";
        }
        String adOpenUrl = feedAdModel.openUrl;
        if (UriOpenUtils.canOpenUri(getActivity(), adOpenUrl)) {
            return adOpenUrl;
        }
        String openUrl = feedAdModel.mAdOpenUrl;
        if (TextUtils.isEmpty(openUrl)) {
            openUrl = adOpenUrl;
        }
        if (feedAdModel.mRawAdDataBean != null && !TextUtils.isEmpty(feedAdModel.mRawAdDataBean.web_url)) {
            openUrl = feedAdModel.mRawAdDataBean.web_url;
        }
        return openUrl;
    }


    /**
     * Handles a tap on an ad card: it builds an AdEventModel, marks what the tap did, then opens a
     * page, a form or the dialer depending on the raw ad type.
     */
    @Override
    protected void performCreativeAdAction(final FeedAdModel feedAdModel, final int position,
                                           SimpleRecyclerAdapter adapter) {
        if (feedAdModel == null) return;
        RawAdDataBean rawAdDataBean = feedAdModel.mRawAdDataBean;
        if (rawAdDataBean == null) return;
        // An empty groupId counts as 0; a non-numeric one makes Long.valueOf throw.
        long groupId = TextUtils.isEmpty(feedAdModel.groupId) ? 0L : Long.valueOf(feedAdModel.groupId);
        AdEventModel event = new AdEventModel(rawAdDataBean.id,
                rawAdDataBean.log_extra);
        event.setGroupId(groupId);
        event.setRankInfo(feedAdModel.rank, com.ss.android.event.GlobalStatManager.getCurSubTab(), mCarSeriesId);
        String type = rawAdDataBean.type;

        // A video ad with no type opens the landing page and returns before the adapter
        // notification; a non-video ad with no type does nothing.
        if (feedAdModel.isVideoType()) {
            if (TextUtils.isEmpty(type)) {
                event.setClicked(true);
                if (!checkAdCanOpenByByteDance(feedAdModel, position)) {
                    AdDialHelper.getInstance().openAdWithShareInfoLegacy(getContext(), rawAdDataBean.id,
                            rawAdDataBean.log_extra, getAdOpenUrl(feedAdModel), rawAdDataBean.web_title,
                            rawAdDataBean.intercept_flag, rawAdDataBean.share_info, feedAdModel.getLogPb(), mCategoryName, getEnterFrom());
                }
                return;
            }
        } else if (TextUtils.isEmpty(type)) {
            return;
        }

        // Typed ads first notify the item with payload 105 and then branch; a type other than web,
        // form or action gets only that notification.
        if (adapter != null) {
            adapter.notifyItemChanged(position, 105);//通知广告状态改变
        }
        switch (type) {
            case "web": {
                event.setClicked(true);
                if (!checkAdCanOpenByByteDance(feedAdModel, position)) {
                    AdDialHelper.getInstance().openAdWithShareInfoLegacy(getContext(),
                            rawAdDataBean.id,
                            rawAdDataBean.log_extra, getAdOpenUrl(feedAdModel),
                            rawAdDataBean.web_title, rawAdDataBean.intercept_flag, rawAdDataBean.share_info,
                            feedAdModel.getLogPb(), mCategoryName, getEnterFrom());
                }

                break;
            }
            // A form opens form_url directly through openAdWithShareInfo, skipping getAdOpenUrl
            // and the check the web branch makes first.
            case "form": {
                event.setClicked(true);
                event.setFormOpened(true);
                AdDialHelper.getInstance().openAdWithShareInfo(getContext(),
                        rawAdDataBean.id,
                        rawAdDataBean.log_extra, rawAdDataBean.form_url,
                        rawAdDataBean.web_title, rawAdDataBean.intercept_flag, rawAdDataBean.share_info,
                        feedAdModel.getLogPb(), mCategoryName, getEnterFrom());
                break;
            }
            case "action": {
                event.setClicked(true);
                event.setPhoneCalled(true);
                AdDialHelper.getInstance().dialPhone(getContext(), rawAdDataBean.phone_number, this);
                break;
            }
        }
    }

    /**
     * Configures the shared controller for one item by view type and binds its player into
     * bindViewGroup. AD_VIDEO gets the default UI without looping. BIGCAST_VIDEO in a Bigcast
     * category, and UNTITLED_VIDEO, get the fullscreen UI with a share end listener. LITTLE_VIDEO
     * in a Cmg category gets the lite UI with looping. Any other type returns false before the
     * controller or layout is touched.
     */
    private boolean setupVideoController(IPlayModel simpleModel, SimpleItem item, View coverView, ViewGroup bindViewGroup, FeedVideoControl controller, int position) {
        int videoWidth = simpleModel.getVideoWidth();
        int videoHeight = simpleModel.getVideoHeight();
        long groupId = TextUtils.isEmpty(simpleModel.getGroupId()) ? 0 : Long.valueOf(simpleModel.getGroupId());
        long itemId = TextUtils.isEmpty(simpleModel.getItemId()) ? 0 : Long.valueOf(simpleModel.getItemId());
        // The window coordinates of the cover and of the parent give the cover's offset inside the
        // parent, which attachLayout uses.
        int[] location = new int[2];
        coverView.getLocationInWindow(location);
        int[] parentPositions = new int[2];
        bindViewGroup.getLocationInWindow(parentPositions);
        if (item.getViewType() == ViewTypes.AD_VIDEO) {
            controller.setUiFactory(new DefaultMediaUiFactory());
            controller.setDisplayMode(1);
            controller.setLoopEnabled(false);
            controller.setOrientation(1);
        } else if ((CategoryManager.isBigcastCategory(getCategory()) && item.getViewType() == ViewTypes.BIGCAST_VIDEO) || item.getViewType() == ViewTypes.UNTITLED_VIDEO) {
            controller.setUiFactory(new FullscreenMediaUiFactory());
            controller.setDisplayMode(0);
            controller.setLoopEnabled(false);
            controller.setOrientation(2);
            controller.setEndListener(new VideoShareCallback(this, simpleModel));
        } else if (CategoryManager.isCmgCategory(getCategory()) && item.getViewType() == ViewTypes.LITTLE_VIDEO) {
            controller.setUiFactory(new LiteMediaUiFactory());
            controller.setDisplayMode(2);
            controller.setOrientation(3);
            controller.setLoopEnabled(true);
            controller.setTag("littlevideo");
        } else {
            return false;
        }
        controller.attach(getActivity());
        // Only an ad video takes taps on the player view itself; other videos leave them to the
        // feed item.
        controller.getPlayerView().setClickable(item.getViewType() == ViewTypes.AD_VIDEO);
        //设置VideoView
        controller.getPlayerView().showThumbnail(simpleModel.getVideoCoverUrl(), videoWidth, videoHeight);
        controller.getPlayerView().setLayerSize(videoWidth, videoHeight);
        if (item.getViewType() == ViewTypes.UNTITLED_VIDEO) {
            controller.getPlayerView().setTitle("");
        } else {
            controller.getPlayerView().setTitle(simpleModel.getTitle());
        }
        //添加videoView
        bindViewGroup.removeAllViews();
        // Example: a cover at window (40, 900) in a parent at (0, 200) gives a top offset of 700
        // and a left offset of 40.
        controller.attachLayout(bindViewGroup, getActivity(), videoWidth, videoHeight, location[1] - parentPositions[1], location[0] - parentPositions[0]);

        if (item.getViewType() == ViewTypes.AD_VIDEO) {
            String headImg = simpleModel.getAvatar();
            String name = simpleModel.getName();
            String desc = simpleModel.getButtonText();
            PlaybackControlPresenter presenter = controller.getPlayerView().getController();
            // The ad's avatar, name and button text are shown only when the player's control layer
            // is a CoverView.
            if (presenter instanceof CoverView) {
                CoverView coverView1 = (CoverView) presenter;
                coverView1.setUserInfo(headImg, name, desc);
            }

        }

        //设置统计参数
        controller.reportAdEvent(groupId, simpleModel.getVideoId(), itemId, mCategoryName, simpleModel.getLabel(), simpleModel.getLogPb(),
                "");

        // Ad tracking data is attached only when the raw ad bean exists.
        if (item.getViewType() == ViewTypes.AD_VIDEO) {
            if (simpleModel.getRawAdDataBean() != null) {
                long adId = simpleModel.getRawAdDataBean().id;
                String extra = simpleModel.getRawAdDataBean().log_extra;
                AdVideoInfo adInfo = new AdVideoInfo();
                adInfo.setAdData(adId, extra);
                adInfo.setEnabled(true);
                controller.setAdInfo(adInfo);

            }
        } else if (item.getViewType() == ViewTypes.LITTLE_VIDEO) {
            controller.setPlayListener(new VideoTipsCallback(this, simpleModel, item));
        }

        // Only little videos turn on the controller's auto-play flag; every other type turns it
        // off, so the previous item's value is overwritten.
        if (item.getViewType() == ViewTypes.LITTLE_VIDEO) {
            controller.setAutoPlay(true);
        } else {
            controller.setAutoPlay(false);
        }

        if (item.getViewType() == ViewTypes.AD_VIDEO) {
            controller.setPlayerListener(new AdTrackCallback(this, simpleModel));
        }

        // Cmg categories drop the floating view; elsewhere it follows the cover at half the video
        // height, so a 360-pixel-high video passes 180.
        if (CategoryManager.isCmgCategory(mCategoryName)) {
            controller.detachFloatingView();
        } else {
            controller.attachFloatingView(coverView, videoHeight / 2, position, bindViewGroup.getHeight());
        }

        controller.setProgress(position);
        return true;
    }

    /**
     * Gives the controller a PlayBean. Little videos in a Cmg category keep the controller's
     * current mute state and read the logo type from settings, and they play from a local file
     * when the model is local. All other videos start muted exactly when they carry a non-zero ad
     * id, and they use an empty logo type. Returns false only for a local video without a path.
     */
    private boolean startVideoAutoPlay(IPlayModel simpleModel, SimpleItem item, FeedVideoControl controller) {
        long vtimeInMillsec = 0L;
        // An empty item id stays 0; otherwise the id must parse as a long, so "123" gives 123.
        if (!TextUtils.isEmpty(simpleModel.getItemId()))
            vtimeInMillsec = Long.parseLong(simpleModel.getItemId());
        if (CategoryManager.isCmgCategory(getCategory())
                && item.getViewType() == ViewTypes.LITTLE_VIDEO) {
            //小视频特殊处理
            boolean isMuteStatus = controller.isMuted();
            String logoType = getLogoType();
            if (simpleModel.isLocal()) {
                if (TextUtils.isEmpty(simpleModel.getLocalPath()))
                    return false;
                controller.playLocal(new PlayBean.Builder()
                        .playMode(3)
                        .localUrl(simpleModel.getLocalPath())
                        .isMuteStatus(isMuteStatus)
                        .build());
            } else {
                controller.setPlayBean(new PlayBean.Builder()
                        .playType(PlayTypes.DEFAULT)
                        .playMode(4)
                        .sp(simpleModel.getPlaySp())
                        .videoID(simpleModel.getVideoId())
                        .itemId(vtimeInMillsec)
                        .category(mCategoryName)
                        .adId(simpleModel.getAdId())
                        .isMuteStatus(isMuteStatus)
                        .logoType(logoType)
                        .auth(simpleModel.getAuth())
                        .ptoken(simpleModel.getPtoken())
                        .authTokenExpireAt(simpleModel.getAuthTokenExpireAt())
                        .businessTokenExpireAt(simpleModel.getBusinessTokenExpireAt())
                        .build());
            }
        } else {
            controller.setPlayBean(new PlayBean.Builder()
                    .playType(PlayTypes.DEFAULT)
                    .playMode(4)
                    .sp(simpleModel.getPlaySp())
                    .videoID(simpleModel.getVideoId())
                    .itemId(vtimeInMillsec)
                    .category(mCategoryName)
                    .adId(simpleModel.getAdId())
                    .isMuteStatus(simpleModel.getAdId() != 0L)
                    .logoType("")
                    .auth(simpleModel.getAuth())
                    .ptoken(simpleModel.getPtoken())
                    .authTokenExpireAt(simpleModel.getAuthTokenExpireAt())
                    .businessTokenExpireAt(simpleModel.getBusinessTokenExpireAt())
                    .build());
        }
        return true;
    }

    /**
     * Any receiver from an earlier call is unregistered before a new NetworkReceiver is registered
     * for connectivity changes.
     */
    private void registerNetReceiver(Context context) {
        if (context == null)
            return;
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        unregisterNetReceiver(context);
        mNetReceiver = new NetworkReceiver(this);
        context.registerReceiver(mNetReceiver, mFilter);
    }

    /**
     * On a connectivity broadcast, Wi-Fi restarts the auto-play search, and any other network type
     * releases the player.
     */
    final void onNetReceive(Context context, Intent intent) {
        if (context == null || intent == null)
            return;
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            if (NetworkUtils.getNetworkType(context) == NetworkUtils.NetworkType.WIFI) {
                doVideoAutoPlay();
                return;
            }
            releaseVideo();
        }
    }

    private void unregisterNetReceiver(Context context) {
        if (context == null || mNetReceiver == null)
            return;
        context.unregisterReceiver(mNetReceiver);
    }

    /**
     * Releases first so the old video stops, then retries auto-play on mHandler after 700 ms.
     */
    protected void delayAutoPlayVideo() {
        releaseVideo();
        mHandler.postDelayed(new VideoAutoPlayTask(this), 700L);
    }

    /**
     * Reads motor_ugc_video_logo_type from the drivers settings JSON; an empty setting, a missing
     * key or a parse error all give an empty string.
     */
    private String getLogoType() {
        try {
            String setting = com.ss.android.article.base.app.AppData.getInstance().getAppSettings().getDriversSettings();
            if (!TextUtils.isEmpty(setting)) {
                JSONObject jsonObject = new JSONObject(setting);
                return jsonObject.optString("motor_ugc_video_logo_type");
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return "";
    }

    /**
     * Message bus handler: applies the flag's value as the mute state of a live controller; a
     * released controller or a missing host is ignored.
     */
    @Subscriber
    public void handleEventSyncVideoControllerLocation(BooleanFlag booleanFlag) {
        if (booleanFlag == null)
            return;
        FeedVideoControl videoControl = tryGetFeedVideoControl();
        if (videoControl != null && !videoControl.isReleased()) {
            videoControl.setMuted(booleanFlag.value);
        }
    }

    private boolean isPublishPageVisible() {
        return false;
    }

}
