/*
 * Controls the UGC detail player's behaviour on mobile data. Four events can show the cover and
 * video info with the controls hidden instead of playing: prepare, buffering end, a play click and
 * a connectivity change. They do this when the network is not Wi-Fi and no true value is stored
 * under canPlayKey in EventCenter. autoPlayed marks that this cover is up and suppresses further
 * prompts. onPlayerReady stores true and resumes, and onEnterFullScreen also clears autoPlayed.
 * isForeground, set by onPrepared and cleared by onCompletion, gates buffering-end and play-click
 * handling, and outcomes go to the PlayDecisionCallback.
 */
package com.ss.android.auto.videoplayer.autovideo.controll.busniess;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bytedance.common.utility.NetworkUtils;
import com.ss.android.auto.playerframework.custom.listener.ScreenListener;
import com.ss.android.auto.videosupport.controller.base.PlayHelper;
import com.ss.android.auto.videosupport.controller.base.PlayerRegistry;
import com.ss.android.auto.videosupport.helper.PreloaderManager;
import com.ss.android.auto.videosupport.player.VideoEnginePlayer;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.eventcenter.EventCenter;

public class UgcVideoDetailVideoControl extends DriverVideoControl implements ScreenListener {
    /**
     * EventCenter key holding a Boolean; a missing entry counts as false, and onPlayerReady stores
     * true so every later check in this class lets mobile-data playback through.
     */
    public static String canPlayKey = "is_ugc_video_can_play";
    private PlayHelper controlHelper;
    /**
     * True while the mobile-data cover is up or playback is blocked; every prompt branch sets it,
     * and onPlayerReady and onEnterFullScreen clear it.
     */
    private boolean autoPlayed;
    private PlayDecisionCallback callback;

    public final void setPlayer(VideoEnginePlayer player) {
        if (this.controlHelper != null) {
            this.controlHelper.attachPlayer(player);
        }
    }

    public final void forwardPlayInfo(String videoId, com.ss.ttvideoengine.d.h videoInfo) {
        if (this.controlHelper != null) {
            this.controlHelper.loadVideoInfo(videoId, videoInfo);
        }
    }

    public final void reportEvent(String videoId, String category, String enterFrom) {
        if (this.controlHelper != null) {
            this.controlHelper.playTransVideo(videoId, 0L, category, enterFrom);
        }
    }

    /**
     * Blocks or allows the automatic start of playback when the video gets ready: a blocked
     * control neither resumes on prepare nor raises the mobile-data tip.
     */
    public final void setAutoPlayBlocked(boolean blocked) {
        this.autoPlayed = blocked;
    }

    /**
     * Takes over the player handed from the previous page in the given definition, with its video
     * model, so that playback goes on there.
     */
    public final void setResolution(String definition, com.ss.ttvideoengine.d.h videoInfo) {
        // The cache key is set before the model is loaded, under whichever id PlayerRegistry
        // reports as current.
        if (this.controlHelper != null) {
            this.controlHelper.setCacheKey(definition);
            this.controlHelper.loadVideoInfo(PlayerRegistry.getCurrentVideoId(), videoInfo);
        }
    }

    public final boolean isPreloading(String videoId) {
        return PreloaderManager.getInstance().isPreloading(videoId);
    }

    public final String getCurrentVideoId() {
        return this.videoId;
    }

    public final void clearCurrentVideoId() {
        this.videoId = "";
    }

    /**
     * Notified by this control: onExit from onExitFullScreen, onContinuePlay from onPlayerReady,
     * onCancelPlay from onEnterFullScreen, onReadyToPlay from onBufferingEnd.
     */
    public interface PlayDecisionCallback {
        void onExit();

        void onContinuePlay();

        void onCancelPlay();

        void onReadyToPlay();
    }

