/*
 * Drives the t instance held in engine behind PlayerApi. Public controls post numbered messages
 * 102 to 109 to playerHandler, and dispatchMessage applies them to engine. This object is passed
 * to the engine as aa and d_2, and its overridden one-letter methods forward to controllerHandler
 * as messages 201 to 209 and 301. A PlayTimer follows playing time, started and paused by those
 * methods and by the player messages. The engine is created in initPlayerThread and given a source
 * by setPlayBean. finishReleasePlayer drops it, after which queued messages are ignored.
 */
package com.ss.android.auto.videosupport.player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.auto.playerframework.timer.PlayTimer;
import com.ss.android.auto.playerframework.engine.BasePlayerEngine;
import com.ss.android.auto.playerframework.model.ReleaseCacheFlagBean;
import com.ss.android.auto.videosupport.model.PlayBean;
import com.ss.android.auto.videosupport.player.api.PlayerApi;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.applog.AppLog;
import com.ss.android.utils.StorageUtils;
import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.aa;
import com.ss.ttvideoengine.ab;
import com.ss.ttvideoengine.d_2;
import com.ss.ttvideoengine.log.VideoEventManager;
import com.ss.ttvideoengine.t;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 引擎播放器(TTPlayer)核心类
 *
 */

public final class VideoEnginePlayer extends BasePlayerEngine implements PlayerApi {
    /**
     * setLooping, setDisplayMode, setPlayBean, onRelease and onSetup use it directly, so they
     * require initPlayerThread to have run and no release with 1 since.
     */
    private t engine = null;
    /**
     * Sent to the controller on each s() call and decides whether the timer restarts there.
     */
    private boolean loopEnabled = false;
    private PlayBean playBean;
    /**
     * One-shot action that the next q() call runs and clears.
     */
    private Runnable pendingStart;
    /**
     * Started by q, r, b(1) and c(1); paused by the pause, refresh, seek and stop messages and by
     * b(0), b(3), c(2) and s.
     */
    private PlayTimer positionTracker = new PlayTimer();

    public VideoEnginePlayer() {
        super();
        // Not in transit by default, so playVideoId sets the source and onRelease releases the
        // engine.
        inTransit = false;
    }

    @Override
    public final void initPlayerThread() {
        super.initPlayerThread();
        // Setup runs once; a later call keeps the existing engine and its settings.
        if (engine == null) {
            engine = new t(MainProcessApp.getAppContext());
            engine.a(6, 1);
            engine.a(9, 1);
            engine.a(18, 1);
            // The cache options and directories apply only when ttplayerUseCache is 1 and a cache
            // directory exists.
            if (BaseApplication.getApplication() != null && AppSettings2.getInstance(BaseApplication.getApplication()) != null && AppSettings2.getInstance(BaseApplication.getApplication()).ttplayerUseCache != null && AppSettings2.getInstance(BaseApplication.getApplication()).ttplayerUseCache.value.intValue() == 1 && StorageUtils.getTtVideoCacheDir() != null) {
                engine.a(8, 1);
                engine.a(15, 1);
                engine.c(StorageUtils.getTtVideoCacheDir().getPath());
                engine.b(StorageUtils.getTtVideoCacheDir().getPath());
            }
            engine.a((aa) this);
            engine.a((d_2) this);
            engine.a(new VideoInfoLoader());
            // Drains all queued events on each notification and records each under video_playq; an
            // entry that fails to read is skipped without stopping the rest.
            VideoEventManager.instance.setListener(() -> {
                JSONArray events = VideoEventManager.instance.popAllEvents();
                Log.d("video_playq", "TTPlayer onEvent() called:" + events);
                if (events != null) {
                    for (int i = 0; i < events.length(); i++) {
                        try {
                            AppLog.recordMiscLog("video_playq", events.getJSONObject(i).toString());
                        } catch (JSONException ex) {
                        }
                    }
                }
            });
        }
    }

    private void playVideoId(String videoId, boolean inTransit) {
        // In transit no new source is given, and only the timer restarts.
        if (!inTransit) {
            engine.d(videoId);
        }
        resetTimer();
    }

    public final void setLooping(boolean enable) {
        loopEnabled = enable;
        engine.b(enable);
    }

    public final void setDisplayMode(int displayMode) {
        // -1 leaves the current display mode unchanged.
        if (displayMode == -1) {
            return;
        }
        engine.a(4, displayMode);
    }

    public final void setPlayerListener(ab listener) {
        // A null listener, or no engine yet, is ignored.
        if (listener == null || engine == null) {
            return;
        }
        engine.a(listener);
    }

    public final void seekToStart() {
        seekTo(0L);
        // posted to the controller on the next q() callback
        pendingStart = () -> {
            if (controllerHandler != null) {
                controllerHandler.obtainMessage(209).sendToTarget();
            }
        };
    }

