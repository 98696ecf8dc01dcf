/*
 * Keeps playback state, control-bar visibility and timers for a player view of type T. Player
 * events reach dispatchMessage: 202 refreshes the play state, 203 carries prepared or completion,
 * and 205 forwards a UI state. uiHandler carries message 666, sent on prepare and removed on
 * completion, and message 667, posted 3000 ms ahead by scheduleAutoHide. Every control-bar change
 * goes through setControlsVisible2, so controlsVisible stays in step with the UI. Seeks funnel
 * into seekTo(long, int); swipe seeks build up in pendingSeekPosition until the next gesture down
 * commits them.
 */
package com.ss.android.auto.videosupport.controller.base;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.SeekBar;

import com.ss.android.auto.playerframework.model.ReleaseCacheFlagBean;
import com.ss.android.auto.playerframework.custom.ViewContainer;
import com.ss.android.auto.playerframework.custom.listener.ControlVisibilityListener;
import com.ss.android.auto.videoplayer.autovideo.controll.busniess.PgcVideoDetailControlWithStateWrapper;
import com.ss.android.auto.videosupport.ui.control.player.listener.PlayerControlListener;
import com.ss.android.auto.videosupport.visibility.VisibilityListener;
import com.ss.android.auto.videosupport.player.VideoDefinitionUtils;
import com.ss.android.auto.videosupport.ui.VideoUiCore;
import com.ss.android.auto.videosupport.common.VideoConfig;
import com.ss.ttvideoengine.Resolution;

/**
 * Description: 播放控制器
 */
