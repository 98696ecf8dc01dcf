/*
 * Drives one VideoEnginePlayer for one video UI, from a play request through preparation,
 * playback, errors and release. A PlayBean given to playVideo, playWithCache, playDirect or
 * playLocal reaches startPlayback, then prepareVideo. prepareVideo builds prepareRunnable, which
 * copies the bean into fields and hands the player a rebuilt bean. That runnable then builds
 * textureReadyRunnable, which runs once a surface texture exists. Releases pass a cause number to
 * doReleasePlayer, and finishRelease uses that cause to replay, run a waiting prepare, or clear
 * the stored source. Playback with sp 5 needs fresh tokens, which refreshToken fetches up to three
 * times before retrying with sp 0.
 */
package com.ss.android.auto.videosupport.controller.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.common.utility.NetworkUtils;
import com.ss.adnroid.event.CustomEvent;
import com.ss.android.auto.playerframework.base.UiPlayerController;
import com.ss.android.auto.playerframework.engine.BasePlayerEngine;
import com.ss.android.auto.playerframework.listener.PlayerEventListener;
import com.ss.android.auto.playerframework.model.ReleaseCacheFlagBean;
import com.ss.android.auto.playerframework.custom.component.SurfaceComponent;
import com.ss.android.auto.playerframework.custom.listener.StatusListener;
import com.ss.android.auto.playerframework.custom.listener.SurfaceListener;
import com.ss.android.auto.videoplayer.autovideo.callback.MobileDataCallback;
import com.ss.android.auto.videoplayer.autovideo.event.VideoEventCallback;
import com.ss.android.auto.videosupport.VideoSupportFlags;
import com.ss.android.article.base.feature.video.MediaHelper;
import com.ss.android.auto.videosupport.helper.PreloaderManager;
import com.ss.android.auto.videosupport.event.PlaybackEventListener;
import com.ss.android.auto.videosupport.player.VideoDefinitionUtils;
import com.ss.android.auto.videosupport.player.VideoEnginePlayer;
import com.ss.android.auto.videosupport.model.PlayBean;
import com.ss.android.auto.videosupport.retrofit.IVideoServices;
import com.ss.android.auto.videosupport.ui.VideoUiBase;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.rx.RxSchedulers;
import com.ss.android.utils.ThreadUtils;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.ab;

/**
 * T is the UI type, and the player is always a VideoEnginePlayer. The controller listens to both
 * sides: attachPlayer registers it with the player, and onUiReady registers it with the UI, so
 * their surface and status callbacks arrive here.
 */
public abstract class XGVideoController<T extends VideoUiBase> extends UiPlayerController<T, VideoEnginePlayer> implements LifecycleObserver, StatusListener, SurfaceListener, ab {
    protected PlaybackEventListener playbackListener;
    protected VideoEventCallback eventListener;
    protected PlayerEventListener playerListener;
    /**
     * Holds the preparation step built by prepareVideo until it may run. It is run and cleared by
     * prepareVideo itself or by startPrepare, and dropped by release causes 6 and default.
     */
    protected Runnable prepareRunnable;
    /**
     * Read only through isLoopPlay when prepareVideo refreshes data; release sets it back to
     * false.
     */
    private boolean loopEnabled = false;
    /**
     * Set to true on ON_RESUME and false on ON_PAUSE by the two lifecycle methods below.
     */
    protected boolean uiVisible = true;
    /**
     * -1 until setDisplayMode is called. It is passed to the player each time prepareVideo
     * refreshes data, and release resets it to -1.
     */
    private int displayMode = -1;
    /** The scene the video is played in: 1 ad, 2 list or detail, 3 little video. */
    protected int playScene;
    /**
     * Id of the current video and the key playVideo and playWithCache use to ignore a repeat
     * request. It is cleared by the default release path and by release.
     */
    protected String videoId;
    /**
     * When 5, each start checks the auth and ptoken tokens and some play errors refresh them.
     * refreshToken sets it to 0 after too many failed refreshes.
     */
    int sp;
    protected long itemId;
    protected String category;
    protected long adId;
    String logoType;
    protected String auth;
    protected String ptoken;
    /**
     * Both expiry fields are in seconds: the code multiplies them by 1000 before comparing them
     * with System.currentTimeMillis().
     */
    private long authExpireAt;
    private long businessExpireAt;
    /**
     * Set when a non-looping video finishes, and cleared by reset, onBufferingStart and release;
     * release reports a video break only while it is false.
     */
    private boolean playCompleted;
    private boolean errorOccurred;
    /**
     * Fetched lazily on each prepare and set to null by abandonAudioFocus, so focus is requested
     * through a fresh lookup after every abandon.
     */
    private AudioManager audioManager;
    /**
     * -1 before any source; otherwise the mode copied from the bean, which picks the field that
     * identifies the source (1 or 4 videoId, 2 directlyUrl, 3 localUrl).
     */
    int playMode = -1;
    private String directlyUrl = null;
    private String localUrl = null;
    private String tag = "";
    private int playType;
    /**
     * When true, playVideo, playWithCache and playDirect park their bean in pendingBean instead of
     * starting, and onBufferingEnd starts it later.
     */
    private boolean deferPlay;
    private int startPosition;

    /**
     * Only the latest deferred request is kept; a second deferred bean overwrites the first.
     */
    private PlayBean pendingBean;

