/*
 * Drives an ad video on a detail page in compact mode, never looping, and reports player lifecycle
 * events to a VideoPlayListener and an AdPlayListener. Most overridden hooks call the base
 * behavior first and then report the source type and progress percent to the play listener. The
 * release paths also give the ad listener the player's duration. reportAdEvent installs the event
 * callback and stores the group id that setAdInfo later reuses, so it must run before setAdInfo. A
 * PlayHelper bound to this controller receives the player, the video info and the chosen
 * definition.
 */
package com.ss.android.auto.videoplayer.autovideo.controll.busniess;

import com.ss.android.auto.videoplayer.autovideo.ad.AdVideoInfo;

import android.graphics.SurfaceTexture;

import com.ss.android.auto.playerframework.model.ReleaseCacheFlagBean;
import com.ss.android.auto.playerframework.custom.component.SurfaceComponent;
import com.ss.android.auto.videoplayer.autovideo.event.AdPlayListener;
import com.ss.android.auto.videoplayer.autovideo.event.VideoEventCallback;
import com.ss.android.auto.videoplayer.autovideo.event.VideoPlayListener;
import com.ss.android.auto.videoplayer.autovideo.view.callback.CoverClickListener;
import com.ss.android.auto.videosupport.controller.base.FullVideoController;
import com.ss.android.auto.videosupport.controller.base.PlayHelper;
import com.ss.android.auto.videosupport.player.VideoEnginePlayer;
import com.ss.ttvideoengine.d.h;

public class AdVideoDetailControl extends FullVideoController implements CoverClickListener {

    protected VideoPlayListener playerListener;
    private PlayHelper statsHelper = PlayHelper.create(this);
    private AdPlayListener adListener;
    /**
     * When true, onRenderStart stops reporting onVideoStart; only setAdFinished changes it.
     */
    private boolean adFinished;

    public final void setPlayerListener(VideoPlayListener listener) {
        this.playerListener = listener;
    }

    @Override
    protected final boolean isLoopPlay() {
        return false;
    }

    @Override
    protected final int getMode() {
        return modeCompact;
    }

    /**
     * Nothing resumes once the UI is released, playback failed or has completed; each guard
     * returns before resumePlay so no resume event is reported.
     */
    public final void onPrepared() {
        if (isUiReleased()) {
            return;
        }
        if (isErrorOccurred()) {
            return;
        }
        if (isPlayCompleted()) {
            return;
        }
        // Only a paused player is resumed, and only then is a resume reported; a prepared player
        // in any other state is left alone.
        if (isPaused()) {
            resumePlay();

            // The resume is reported only while a player exists, so progress comes from a live
            // player.
            if (playerListener != null && player != null) {
                playerListener.onVideoResume(getSourceType(), getProgressPercent());
            }
        }
    }

    /**
     * A fullscreen view is reset first, then onFullScreenClicked runs only while the video plays.
     */
    public final void onCompletion() {
        if (isUiReleased()) {
            return;
        }
        if (isErrorOccurred()) {
            return;
        }
        if (isPlayCompleted()) {
            return;
        }
        if (isFullscreen()) {
            onReset();
        }
        if (isPlaying()) {
            onFullScreenClicked();
        }
    }

    @Override
    protected final void onRenderStart() {
        super.onRenderStart();

        // The start is reported on each render start until setAdFinished(true) has been called.
        if (playerListener != null && player != null && !adFinished) {
            playerListener.onVideoStart(getSourceType(), getProgressPercent());
        }
    }

    @Override
    public final void onPlayClicked() {
        super.onPlayClicked();

        if (playerListener != null && player != null) {
            playerListener.onVideoResume(getSourceType(), getProgressPercent());
        }
    }