public abstract class NormalVideoController<T extends VideoUiCore> extends XGVideoController<T>
    implements ControlVisibilityListener {
  protected int modeNormal = 0;
  protected int modeCompact = 1;
  protected int modeFullscreen = 2;
  /**
   * Compared with the pending swipe target, and used as the swipe start point when no start
   * percent is given.
   */
  protected long position;
  /**
   * Zero disables swipe seeking and makes a seekbar release seek to 0.
   */
  protected long duration;
  protected long lastSeekPosition;
  protected VisibilityListener statistics;
  /**
   * While true, updatePlayState skips its refresh.
   */
  protected boolean isSeeking = false;
  ReleaseCallback releaseCallback;
  // 全屏前的视图尺寸与位置, 退出全屏时恢复
  protected int originalWidth;
  protected int originalHeight;
  protected int originalTop;
  protected int originalLeft;
  // 全屏前的视频画面尺寸
  protected int videoWidth;
  protected int videoHeight;
  protected PgcVideoDetailControlWithStateWrapper.ProgressListener progressListener;
  // 控制bar是否展示用
  private boolean controlsVisible = false;
  // 手势滑动的时候设置Seek的位置
  private long pendingSeekPosition = -1;
  /**
   * Its messages go to HandlerCallback; this class sends 666 and 667 on it.
   */
  protected Handler uiHandler = new Handler(new HandlerCallback(this));

  protected final void setUiFactory(ReleaseCallback factory) {
    this.releaseCallback = factory;
  }

  /**
   * 这里返回的是子类定义的泛型 {@link VideoUiCore}
   *
   * @return the player view
   */
  public final T getPlayerView() {
    return (T) mediaUi;
  }

  @Override protected void onUiReady() {
    super.onUiReady();
    if (mediaUi != null) {
      mediaUi.setOverlayListener((PlayerControlListener) this);
    }
  }

  /**
   * Handles player messages after the base class has seen them. For 203 only arg1 values 3 and 1
   * act, and any other what is ignored here.
   */
  @Override protected final void dispatchMessage(Message message) {
    super.dispatchMessage(message);
    switch (message.what) {
      case 202:
        updatePlayState();
        return;
      case 203:
        switch (message.arg1) {
          case 3:
            onCompletion();
            break;
          case 1:
            onPrepared();
            break;
        }
        break;
      case 205:
        int state = message.arg1;
        if (mediaUi != null) {
          mediaUi.onStateChanged(state);
        }
    }
  }

  /**
   * The engine's chosen definition is applied without being saved, and the surface resize is
   * posted to the handler's thread.
   */
  @Override protected final void onVideoInfoSelected(com.ss.ttvideoengine.d.f info,
      com.ss.ttvideoengine.d.h extra) {
    super.onVideoInfoSelected(info, extra);
    if (info != null) {
      this.setDefinition(info.p, false);
      if (uiHandler != null) {
        uiHandler.post(new SurfaceResizer(this, info, extra));
      }
    }
  }

  protected int getMode() {
    return modeNormal;
  }

  /**
   * Indexes 0 to 3 map to ExtremelyHigh down to Standard, and any other index leaves the
   * resolution as it was. Only a user choice with a non-empty name is saved. Without a player
   * nothing happens at all.
   */
  protected void setDefinition(String definition, boolean byUser) {
    if (player == null) return;
    int index = VideoDefinitionUtils.getDefinitionIndex(definition);
    if (index == 3) player.setResolution(Resolution.Standard);
    if (index == 2) player.setResolution(Resolution.High);
    if (index == 1) player.setResolution(Resolution.SuperHigh);
    if (index == 0) player.setResolution(Resolution.ExtremelyHigh);

    if (byUser && !TextUtils.isEmpty(definition)) {
      VideoConfig.getInstance();
      VideoConfig.putValue("video_definition_selected_by_user", definition);
    }
  }

  /**
   * Pauses the video that is set; it keeps its place for resumePlay.
   */
  protected final void pausePlayback() {
    if (player != null) {
      player.pause();
    }
  }

  /**
   * Hides the control bar.
   */
  protected final void resetControls() {
    setControlsVisible2(false);
  }

  /**
   * Sends 666 right away; onCompletion drops any 666 that is still queued.
   */
  private void onPrepared() {
    if (uiHandler != null) uiHandler.sendEmptyMessage(666);
  }

  private void onCompletion() {
    if (uiHandler != null) uiHandler.removeMessages(666);
  }

  @Override public void onBufferingStart() {
    super.onBufferingStart();
    onPrepared();
    if (mediaUi != null) {
      mediaUi.setViewVisible(true);
      setControlsVisible2(false);
      mediaUi.onPlayStop();
    }
  }

  @Override protected final void onPlayerException(int code, Exception e) {
    super.onPlayerException(code, e);
    if (mediaUi != null) mediaUi.setViewVisible(false);
  }

  @Override protected void handlePlayError(com.ss.ttvideoengine.h.b error) {
    super.handlePlayError(error);
    if (mediaUi != null) mediaUi.setViewVisible(false);
  }

  @Override protected final void handleErrorCode(int state) {
    super.handleErrorCode(state);
    if (mediaUi != null) mediaUi.setViewVisible(false);
  }

  @Override protected void onRenderStart() {
    super.onRenderStart();
    if (mediaUi != null) {
      onPrepared();
      mediaUi.onPlayStop();
    }
  }

  /**
   * After stopping, onFullScreenClicked pauses the player, clears message 666, stops the countdown
   * and hides the controls.
   */
  @Override public final void stopPlayer() {
    super.stopPlayer();
    onFullScreenClicked();
  }

  @Override public void onPlayClicked() {
    onRenderStart();
    scheduleAutoHide();
  }

  @Override public void onVisibilityChanged(boolean visible) {
    if (visible) {
      scheduleAutoHide();
    } else {
      cancelAutoHide();
    }
  }

  @Override public void onPauseClicked() {
    pausePlayback();
  }

  @Override public void onReplayClicked() {
    seekTo(0);
    onPlayClicked();
  }

  /**
   * Returns early when there is no UI. Otherwise the player is paused before the controls are
   * hidden and the UI moves to its play-start state.
   */
  @Override public void onFullScreenClicked() {
    if (mediaUi == null) return;
    pausePlayback();
    onCompletion();
    cancelAutoHide();
    resetControls();
    if (mediaUi != null) {
      mediaUi.onPlayStart();
    }
  }

  /**
   * Only user drags update the preview: progress 40 with a duration of 200000 shows 80000.
   */
  @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (mediaUi != null && fromUser) {
      mediaUi.updateBuffer((long) (progress * this.duration * 1.0F / 100), this.duration);
    }
  }

  /**
   * Setting isSeeking stops updatePlayState from refreshing while the thumb is held.
   */
  @Override public void onStartTrackingTouch(SeekBar seekBar) {
    cancelAutoHide();
    this.isSeeking = true;
    onPrepared();
    if (mediaUi != null) mediaUi.onSeekBarChanged(seekBar);
  }

  @Override public void onStopTrackingTouch(SeekBar seekBar) {
    this.isSeeking = false;
    // Converts percent to milliseconds: 25 of 200000 seeks to 50000, with type 1.
    seekTo(this.duration > 0 ? (int) ((float) seekBar.getProgress() * 1.0F / 100 * (float) this.duration) : 0,
        1);
    if (mediaUi != null) mediaUi.onSeekBarReleased(seekBar);
  }

  /**
   * If the controls are shown, they are set to isSeekable(), which is false here and so hides
   * them; if they are hidden, only touch is disabled. The event listener gets the player's
   * position and duration as read after the seek call. It also gets the target and the type: 1 for
   * taps and the seekbar, 0 for a committed swipe.
   */
  protected void seekTo(long seekPosition, int seekType) {
    if (mediaUi == null) return;
    if (player == null) return;
    if (isShowingControls()) {
      setControlsVisible2(isSeekable());
    } else {
      mediaUi.setTouchEnabled(false);
    }

    player.seekTo(seekPosition);
    if (eventListener != null)
      eventListener.onSeek(player.getCurrentPosition(),
          player.getDuration(), seekPosition, seekType);
    if (progressListener != null) {
      player.getCurrentPosition();
      player.getDuration();
    }
    this.lastSeekPosition = seekPosition;
  }

  /**
   * Does nothing while seeking; touch is turned back on only while playing.
   */
  protected void updatePlayState() {
    if (mediaUi == null) return;
    if (player == null) return;
    if (isSeeking) return;
    onPrepared();
    mediaUi.setViewVisible(true);
    if (isPlaying()) mediaUi.setTouchEnabled(true);
  }

  @Override protected void reset() {
    super.reset();
    controlsVisible = false;
  }

  @Override protected final void finishRelease(int finishState, ReleaseCacheFlagBean flagBean) {
    super.finishRelease(finishState, flagBean);
    controlsVisible = false;
  }

  /**
   * isSeekable holds the old controlsVisible, so the first block always flips visibility and never
   * schedules a countdown. With forceShow the controls always end up shown. If they were visible
   * before, they are shown again with a new countdown; otherwise they stay shown without one.
   */
  @Override public final void onLoadingChanged(boolean forceShow) {
    if (mediaUi == null) return;
    if (uiHandler == null) return;
    cancelAutoHide();
    boolean isSeekable = isShowingControls();
    if (isSeekable) {
      if (controlsVisible) {
        setControlsVisible2(false);
      } else {
        setControlsVisible2(true);
        scheduleAutoHide();
      }
    } else {
      if (controlsVisible) {
        setControlsVisible2(false);
      } else {
        setControlsVisible2(true);
      }
    }

    if (forceShow) {
      cancelAutoHide();
      if (isSeekable) {
        if (!controlsVisible) {
          setControlsVisible2(true);
          scheduleAutoHide();
        } else {
          setControlsVisible2(false);
        }
      } else {
        if (controlsVisible) {
          setControlsVisible2(true);
        } else {
          setControlsVisible2(false);
        }
      }
    }
  }

  /**
   * Each call queues another 667 for 3000 ms later; cancelAutoHide removes all queued ones.
   */
  protected final void scheduleAutoHide() {
    if (uiHandler != null) uiHandler.sendEmptyMessageDelayed(667, 3000);
  }

  protected final void cancelAutoHide() {
    if (uiHandler != null) uiHandler.removeMessages(667);
  }

  public final boolean isShowingControls() {
    return controlsVisible;
  }

  /**
   * The same flag also drives the UI's loading state and touch.
   */
  protected void setControlsVisible2(boolean visible) {
    if (mediaUi != null) {
      mediaUi.updateVisibility(visible, false);
      mediaUi.setLoadingState(visible);
      mediaUi.setTouchEnabled(visible);
    }
    // onLoadingChanged reads this, so every visibility change must go through this method.
    controlsVisible = visible;
  }

  /**
   * Records the container's top, width and height and the video size before fullscreen. If the
   * container or layer is missing, the earlier values are kept.
   */
  @Override public void onTapAction() {
    if (mediaUi != null) {
      if (mediaUi.getContainer() != null) {
        originalTop = mediaUi.getContainer().getTop();
        originalWidth = mediaUi.getContainer().getWidth();
        originalHeight = mediaUi.getContainer().getHeight();
      }
      if (mediaUi.getLayer() != null) {
        videoWidth = mediaUi.getLayer().getVideoWidth();
        videoHeight = mediaUi.getLayer().getVideoHeight();
      }
    }
  }

  public final void setVisibilityListener(VisibilityListener listener) {
    statistics = listener;
  }

  // 点击缩略图等给出的播放位置, 跳到该处
  @Override public final void onPositionChanged(long position) {
    seekTo(position);
  }

  public void seekTo(long position) {
    seekTo(position, 1);
  }

  /**
   * Commits a pending swipe seek with type 0 unless it equals position. In that case the seek
   * stays pending and isSeeking stays true.
   */
  @Override public void onGestureDown() {
    if (mediaUi != null) {
      mediaUi.onSeekBarReleased(null);
    }

    if (pendingSeekPosition < 0) return;
    if (pendingSeekPosition == position) return;
    seekTo(pendingSeekPosition, 0);
    pendingSeekPosition = -1;
    this.isSeeking = false;
  }

  /**
   * The first swipe sets the start point from startPercent or from position. Each swipe then adds
   * or subtracts distance / range of the duration: 100 / 1000 of 200000 is 20000. The result is
   * clamped to 0..duration and only shown on the UI until onGestureDown commits it.
   */
  @Override public void onSwipeEnd(float distance, int range, boolean isForward, boolean skip, int startPercent) {
    if (player == null || mediaUi == null || skip) return;
    isShowingControls();
    if (this.duration == 0) return;
    if (range <= 0) range = 1;
    this.isSeeking = true;
    setControlsVisible2(true);

    if (pendingSeekPosition == -1) {
      if (startPercent < 0) {
        startPercent = (int) (100 * this.position / this.duration);
      }
      pendingSeekPosition = startPercent * this.duration / 100;
    }

    int delta = (int) (Math.abs(distance) * this.duration / range);
    if (isForward) {
      pendingSeekPosition += delta;
    } else {
      pendingSeekPosition -= delta;
    }
    if (pendingSeekPosition > this.duration) pendingSeekPosition = this.duration;
    if (pendingSeekPosition < 0) pendingSeekPosition = 0;

    if (mediaUi instanceof VideoUiCore) {
      VideoUiCore vuh = mediaUi;
      vuh.onSeekBarChanged((SeekBar) null);
      vuh.updateProgress(pendingSeekPosition, this.duration);
      vuh.updateBuffer(pendingSeekPosition, this.duration);
    }
  }

  @Override public final T getMediaUi() {
    return (T) mediaUi;
  }

  /**
   * False here, so seekTo hides controls that are showing.
   */
  protected boolean isSeekable() {
    return false;
  }

  public boolean handleBackPress() {
    return false;
  }

  @Override public void onMuteClicked() {

  }

  /**
   * Set through setUiFactory and held in releaseCallback.
   */
  public interface ReleaseCallback {
    void onReleased();
  }
}