    /**
     * Second stage of a start, built inside prepareRunnable. It runs at once if the texture
     * exists, otherwise later from onSurfaceTextureAvailable, and is dropped on every release.
     */
    Runnable textureReadyRunnable;
    /**
     * Video model last stored by a(...); bindVideoInfo shows it and handOverPlayer passes it on
     * with the player.
     */
    protected com.ss.ttvideoengine.d.h videoInfo;
    protected int resolutionLevel;
    /**
     * Pending token request. It is disposed before each new request and in release, so a late
     * reply cannot restart playback.
     */
    private io.reactivex.disposables.Disposable tokenDisposable;
    /**
     * Counts token refreshes since the last render start or full release; beyond 3, refreshToken
     * stops asking and retries without tokens.
     */
    private int retryCount;
    private BroadcastReceiver networkReceiver = null;
    /**
     * Reacts only to transient or permanent loss; other focus changes are ignored. It stops a
     * playing video and gives focus back.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = focusChange -> {
        if (focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT && focusChange != AudioManager.AUDIOFOCUS_LOSS) {
            return;
        }
        if (isPlaying()) {
            stopPlayer();
            abandonAudioFocus();
        }
    };

    /**
     * Tells prepareVideo whether textureReadyRunnable can run now or must wait for
     * onSurfaceTextureAvailable.
     */
    private boolean textureAvailable = false;
    int layoutWidth;
    int layoutHeight;
    int offsetX;
    int offsetY;
    protected int bufferLevel;

    /**
     * Package-private, so only classes in this package can subclass the controller.
     */
    XGVideoController() {
        com.ss.ttvideoengine.h.e.a();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        Log.d(logTag, "onSurfaceTextureAvailable width = " + width + " height = " + height);
        if (player != null) player.setSurface(new Surface(surfaceTexture));
        textureAvailable = true;

        if (textureReadyRunnable != null) {
            setKeepScreenOn(true);
            // surface 就绪后执行等待中的播放
            textureReadyRunnable.run();
            textureReadyRunnable = null;
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Log.d(logTag, "onSurfaceTextureDestroyed");
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        textureAvailable = false;
        setKeepScreenOn(false);
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        Log.d(logTag, "onSurfaceTextureSizeChanged width =  " + width + " height = " + height);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    public void onBufferingStart() {
        if (mediaUi != null) {
            mediaUi.onBufferEnd();
            mediaUi.onVisibilityChanged(true);
        }
        if (playbackListener != null) {
            playbackListener.onPrepared();
        }
        if (playerListener != null) {
            playerListener.onPrepared();
        }
        if (player != null) {
            player.start();
            // A start position given before playing is used once, for this start.
            if (startPosition > 0) {
                player.seekTo(startPosition);
                startPosition = 0;
            }
        }
        playCompleted = false;
    }

    /**
     * Position in ms the next video starts from; 0 plays it from the beginning.
     */
    public final void setStartPosition(int position) {
        this.startPosition = position;
    }

    @Override
    public void onBufferingEnd() {
        if (pendingBean != null) {
            startPlayback(pendingBean);
            pendingBean = null;
        }
    }

    @Override
    public void onPlayError() {

    }

    @Override
    public void onPlayCompleted() {
        if (!isFinished()) {
            doReleasePlayer(3, releaseFlag);
        } else {//已释放，继续播放
            replayCurrent();
        }
    }

    @Override
    public void onPlayerReady() {
        VideoSupportFlags.markInitialized();
        if (mediaUi != null) {
            mediaUi.hideVideoInfo();
        }
        restartVideo();
    }

    @Override
    public final boolean a(com.ss.ttvideoengine.d.g videoModel) {
        if (isUiReleased()) {
            Log.d(logTag, "onFetchedVideoInfo  isUiRelease, vid=" + videoId);
            return true;
        }
        if (videoModel != null && videoModel.a_10 != null) {
            if (mediaUi != null) {
                com.ss.ttvideoengine.d.f videoInfo = selectVideoInfo(videoModel.a_10);
                onVideoInfoSelected(videoInfo, videoModel.a_10);
                this.videoInfo = videoModel.a_10;
            }
        }
        return false;
    }

    @Override
    protected void finishRelease(int releaseCause, ReleaseCacheFlagBean targetFlag) {
        super.finishRelease(releaseCause, targetFlag);
        switch (releaseCause) {
            case 3:
                Log.d(logTag, "finishPlayerThread RetryRelease ");
                finished = false;
                released = false;
                replayCurrent();
                break;
            case 4:
                finished = false;
                released = false;
                if (prepareRunnable != null) {
                    Log.d(logTag, "finishPlayerThread startPrepareRunnable ");
                    startPrepare();
                }
                break;
            case 6:
                releasePreloadCache(videoId, getResolutionIndex());
                prepareRunnable = null;
                textureReadyRunnable = null;
                break;
            case 7:
                finished = false;
                released = false;
                boolean textureExist = textureReadyRunnable != null;
                boolean targetFlagMatch = releaseFlag != null && !releaseFlag.checkReleaseCacheFlagIsEmpty() && releaseFlag.equals(targetFlag);
                // For cause 7 the source is kept only while a texture runnable waits or the
                // release flag equals targetFlag; otherwise control falls through into default.
                if (textureExist || targetFlagMatch) {
                    break;
                }
            // Releases the preload cache before playMode becomes -1, because releasePreloadCache
            // acts only in mode 1.
            default:
                releasePreloadCache(videoId, getResolutionIndex());
                playMode = -1;
                prepareRunnable = null;
                textureReadyRunnable = null;
                videoId = null;
                itemId = -1;
                sp = -1;
                category = null;
                adId = -1;
                logoType = null;
                localUrl = null;
                directlyUrl = null;
                auth = null;
                ptoken = null;
                retryCount = 0;
        }
    }

    @Override
    protected void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 301:
                handlePlayError((com.ss.ttvideoengine.h.b) msg.obj);
                break;
            case 201:
                onPlayFinished((boolean) msg.obj);
                break;
            case 208:
                onRenderStart();
                if (eventListener != null) {
                    eventListener.onVideoPlay();
                }
                break;
            case 209:
                restartVideo();
                break;
            case 206:
                handleErrorCode(msg.arg1);
                break;
            case 204:
                switch (msg.arg1) {
                    case 1:
                        if (mediaUi != null) {
                            mediaUi.onBufferEnd();
                        }
                        break;
                    case 2:
                        if (mediaUi != null) {
                            mediaUi.onStateChanged(2);
                        }
                        break;
                }
                break;
        }
    }