    @Override
    public final void onConnectivityChanged(Context context, Intent intent) {
        // Same test as isMobilePlayAllowed: an absent key reads as false.
        boolean canPlay = EventCenter.getInstance().get(canPlayKey) != null
                ? ((Boolean) EventCenter.getInstance().get(canPlayKey)).booleanValue() : false;
        // Acts only while playing on an available non-Wi-Fi network, with no stored permission and
        // no cover already up; switching from Wi-Fi to mobile mid-play passes every test.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()) && !this.autoPlayed && !canPlay
                && NetworkUtils.getNetworkType(BaseApplication.getApplication()) != NetworkUtils.NetworkType.WIFI
                && NetworkUtils.isNetworkAvailable(BaseApplication.getApplication()) && isPlaying()) {
            // Called before playOnMobileData while still playing, because onFullScreenClicked
            // returns early once playback has stopped.
            onFullScreenClicked();
            playOnMobileData();
        }
    }

    public final void playOnMobileData() {
        // Without a media UI nothing is shown and autoPlayed stays unchanged, so a later event can
        // prompt again.
        if (this.mediaUi == null) {
            return;
        }
        setCoverVisible(true);
        bindVideoInfo();
        setControlsVisible2(false);
        this.autoPlayed = true;
    }

    /**
     * Shows or hides the cover layer (the status overlay with the cover, the tips and the retry
     * panel).
     */
    private void setCoverVisible(boolean visible) {
        if (this.mediaUi != null && this.mediaUi.getController() != null) {
            this.mediaUi.getController().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public UgcVideoDetailVideoControl() {
        this.controlHelper = PlayHelper.create(this);
        this.autoPlayed = false;
    }

    private static boolean isMobilePlayAllowed() {
        return EventCenter.getInstance().get(UgcVideoDetailVideoControl.canPlayKey) != null && ((Boolean) EventCenter.getInstance().get(UgcVideoDetailVideoControl.canPlayKey)).booleanValue();
    }

    @Override
    public final void onCompletion() {
        // Clearing isForeground makes onBufferingEnd and onPlayClicked ignore events until the
        // next onPrepared.
        isForeground = false;
        if (isReleased()) {
            return;
        }
        if (isPlaying()) {
            onFullScreenClicked();
        }
    }

    @Override
    public final void onPrepared() {
        isForeground = true;
        // isForeground is already set when a raised cover or a blocked control stops here.
        if (isReleased() || this.autoPlayed) {
            return;
        }
        // With no network at all this branch is skipped, so a paused player resumes.
        if (!isMobilePlayAllowed() && NetworkUtils.getNetworkType(BaseApplication.getApplication()) != NetworkUtils.NetworkType.WIFI && NetworkUtils.isNetworkAvailable(BaseApplication.getApplication())) {
            setCoverVisible(true);
            if (this.mediaUi == null) {
                return;
            }
            bindVideoInfo();
            setControlsVisible2(false);
            this.autoPlayed = true;
        } else if (isPaused()) {
            resumePlay();
        }
    }

    @Override
    public final void onPauseClicked() {

    }

    @Override
    public final void onFullScreenClicked() {
        if (isReleased() || !isPlaying()) {
            return;
        }
        super.onFullScreenClicked();
    }

    @Override
    public final void onBufferingEnd() {
        if (!isReleased() && !isPlaying()) {
            if (isForeground) {
                // Unlike onPrepared, this test does not require an available network, so a
                // non-Wi-Fi offline state also shows the cover.
                if (!isMobilePlayAllowed() && NetworkUtils.getNetworkType(MainProcessApp.getAppContext()) != NetworkUtils.NetworkType.WIFI) {
                    setCoverVisible(true);
                    if (this.mediaUi == null) {
                        return;
                    }
                    bindVideoInfo();
                    setControlsVisible2(false);
                    this.autoPlayed = true;
                } else if (this.callback != null) {
                    this.callback.onReadyToPlay();
                }
            }
        }
    }

    @Override
    public final void onPlayClicked() {
        // Ignored while released, already playing, or between completion and the next onPrepared.
        if (isReleased() || isPlaying() || !isForeground) {
            return;
        }
        if (!isMobilePlayAllowed()) {
            // On available mobile data without permission the cover replaces playback; every other
            // case reaches the normal play.
            if (NetworkUtils.getNetworkType(MainProcessApp.getAppContext()) != NetworkUtils.NetworkType.WIFI && NetworkUtils.isNetworkAvailable(BaseApplication.getApplication())) {
                setCoverVisible(true);
                if (this.mediaUi == null) {
                    return;
                }
                bindVideoInfo();
                setControlsVisible2(false);
                this.autoPlayed = true;
                return;
            }
        }
        super.onPlayClicked();
    }

    /**
     * Stores the decision callback; null silences every notification, as each call site checks it.
     */
    public final void setUiFactory(PlayDecisionCallback playDecisionCallback) {

        this.callback = playDecisionCallback;
    }

    @Override
    public final void onPlayerReady() {
        // Storing true here makes later isMobilePlayAllowed checks pass, so no further cover
        // appears on mobile data.
        EventCenter.getInstance().put(UgcVideoDetailVideoControl.canPlayKey, true);
        resumePlay();
        if (this.callback != null) {
            this.callback.onContinuePlay();
        }
        if (this.mediaUi != null) {
            setCoverVisible(false);
            this.mediaUi.hideVideoInfo();
        }
        this.autoPlayed = false;
    }

    @Override
    public final void onReplayClicked() {

    }

    @Override
    public final void onEnterFullScreen() {
        if (this.mediaUi != null) {
            setCoverVisible(true);
            this.mediaUi.onStateChanged(1);
        }
        if (this.callback != null) {
            this.callback.onCancelPlay();
        }
        // Clearing autoPlayed re-enables the checks in onPrepared and onConnectivityChanged.
        this.autoPlayed = false;
    }

    @Override
    public final void onExitFullScreen() {
        if (this.callback != null) {
            this.callback.onExit();
        }
    }
}