    public final void seekTo(long position) {
        // The position travels in the message bundle as seek_time and is narrowed to int when
        // applied.
        Message message = playerHandler.obtainMessage(104);
        message.getData().putLong("seek_time", position);
        message.sendToTarget();
    }

    public final void pause() {
        playerHandler.obtainMessage(102).sendToTarget();
    }

    /**
     * Plays the source that is set, as a later (not first) play.
     */
    public final void start() {
        setPlayIsFirst(false);
    }

    /**
     * Stops the engine but keeps its source, so a later start plays it again.
     */
    public final void refresh() {
        playerHandler.obtainMessage(103).sendToTarget();
    }

    public final void setSurface(Surface surface) {
        Message message = playerHandler.obtainMessage(106);
        message.obj = surface;
        message.sendToTarget();
    }

    public final void stop() {
        playerHandler.obtainMessage(105).sendToTarget();
    }

    public final void setResolution(Resolution resolution) {
        if (engine != null) {
            engine.a(resolution);
        }
    }

    public final void setVolume(float volume) {
        if (engine != null) {
            engine.a(volume);
        }
    }

    public final void setAudioEnabled(boolean enabled) {
        if (enabled) {
            // On the handler side 108 calls engine.a(true) and 109 engine.a(false).
            playerHandler.obtainMessage(108).sendToTarget();
        } else {
            playerHandler.obtainMessage(109).sendToTarget();
        }
    }

    public final void setPlaybackSpeed(float speed) {
        PlaybackParams playbackParams = new PlaybackParams();
        playbackParams.setSpeed(speed);
        if (engine != null) {
            engine.a(playbackParams);
        }
    }

    public final void setPlayBean(PlayBean playBean) {
        // A null bean keeps the previous one and sets no source.
        if (playBean == null) {
            return;
        }
        this.playBean = playBean;
        switch (this.playBean.playMode) {
            // Mode 1 uses the preloader item when present and otherwise takes the video-id path
            // like mode 4. Modes 2 and 3 use the direct and local URLs. Any other mode sets no
            // source, but auth and tag are still applied.
            case 1:
                if (this.playBean.ttavPreloaderItem != null) {
                    com.ss.ttvideoengine.f.a preloaderItem = this.playBean.ttavPreloaderItem;
                    engine.a(preloaderItem);
                    resetTimer();
                    break;
                }
                playVideoId(this.playBean.videoID, this.playBean.inTransit);
                break;
            case 2:
                String directlyUrl = this.playBean.directlyUrl;
                engine.g(directlyUrl);
                resetTimer();
                break;
            case 3:
                String localUrl = this.playBean.localUrl;
                engine.e(localUrl);
                resetTimer();
                break;
            case 4:
                playVideoId(this.playBean.videoID, this.playBean.inTransit);
                break;
        }
        // An empty auth is passed as 0 with an empty string, any other as 1 with the auth value.
        if (TextUtils.isEmpty(this.playBean.auth)) {
            engine.a(0, "");
        } else {
            engine.a(1, this.playBean.auth);
        }
        if (!TextUtils.isEmpty(this.playBean.tag)) {
            engine.f(this.playBean.tag);
            return;
        }
        // A missing tag is passed as an empty string.
        engine.f("");
    }

    @Override
    protected final void onRelease() {
        // In transit engine.j() is skipped, so the engine outlives this release.
        if (isInTransit()) {
            Log.d(logTag, "isInTransit release return");
            return;
        }
        engine.j();
    }

    @Override
    protected final void finishReleasePlayer(int i, ReleaseCacheFlagBean cacheFlag) {
        super.finishReleasePlayer(i, cacheFlag);
        // Only 1 clears the engine, loop flag and bean, so a later initPlayerThread builds a new
        // engine; other values keep them.
        if (i == 1) {
            engine = null;
            loopEnabled = false;
            playBean = null;
        }
    }

    @Override
    protected final void onSetup() {
        engine.f();
    }

    @Override
    protected final void dispatchMessage(Message message) {
        // Base handling runs first; once the engine is gone every listed message is dropped.
        super.dispatchMessage(message);
        Bundle data = message.getData();
        if (engine == null) {
            return;
        }
        switch (message.what) {
            case 102:
                engine.g();
                pauseTimer();
                return;
            case 103:
                engine.i();
                pauseTimer();
                return;
            case 104:
                pauseTimer();
                long seekTime = data.getLong("seek_time");
                engine.a((int) seekTime, this);
                return;
            case 105:
                engine.h();
                pauseTimer();
                return;
            case 106:
                engine.a((Surface) message.obj);
                return;
            case 107:
                engine.a((Resolution) message.obj);
                return;
            case 108:
                engine.a(true);
                return;
            case 109:
                engine.a(false);
                return;
        }
    }

    private void resetTimer() {
        if (positionTracker != null) {
            positionTracker.reset();
        }
    }