    @Override
    protected void doReleasePlayer(int releaseCause, ReleaseCacheFlagBean targetFlag) {
        if (isReleased()) {
            return;
        }
        long bufferingPosition = player == null ? 0 : player.getBufferProgress();
        int progressPercent = getProgressPercent();
        super.doReleasePlayer(releaseCause, targetFlag);
        textureReadyRunnable = null;
        if (mediaUi != null) {
            mediaUi.hideLayer();
        }

        if (playbackListener != null) {
            playbackListener.onBufferingUpdate(bufferingPosition, progressPercent);
        }
        if (playerListener != null) {
            playerListener.onProgress(bufferingPosition, progressPercent);
        }
    }

    @Override
    protected void onPlayerException(int releaseCause, Exception e) {
        super.onPlayerException(releaseCause, e);
        if (e != null) {
            if (mediaUi != null) mediaUi.onSeekStart(-2, "调用播放器 操作失败 操作：" + releaseCause);
            new CustomEvent()
                    .obj_id("on_player_exception")
                    .addSingleParam("error" , e.getMessage())
                    .addSingleParam("what", String.valueOf(releaseCause))
                    .report();
        }
        errorOccurred = true;
        abandonAudioFocus();
        setKeepScreenOn(false);
    }

    /**
     * Called by startPlayback before every new video, so completion and error flags from the last
     * video do not carry over.
     */
    @Override protected void reset() {
        super.reset();
        playCompleted = false;
        errorOccurred = false;
    }

    protected final void attachPlayer(VideoEnginePlayer player) {
        // Registers this controller so the player's status callbacks reach onBufferingStart,
        // onPlayCompleted and the other overrides here.
        super.attachPlayer(player);
        this.player.setPlayerListener(this);
    }

    /**
     * If release has finished, the waiting prepare runs now. If no release has started, cause 4 is
     * used, so finishRelease runs the prepare when it completes. If released but not finished,
     * nothing happens here and onFinishRequested picks it up.
     */
    @Override protected final void onReleaseRequested() {
        super.onReleaseRequested();
        Log.d(logTag, "doStartOnEnginePlaying isFinishRelease() " + isFinished() + " isPlayerRelease()" +
                " " + isReleased());
        if (isFinished()) {
            startPrepare();
        } else if (!isReleased()) {//执行释放
            doReleasePlayer(4, releaseFlag);
        }
    }

    /**
     * Runs the waiting prepare only once release has fully finished; startPrepare does nothing if
     * none is waiting.
     */
    @Override protected final void onFinishRequested() {
        super.onFinishRequested();
        Log.d(logTag, "doStartOnEngineReleasing isFinishRelease() " + isFinished() + " isPlayerRelease() " +
                isReleased());
        if (isFinished()) {
            startPrepare();
        }
    }

    @Override
    protected void onUiReady() {
        super.onUiReady();
        if (mediaUi != null) {
            mediaUi.setEventListener(this);
            mediaUi.setMediaListener(this);
        }
    }