    @Override
    protected final void onPlayFinished(boolean isLooping) {
        super.onPlayFinished(isLooping);
        if (playerListener != null) {
            playerListener.onVideoComplete();
        }
        if (adListener != null) {
            adListener.onComplete();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
        super.onSurfaceTextureAvailable(st, width, height);

        // Every time a surface becomes available, the layer's video size shrinks by one in each
        // dimension, so a reported 1280 by 720 is set to 1279 by 719.
        if (mediaUi != null) {
            SurfaceComponent com = mediaUi.getLayer();
            if (com != null) {
                com.setVideoSize(com.getVideoWidth() - 1, com.getVideoHeight() - 1);
            }
        }
    }

    @Override
    protected final void onVideoReleased(boolean byUser) {
        if (isFullscreen()) {
            super.onReset();
        }

        // The duration is read before the base release runs, so the value comes from the player as
        // it was beforehand; without a player it is 0.
        long duration = player == null ? 0 : player.getDuration();
        super.onVideoReleased(byUser);

        if (playerListener != null) {
            int sourceType = getSourceType();
            int progress = getProgressPercent();
            playerListener.onVideoRelease(sourceType, progress, duration);
        }
        // The ad listener gets the duration first and then onRelease, in that order, on every
        // release.
        if (adListener != null) {
            adListener.onPlayDuration(duration);
            adListener.onRelease();
        }
    }

    @Override
    public final void onTapAction() {
        super.onTapAction();
        if (playerListener != null) {
            playerListener.onVideoPlay();
        }
    }

    @Override
    public final void onReset() {
        super.onReset();
        if (playerListener != null) {
            playerListener.onVideoPause();
        }
    }

    @Override
    protected final void seekTo(long position, int source) {
        super.seekTo(position, source);
        if (playerListener != null) {
            playerListener.onVideoSeek(getSourceType(), getProgressPercent());
        }
    }

    @Override
    protected final void doReleasePlayer(int state, ReleaseCacheFlagBean releaseFlag) {
        // Reporting happens only for a player that is not yet released and not in error, and only
        // when an ad listener is set; without one, the play listener's onPlayerRelease is skipped
        // too.
        if (!isReleased() && !isErrorOccurred()) {
            if (adListener != null) {
                long duration = player == null ? 0 : player.getDuration();
                int sourceType = getSourceType();
                int progress = getProgressPercent();
                if (adListener != null) {
                    adListener.onPlayDuration(duration);
                }
                if (playerListener != null) {
                    playerListener.onPlayerRelease(sourceType, progress, duration);
                }
            }
        }

        // The base release always runs, whether or not anything was reported.
        super.doReleasePlayer(state, releaseFlag);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Clears the runnable and the ad listener so later action clicks and releases reach
        // neither; the play listener stays attached.
        completeRunnable = null;
        adListener = null;
    }

    /**
     * Each call builds a new callback in which the same id and log extra tag the play, over and
     * break events, and stores the id as groupId for setAdInfo.
     */
    public final void reportAdEvent(String logExtra, long id, long value, String refer, String enterFrom, String groupSource, String adId, String rawAdData, String hostName) {
        VideoEventCallback callback = new VideoEventCallback();
        this.groupId = id;
        callback.setGroupInfo(id, logExtra);
        callback.setDetailEventParams(id, value, refer, enterFrom, groupSource, adId, rawAdData, hostName, logExtra);
        callback.setPlayEvent(id, logExtra, adId);
        callback.setOverEvent(id, logExtra, adId);
        callback.setBreakEvent(id, logExtra, adId);
        setEventCallback(callback);
    }

    @Override
    protected final void setDefinition(String definition, boolean fromUser) {
        super.setDefinition(definition, fromUser);
        // The chosen definition string becomes the stats helper's cache key.
        if (statsHelper != null) {
            statsHelper.setCacheKey(definition);
        }
    }

    /**
     * Set only by reportAdEvent; until then it holds the default of 0.
     */
    private long groupId;

    /**
     * Puts the ad's id and log extra on the play events that reportAdEvent set up; a disabled
     * info, or one given before reportAdEvent, changes nothing.
     */
    public final void setAdInfo(AdVideoInfo info) {
        if (info != null && info.isEnabled() && eventListener != null) {
            eventListener.setPlayEvent(groupId, info.getLogExtra(), String.valueOf(info.getAdId()));
        }
    }

    /**
     * Gives the player to the stats helper only; the controller's own player reference is not
     * touched here.
     */
    public final void setPlayer(VideoEnginePlayer player) {
        if (statsHelper != null) {
            statsHelper.attachPlayer(player);
        }
    }

    public final void onVideoInfo(String id, h item) {
        if (statsHelper != null) {
            statsHelper.loadVideoInfo(id, item);
        }
    }


    public final void continuePlay(String id, long time, String from, String enterFrom) {
        if (statsHelper != null) {
            statsHelper.playTransVideo(id, time, from, enterFrom);
        }
    }

    /**
     * Runs the runnable from setCompleteRunnable when one is set; otherwise the click does
     * nothing.
     */
    @Override
    public final void onActionClick() {
        if (completeRunnable != null) {
            completeRunnable.run();
        }
    }

    private Runnable completeRunnable;

    public final void setCompleteRunnable(Runnable runnable) {
        this.completeRunnable = runnable;
    }

    public final void setAdListener(AdPlayListener listener) {
        this.adListener = listener;
    }

    public final void onAdSkip() {
        if (playerListener != null) {
            playerListener.onVideoSkip();
        }
    }

    public final void setAdFinished(boolean isFinished) {
        this.adFinished = isFinished;
    }

    /**
     * Replay and pause clicks are overridden with empty bodies, so neither the base behavior nor
     * any report happens for them.
     */
    @Override
    public final void onReplayClicked() {
    }

    @Override
    public final void onPauseClicked() {
    }
}