    /**
     * Reports the play timer's elapsed value, or 0 without a tracker.
     */
    public final int getBufferProgress() {
        if (positionTracker == null) {
            return 0;
        }
        return positionTracker.getElapsed();
    }

    private void startTimer() {
        if (positionTracker != null) {
            positionTracker.start();
        }
    }

    private void pauseTimer() {
        if (positionTracker != null) {
            positionTracker.pause();
        }
    }

    public final int getCurrentPosition() {
        // These getters return 0 before the engine exists or after it is released.
        if (engine == null) {
            return 0;
        }
        return engine.l();
    }

    public final int getDuration() {
        if (engine == null) {
            return 0;
        }
        return engine.n();
    }

    public final float getVolume() {
        if (engine == null) {
            return 0.0F;
        }
        return engine.e();
    }

    /**
     * The highest volume of the music stream, the scale of the swipe volume control.
     */
    public final float getMaxVolume() {
        AudioManager audioManager = (AudioManager) MainProcessApp.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return 0.0F;
        }
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public final float getPlaybackSpeed() {
        if (engine == null) {
            return 0.0F;
        }
        return engine.d();
    }

    public final ReleaseCacheFlagBean createReleaseCacheFlag() {
        // Without a bean, the flag is built from null.
        if (playBean == null) {
            return new ReleaseCacheFlagBean(null);
        }
        return playBean.createReleaseCacheFlag();
    }

    public final boolean isPlaying() {
        // isPlaying and isPaused compare the same engine state against 1 and 2, so both are false
        // without an engine.
        return engine != null && engine.m() == 1;
    }

    public final boolean isPaused() {
        return engine != null && engine.m() == 2;
    }

    @Override
    public final String a(Map map) {
        // Needs playBean set; the preloader item's id replaces videoID when an item exists.
        return VideoUrlBuilder.build(playBean.playType, playBean.sp, playBean.ttavPreloaderItem != null ? playBean.ttavPreloaderItem.a : playBean.videoID, playBean.itemId, playBean.category, playBean.adId, playBean.logoType, map, playBean.ptoken);
    }

    @Override
    public final void q() {
        // Runs before message 202 goes out, so after seekToStart the controller receives 209
        // first.
        if (pendingStart != null) {
            pendingStart.run();
            pendingStart = null;
        }
        if (controllerHandler != null) {
            controllerHandler.obtainMessage(202).sendToTarget();
        }
        startTimer();
    }

    @Override
    public final void b(int state) {
        // States 0 and 3 pause the timer and 1 starts it; then, when a controller handler exists,
        // the state goes out as 203 in arg1.
        if (state == 0) {
            pauseTimer();
        } else if (state == 3) {
            pauseTimer();
        } else if (state == 1) {
            startTimer();
        }
        if (controllerHandler == null) {
            return;
        }
        Message message = controllerHandler.obtainMessage(203);
        message.arg1 = state;
        message.sendToTarget();
    }

    @Override
    public final void c(int state) {
        // 1 starts and 2 pauses the timer before the state goes out as 204.
        switch (state) {
            case 1:
                startTimer();
                break;
            case 2:
                pauseTimer();
                break;
        }
        if (controllerHandler == null) {
            return;
        }
        Message message = controllerHandler.obtainMessage(204);
        message.arg1 = state;
        message.sendToTarget();
    }

    @Override
    public final void d(int value) {
        // Forwards the value as 205 without touching the timer.
        if (controllerHandler == null) {
            return;
        }
        Message message = controllerHandler.obtainMessage(205);
        message.arg1 = value;
        message.sendToTarget();
    }

    @Override
    public final void r() {
        // With no controller handler the timer is not started either.
        if (controllerHandler == null) {
            return;
        }
        startTimer();
        controllerHandler.obtainMessage(208).sendToTarget();
    }

    @Override
    public final void s() {
        // The timer pauses before the handler check, so it stops even without a controller.
        pauseTimer();
        if (controllerHandler == null) {
            return;
        }
        // 201 carries the loop flag. The timer reset is posted after it on the same handler, so
        // the controller handles 201 before elapsed returns to zero. A looping player then
        // restarts counting.
        Message message = controllerHandler.obtainMessage(201);
        message.obj = Boolean.valueOf(loopEnabled);
        message.sendToTarget();
        controllerHandler.post(() -> {
            if (positionTracker != null) {
                positionTracker.resetElapsed();
                if (loopEnabled) {
                    positionTracker.start();
                }
            }
        });
    }

    @Override
    public final void a(com.ss.ttvideoengine.h.b error) {
        if (controllerHandler == null) {
            return;
        }
        // Errors go out as 301 with the error object.
        Message message = controllerHandler.obtainMessage(301);
        message.obj = error;
        message.sendToTarget();
    }

    @Override
    public final void e(int value) {
        if (controllerHandler == null) {
            return;
        }
        // Forwards the value as 206.
        Message message = controllerHandler.obtainMessage(206);
        message.arg1 = value;
        message.sendToTarget();
    }
}