    public void stopPlayer() {
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public final void releaseUi() {
        if (mediaUi != null) {
            mediaUi.clearSurface();
        }
        super.releaseUi();
    }

    /**
     * Registers for connectivity changes when shouldMonitorNetwork allows it. A failed
     * registration is swallowed, leaving networkReceiver non-null but unregistered; release's
     * unregister is wrapped the same way.
     */
    @Override public final void attach(Context context) {
        super.attach(context);
        if (shouldMonitorNetwork() && context != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            try {
                networkReceiver = new ControllerReceiver(this);
                context.registerReceiver(networkReceiver, intentFilter);
            } catch (Exception ignored) {
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME) public void onUiVisible() {
        uiVisible = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE) public void onUiUnVisible() {
        uiVisible = false;
    }

    /**
     * Subclasses return false to skip both the receiver registration in attach and its removal in
     * release.
     */
    protected boolean shouldMonitorNetwork() {
        return true;
    }

    public final void setLoopEnabled(boolean enabled) {
        loopEnabled = enabled;
    }

    /**
     * Whether the player loops; subclasses may refuse the loop that setLoopEnabled asked for.
     */
    protected boolean isLoopPlay() {
        return loopEnabled;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final void setDisplayMode(int mode) {
        displayMode = mode;
    }

    public final void setPlayScene(int scene) {
        playScene = scene;
    }

    /**
     * Ignores the call without a UI, parent or context, or with a zero or negative size. Otherwise
     * it stores the geometry and lays out the UI hidden, in state 1.
     */
    public final void attachLayout(ViewGroup parent, Context context, int width, int height,
                                  int offsetX, int offsetY) {
        if (this.mediaUi == null || parent == null || context == null) {
            return;
        }
        if (width <= 0 || height <= 0) {
            return;
        }
        layoutWidth = width;
        layoutHeight = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        mediaUi.attachLayout(parent, context, width, height, offsetX, offsetY);
        mediaUi.onVisibilityChanged(false);
        mediaUi.onStateChanged(1);
    }

    /**
     * A request for the current videoId is ignored rather than restarted. With deferPlay set, the
     * bean is parked until onBufferingEnd.
     */
    public final void playVideo(PlayBean playBean) {
        if (playBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(this.videoId) && this.videoId.equals(playBean.videoID)) {
            Log.d(logTag, "播放相同视频 返回 不播放");
            return;
        }
        if (deferPlayback(playBean)) {
            return;
        }

        startPlayback(playBean);
    }

    /**
     * True only if the source matches for the current mode and the release flag is non-empty. In
     * mode 1 a preload item must exist and the flag must match the id. For example, mode 4 with a
     * matching videoId but a null releaseFlag returns false.
     */
    public final boolean isCurrentSource(String videoId) {
        boolean isCurrSource = false;
        boolean isEqualsFlag = releaseFlag != null && !releaseFlag.checkReleaseCacheFlagIsEmpty();
        switch (playMode) {
            case 1:
                isCurrSource = getPreloadItem(videoId) != null;
                if (isEqualsFlag) {
                    isEqualsFlag = releaseFlag != null && releaseFlag.checkReleaseCacheFlagIsEquals(videoId);
                }
                break;
            case 4:
                isCurrSource =  !TextUtils.isEmpty(this.videoId) && this.videoId.equals(videoId);
                break;
            case 2:
                isCurrSource =  !TextUtils.isEmpty(this.directlyUrl) && this.directlyUrl.equals(videoId);
                break;
            case 3:
                isCurrSource =  !TextUtils.isEmpty(this.localUrl) && this.localUrl.equals(videoId);
                break;
            default:
                break;
        }
        return isCurrSource && isEqualsFlag;
    }

    public final long getBufferProgress() {
        if (this.player == null) return 0;
        return this.player.getBufferProgress();
    }

    /**
     * The preload cache is retained before the deferral check, so a parked request keeps its cache
     * while it waits. This is skipped when getResolutionIndex is -1.
     */
    public final void playWithCache(PlayBean playBean) {
        if (playBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(this.videoId) && this.videoId.equals(playBean.videoID)) {
            Log.d(logTag, "播放相同视频 返回 不播放");
            return;
        }
        if (getResolutionIndex() != -1) {
            PreloaderManager.getInstance().retainCache(playBean.videoID, getResolutionIndex());
        }
        if (deferPlayback(playBean)) {
            return;
        }
        startPlayback(playBean);
    }

    /**
     * The resolution index a video is preloaded in for this player: the one playback looks the
     * preloaded item up by.
     */
    public final int getPreloadConfig() {
        return getResolutionIndex();
    }

    public final boolean hasPreloadItem(String videoId) {
        return getPreloadItem(videoId) != null;
    }

    /**
     * Unlike the other play methods it never consults deferPlay and compares localUrl, not
     * videoId.
     */
    public final void playLocal(PlayBean playBean) {
        if (playBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(this.localUrl) && this.localUrl.equals(playBean.localUrl)) {
            Log.d(logTag, "播放相同视频 返回 不播放");
            return;
        }
        startPlayback(playBean);
    }

    /**
     * Compares directlyUrl to spot a repeat, then follows the same deferral rule as playVideo.
     */
    public final void playDirect(PlayBean playBean) {
        if (playBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(this.directlyUrl) && this.directlyUrl.equals(playBean.directlyUrl)) {
            Log.d(logTag, "播放相同视频 返回 不播放");
            return;
        }
        if (deferPlayback(playBean)) {
            return;
        }
        startPlayback(playBean);
    }

    /**
     * Subclasses may override this; -1 turns off preload lookups, retains and releases.
     */
    public int getResolutionIndex() {
        return Resolution.Standard.getIndex();
    }

    /**
     * Order matters. The receiver and the pending token request go first, so neither can restart
     * playback. The break is reported while the player still exists. onVideoReleased then releases
     * with cause 1, whose default path clears the source fields.
     */
    public void release() {
        if (shouldMonitorNetwork() && networkReceiver != null) {
            Context context = getContext();
            if (context != null) {
                try {
                    context.unregisterReceiver(networkReceiver);
                } catch (Exception ignored) {
                }
            }
        }
        if (tokenDisposable != null) {
            tokenDisposable.dispose();
        }
        // Reports a break only if the video did not play to its end.
        if (eventListener != null && player != null && !playCompleted) {
            eventListener.onVideoBreak(player.getCurrentPosition(), getProgressPercent());
        }
        abandonAudioFocus();
        releaseUi();
        onVideoReleased(true);
        textureAvailable = false;
        loopEnabled = false;
        tag = "";
        displayMode = -1;
        playCompleted = false;
        errorOccurred = false;
        videoId = null;
    }

    /**
     * Releases the player of the video that is set (cause 1); subclasses record what they need
     * first, while the player still holds its values.
     */
    protected void onVideoReleased(boolean releaseAll) {
        doReleasePlayer(1, releaseFlag);
    }

    /**
     * Detaches the controller from the item it plays: the video is released and its UI dropped.
     */
    public void onDetach() {
        release();
    }

    /**
     * How long the current video has played, in ms; 0 without a player.
     */
    public final long getPlayDuration() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public final void setAudioEnabled(boolean enabled) {
        if (player != null) {
            player.setAudioEnabled(enabled);
        }
    }

    public final boolean isPlayCompleted() {
        return this.playCompleted;
    }

    public final boolean isErrorOccurred() {
        return this.errorOccurred;
    }

    public final boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public final boolean isPaused() {
        return player != null && player.isPaused();
    }

    /**
     * Plays on the video that is set, from where it stopped.
     */
    public final void resumePlay() {
        if (player != null) {
            player.start();
        }
    }

    /**
     * Acts only when the flag reports not initialized, a video is playing, the action is a
     * connectivity change and a UI exists. On any network other than wifi or none it refreshes the
     * player, rebinds the info and asks a MobileDataCallback listener to decide.
     */
    public void onConnectivityChanged(Context context, Intent intent) {
        if (VideoSupportFlags.isInitialized()) return;
        if (!isPlaying()) return;
        String action = intent.getAction();
        if (!"android.net.conn.CONNECTIVITY_CHANGE".equals(action)) return;
        NetworkUtils.NetworkType netType = NetworkUtils2.getNetworkType(context);
        if (mediaUi == null) {
            return;
        }
        if (netType != NetworkUtils.NetworkType.WIFI && netType != NetworkUtils.NetworkType.NONE) {
            refreshPlayer();
            bindVideoInfo();
            if (eventListener instanceof MobileDataCallback) {
                ((MobileDataCallback) eventListener).onMobileDataDecision();
            }
        }
    }

    /**
     * Where the current video comes from: its play mode (1 preload, 2 url, 3 local file, 4 video
     * id), or -1 before any video.
     */
    public final int getSourceType() {
        return playMode;
    }

    /**
     * Percentage of the duration played. For example, position 30000 ms of 120000 ms gives
     * 30000*100/120000 = 25. A zero duration returns 0 instead of dividing by zero.
     */
    public final int getProgressPercent() {
        if (player == null) return 0;
        long duration = player.getDuration();
        long position = player.getCurrentPosition();
        if (duration == 0) return 0;
        return (int) (position * 100 / duration);
    }

    /**
     * Does nothing unless the current source is a preload (mode 1) and the resolution is not -1.
     */
    public final void releasePreloadCache(String videoId, int resolution) {
        if (playMode == 1) {
            if (resolution != -1) {
                PreloaderManager.getInstance().releaseCache(videoId, resolution);
            }

        }
    }

    public final VideoEnginePlayer getPlayer() {
        return this.player;
    }

    /**
     * Leaves the player, with the video it plays, in PlayerRegistry for the screen that opens next
     * and lets go of it, so that releasing this controller no longer stops that playback.
     */
    public final void handOverPlayer() {
        // released and finished are set to true so this controller treats its player as gone.
        // player becomes null, so later starts attach a new one.
        if (player == null) {
            return;
        }
        PlayerRegistry.hold(player, videoId, videoInfo);
        player = null;
        released = true;
        finished = true;
    }

    public final void setDeferPlay(boolean deferPlay) {
        this.deferPlay = deferPlay;
    }

    /**
     * Reruns preparation on the stored state: no bean, no data refresh and no resume check.
     */
    protected void restartVideo() {
        prepareVideo(false, false, null, false);
    }


    /**
     * needRefreshData copies the bean and pushes a rebuilt bean to the player. needResumePlay runs
     * the step only if player.tryResume accepts the source flag. isFirstPlay sets the player's
     * first-play flag and the prepared callbacks. A null playBean reuses the stored fields.
     */
    protected void prepareVideo(
        boolean needRefreshData, boolean needResumePlay,
        PlayBean playBean, boolean isFirstPlay) {
        prepareRunnable = () -> {
            // With a null bean the stored fields are used unchanged, which is how retryPlay
            // restarts with new tokens. inTransit is then false, because it is not stored.
            if (needRefreshData) {
                player.setLooping(isLoopPlay());
                player.setDisplayMode(displayMode);
                boolean inTransit = false;
                if (playBean != null) {
                    playMode = playBean.playMode;
                    videoId = playBean.videoID;
                    playType = playBean.playType;
                    sp = playBean.sp;
                    itemId = playBean.itemId;
                    category = playBean.category;
                    adId = playBean.adId;
                    logoType = playBean.logoType;
                    localUrl = playBean.localUrl;
                    directlyUrl = playBean.directlyUrl;
                    auth = playBean.auth;
                    ptoken = playBean.ptoken;
                    inTransit = playBean.inTransit;

                    authExpireAt = playBean.authTokenExpireAt;
                    businessExpireAt = playBean.businessTokenExpireAt;
                }
                PlayBean playParamsBean = new PlayBean.Builder().playMode(playMode)
                    .videoID(videoId)
                    .playType(playType)
                    .sp(sp).itemId(itemId).category(category).adId(adId)
                    .logoType(logoType)
                    .localUrl(localUrl)
                    .directlyUrl(directlyUrl)
                    .auth(auth)
                    .ptoken(ptoken)
                    .inTransit(inTransit)
                    .authTokenExpireAt(authExpireAt)
                    .businessTokenExpireAt(businessExpireAt)
                    .ttPreloadItem(getPreloadItem(videoId))
                    .tag(tag)
                    .build();

                player.setPlayBean(playParamsBean);
                if (mediaUi != null) {
                    mediaUi.showLayer();
                }
            }
            // Audio focus is requested on every run; a failure there is ignored so playback setup
            // continues.
            if (MainProcessApp.getAppContext()!=null) {
                if (audioManager == null) {
                    audioManager = (AudioManager) MainProcessApp.getAppContext().getSystemService(Context.AUDIO_SERVICE);
                }
                try {
                    if (audioManager != null) {
                        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                                AudioManager.AUDIOFOCUS_GAIN);
                    }
                }catch (Throwable ignored){}

            }
            setKeepScreenOn(true);
            // Runs only once a surface exists; it checks tokens and source before letting the
            // player start.
            textureReadyRunnable = () -> {
                if (player != null) {
                    // Each start gets a fresh release flag, which isCurrentSource and
                    // finishRelease cause 7 compare against.
                    releaseFlag = player.createReleaseCacheFlag();
                    player.setReleaseCacheFlag(releaseFlag);
                    boolean needRefreshToken = false;
                    // For example, businessExpireAt 100 means 100000 ms, so the token counts as
                    // expired once currentTimeMillis reaches 100000. A missing token or an expired
                    // one leaves this start and refreshes instead.
                    if (sp == 5) {
                        if (TextUtils.isEmpty(ptoken) || TextUtils.isEmpty(auth)) {
                            needRefreshToken = true;
                        } else {
                            long current = System.currentTimeMillis();
                            if (businessExpireAt * 1000 <= current || authExpireAt * 1000 <= current) {
                                needRefreshToken = true;
                            }
                        }
                    }
                    if (needRefreshToken) {
                        refreshToken();
                        return;
                    }

                    boolean canPlay = false;
                    int mode = playMode;
                    String vid = videoId;
                    String local = localUrl;
                    String direct = directlyUrl;

                    boolean paramMissing;
                    // Only modes 2, 3 and 4 need their identifying field; mode 1 and any other
                    // mode pass without a check.
                    if (mode == 4) {
                        paramMissing = TextUtils.isEmpty(vid);
                    } else if (mode == 3) {
                        paramMissing = TextUtils.isEmpty(local);
                    } else if (mode == 2) {
                        paramMissing = TextUtils.isEmpty(direct);
                    } else {
                        paramMissing = false;
                    }
                    // Reports errors -9990 and -9994 through the main thread; reportError then
                    // releases with cause 6. The network check is skipped for local files (mode
                    // 3).
                    if (paramMissing) {
                        ThreadUtils.postToMain(() -> reportError(new com.ss.ttvideoengine.h.b("kTTVideoErrorDomainVideoOwnPlayer", -9990, "播放核心参数错误")));
                    } else if (playMode != 3 && !NetworkUtils2.isNetworkAvailable(com.ss.android.basicapi.application.BaseApplication.getApplication())) {
                        ThreadUtils.postToMain(() -> reportError(new com.ss.ttvideoengine.h.b("kTTVideoErrorDomainVideoOwnPlayer", -9994, "网络不可用，请稍后重试")));
                    } else {
                        canPlay = true;
                    }
                    if (canPlay) {
                        player.setPlayIsFirst(isFirstPlay);
                        if (playbackListener != null && isFirstPlay) {
                            playbackListener.onPrepared();
                        }
                        if (playerListener != null && isFirstPlay) {
                            playerListener.onPrepared();
                        }
                    }
                }
            };
            // Without a texture, the surface component is hidden and shown again; the runnable
            // then waits for onSurfaceTextureAvailable. With a texture, it runs at once and is
            // cleared.
            if(!textureAvailable){
                SurfaceComponent surfaceComponent = null;
                if(mediaUi != null) {
                    surfaceComponent = mediaUi.getLayer();
                }
                if(surfaceComponent != null) {
                    surfaceComponent.setVisibility(View.GONE);
                    surfaceComponent.setVisibility(View.VISIBLE);
                }
            }else{
                textureReadyRunnable.run();
                textureReadyRunnable = null;
            }
            Log.d(logTag, "startVideo needRefreshData " + needRefreshData + " needCheckPlayStatus " +
                    "" + needResumePlay + " playBean " + playBean + " isFirst " + isFirstPlay +
                    " PlayMode " + playMode + "mTextureAvailable " + textureAvailable);
        };

        // The flag passed to tryResume depends on the mode: the bean's own flag, else videoId for
        // modes 1 and 4, directlyUrl for 2, localUrl for 3. If tryResume refuses, prepareRunnable
        // stays stored for startPrepare.
        if (!needResumePlay) {
            prepareRunnable.run();
            prepareRunnable = null;
        } else {
            String uniqueFlag = null;
            if (playBean != null) {
                uniqueFlag = playBean.getVideoUniqueFlag();
            } else if (playMode == 4 || playMode == 1) {
                uniqueFlag = this.videoId;
            } else if (playMode == 2) {
                uniqueFlag = this.directlyUrl;
            } else if (playMode == 3) {
                uniqueFlag = this.localUrl;
            }
            if (player.tryResume(uniqueFlag)) {
                prepareRunnable.run();
                prepareRunnable = null;
            }
        }
    }

    final protected void releaseFocus() {
        abandonAudioFocus();
    }

    protected void refreshPlayer() {
        if (player != null) {
            player.refresh();
        }
    }

    /**
     * A rendered frame proves the tokens worked, so the retry count starts over.
     */
    protected void onRenderStart() {
        Log.d(logTag, "renderStart: hide loading!");
        if (mediaUi != null) {
            mediaUi.onBufferEnd();
        }
        retryCount = 0;
    }

    /**
     * When looping, listeners see completion followed by prepared again, and the flags stay as
     * they are. Otherwise the video is marked completed and the over event is reported with
     * progress 100, before focus and keep-screen-on are released.
     */
    protected void onPlayFinished(boolean isLooping) {
        int bufLen = player == null ? 0 : player.getBufferProgress();
        if (playbackListener != null) {
            playbackListener.onBufferingUpdate(bufLen, 100);
        }
        if (playerListener != null) {
            playerListener.onProgress(bufLen, 100);
            playerListener.onCompletion();
        }

        if (isLooping) {
            if (playerListener != null) {
                playerListener.onPrepared();
            }
        } else {
            playCompleted = true;
            if (eventListener != null) {
                eventListener.onVideoOver(player == null ? 0 : player.getDuration(), 100);
            }
            abandonAudioFocus();
            setKeepScreenOn(false);
            if (mediaUi != null) {
              mediaUi.onBufferStart();
            }
        }
    }

    protected void onVideoInfoSelected(com.ss.ttvideoengine.d.f videoInfo, com.ss.ttvideoengine.d.h videoModel) {
        if (videoInfo != null) {
            Log.d(logTag, "selectedVideoInfo  id  " + videoId + "  " + MediaHelper.getVideoSource(videoInfo.b));
        }
    }

    /**
     * Subclasses override this to choose a different definition from the map built from the model.
     */
    protected com.ss.ttvideoengine.d.f selectVideoInfo(com.ss.ttvideoengine.d.h videoModel) {
        return VideoDefinitionUtils.selectDefinition(VideoDefinitionUtils.buildDefinitionMap(videoModel));
    }

    /**
     * Each listed code shows its message through showError, which releases with cause 5 and so
     * clears the source. Unlisted codes are ignored and playback continues.
     */
    protected void handleErrorCode(int errorsCode) {
        switch (errorsCode) {
            case 3:
            case 4:
            case 20:
            case 30:
            case 1000:
                showError(errorsCode, "转码中，视频暂时无法播放");
                break;
            case 40:
            case 1002:     //删除
                showError(errorsCode, "视频已删除，无法播放");
                break;
            case 2001:     //未授权
                showError(errorsCode, "未授权，禁止访问");
                break;
            default:
                break;
        }
    }

    private void showError(int errorCode, String errorInfo) {
        if (mediaUi != null) {
            mediaUi.onSeekStart(errorCode, errorInfo);
        }
        errorOccurred = true;
        abandonAudioFocus();
        setKeepScreenOn(false);
        doReleasePlayer(5, releaseFlag);
    }

    /**
     * For sp 5 with a video id, error codes 10408, 50401 and 10401 trigger a token refresh instead
     * of an error report.
     */
    protected void handlePlayError(com.ss.ttvideoengine.h.b error) {
        if (sp == 5 && error != null && !TextUtils.isEmpty(videoId)) {
            if (error.b == 10408 ||
                error.b == 50401 ||
                error.b == 10401) {
                refreshToken();
                return;
            }
        }
        reportError(error);
    }

    /**
     * Without a UI it returns before setting any flag or releasing. Otherwise cause 6 keeps the
     * source fields, so a retry can reuse them.
     */
    private void reportError(com.ss.ttvideoengine.h.b error) {
        if (mediaUi == null) return;
        if (error != null) {
            mediaUi.onSeekStart(error.a, error.d);
            new CustomEvent()
                    .obj_id("on_xg_error")
                    .addSingleParam("error", error.toString())
                    .report();
        }
        errorOccurred = true;
        abandonAudioFocus();
        setKeepScreenOn(false);
        doReleasePlayer(6, releaseFlag);
    }

    protected void bindVideoInfo() {
        if (mediaUi != null) {
            mediaUi.applySource(videoInfo);
        }
    }

    public final void setEventCallback(VideoEventCallback callback) {
        this.eventListener = callback;
    }

    final protected void setPlaybackListener(PlaybackEventListener listener) {
        playbackListener = listener;
    }

    public final void setPlayerListener(PlayerEventListener listener) {
        playerListener = listener;
    }

    /**
     * Returns null without a lookup when getResolutionIndex is -1.
     */
    private com.ss.ttvideoengine.f.a getPreloadItem(String videoId) {
        com.ss.ttvideoengine.f.a preloadItem = null;
        if (getResolutionIndex() != -1) {
            preloadItem = PreloaderManager.getInstance().getPreloaderItem(videoId, getResolutionIndex());
        }
        return preloadItem;
    }

    private boolean deferPlayback(PlayBean playBean) {
        if (deferPlay) {
            pendingBean = playBean;
            return true;
        }
        return false;
    }

    /**
     * Keeps the stored source fields and flags (no reset), clears stale runnables and prepares
     * again with a resume check.
     */
    private void retryPlay() {
        if (player == null) attachPlayer(new VideoEnginePlayer());
        prepareRunnable = null;
        textureReadyRunnable = null;
        prepareVideo(true, true, null, true);
    }

    /**
     * Stale runnables from an earlier start are cleared before preparing, so a late texture
     * callback cannot start the old request.
     */
    private void startPlayback(PlayBean playBean) {
        if (player == null) attachPlayer(new VideoEnginePlayer());
        if (playBean != null && playBean.isMuteStatus) {
            player.setAudioEnabled(true);
        }
        reset();
        prepareRunnable = null;
        textureReadyRunnable = null;
        prepareVideo(true, true, playBean, true);
    }

    /**
     * Attaches a new player if the previous one was handed over or released, before running the
     * stored step once.
     */
    private void startPrepare() {
        Log.d(logTag, "startPrepareRunnable is  null " + (prepareRunnable == null));
        if (prepareRunnable != null) {
            if (player == null) attachPlayer(new VideoEnginePlayer());
            prepareRunnable.run();
            prepareRunnable = null;
        }
    }

    /**
     * Acts on the view of the UI's surface layer, cast to SurfaceVideoLayer and FrameLayout.
     */
    private void setKeepScreenOn(boolean keepScreenOn) {
        if (mediaUi == null) {
            return;
        }
        com.ss.android.auto.videosupport.ui.controls.SurfaceVideoLayer surfaceVideoLayer =
                (com.ss.android.auto.videosupport.ui.controls.SurfaceVideoLayer) mediaUi.getLayer();

        if (surfaceVideoLayer != null && surfaceVideoLayer.getView() != null) {
            ((FrameLayout) surfaceVideoLayer.getView()).setKeepScreenOn(keepScreenOn);
        }
    }

    /**
     * Calls one to three each send a request. The fourth call posts a retry to the surface view
     * with sp set to 0, so the token check is skipped; without a surface view nothing further
     * happens. A reply with a missing or expired token counts as another attempt.
     */
    private void refreshToken() {
        if (tokenDisposable != null) {
            tokenDisposable.dispose();
        }
        retryCount++;
        if (retryCount > 3) {
            if (mediaUi != null && mediaUi.getLayer() != null && mediaUi.getLayer().getSurfaceView() != null) {
                mediaUi.getLayer().getSurfaceView().post(() -> {
                    sp = 0;
                    retryPlay();
                });
            }
            return;
        }
        tokenDisposable =
                RetrofitFactory.createService(IVideoServices.class).refreshToken(videoId).compose(RxSchedulers.mainThread())
                        .subscribe(videoTokenModel -> {
                            if (videoTokenModel == null || TextUtils.isEmpty(videoTokenModel.auth_token) || TextUtils.isEmpty(
                                    videoTokenModel.bussiness_token) || videoTokenModel.auth_token_expire_at * 1000L < System.currentTimeMillis() || videoTokenModel.business_token_expire_at * 1000L < System.currentTimeMillis()) {

                                retryRefreshToken();
                                return;
                            }
                            auth = videoTokenModel.auth_token;
                            ptoken = videoTokenModel.bussiness_token;
                            authExpireAt = videoTokenModel.auth_token_expire_at;
                            businessExpireAt = videoTokenModel.business_token_expire_at;

                            retryPlay();
                        }, new RefreshConsumer(this));
    }

    /**
     * Package-private route into refreshToken for other classes in this package; it goes through
     * the same retry count.
     */
    final void retryRefreshToken() throws Exception {
        refreshToken();
    }

    /**
     * Nulling audioManager makes a second call a no-op until the next prepare fetches the manager
     * again.
     */
    private void abandonAudioFocus() {
        if (audioManager != null && audioFocusListener != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
            audioManager = null;
        }
    }

    /**
     * Does nothing without a UI. Otherwise it attaches a new player and restarts by video id (mode
     * 4) from the stored fields, unmuted. The URLs and the token expiry times are not carried
     * over.
     */
    private void replayCurrent() {
        if (mediaUi != null) {
            mediaUi.resetReleased(false);
            mediaUi.onStateChanged(1);
            attachPlayer(new VideoEnginePlayer());
            PlayBean mPlayBean;
            mPlayBean = new PlayBean();
            mPlayBean.playType = playType;
            mPlayBean.playMode = 4;
            mPlayBean.videoID = videoId;
            mPlayBean.sp = sp;
            mPlayBean.itemId = itemId;
            mPlayBean.category = category;
            mPlayBean.adId = adId;
            mPlayBean.logoType = logoType;
            mPlayBean.isMuteStatus = false;
            mPlayBean.auth = auth;
            mPlayBean.ptoken = ptoken;
            startPlayback(mPlayBean);
        }
    }
}
