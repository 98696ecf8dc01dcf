/*
 * Adds gesture and fullscreen handling on top of NormalVideoController. Swipe adjustments set the
 * player volume, and drags set the Activity window brightness. Swipe ends move a local seekTarget
 * alongside the base class's pending seek, and both are only displayed until the next gesture
 * down. onTapAction enters landscape fullscreen after the base class has captured the sizes, and
 * onReset restores them. Back press, onUiVisible and the first frame all route through onReset
 * while isFullscreen is set.
 */
package com.ss.android.auto.videosupport.controller.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.common.utility.NetworkUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.auto.playerframework.model.ReleaseCacheFlagBean;
import com.ss.android.auto.playerframework.custom.listener.PlayerEventListener;
import com.ss.android.auto.videosupport.ui.VideoUiDelegate;
import com.ss.android.auto.videosupport.ui.control.player.listener.PlayerControlListener;
import com.ss.android.auto.videosupport.utils.VideoScreenUtils;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.exposure.OrientationUtils;

/**
 * Description: 具备手势滑动功能的播放控制器
 */
public class FullVideoController extends NormalVideoController<VideoUiDelegate>
    implements PlayerControlListener {
  /**
   * Static, so it is shared by every controller; while it is true, checkMobileDataPrompt posts
   * nothing.
   */
  public static boolean mobileDataPrompted;
  /**
   * 是否是全屏模式
   */
  protected boolean isFullscreen = false;
  /**
   * 屏幕高度
   */
  protected int screenHeight;
  /**
   * 手势滑动Seek的时候设置Seek的位置
   */
  private long seekTarget = -1;

  @Override protected final void onUiReady() {
    super.onUiReady();
    if (mediaUi != null) {
      mediaUi.setPlayerListener((PlayerEventListener) this);
    }
  }

  /**
   * The first rendered frame goes through onReset, which leaves fullscreen and restores the
   * portrait or sensor orientation.
   */
  @Override public final void onFirstFrame() {
    onReset();
  }

  /**
   * Maps a swipe to volume on a 0-100 scale. A progress of zero or less is replaced by the current
   * volume share: volume 6 of max 15 gives 40. An amount of -30 is a step of 10, which raises it
   * to 50, so the volume becomes 15 * 0.5 = 7.5. With a max volume of zero the passed progress is
   * kept, and the volume set is 0.
   */
  @Override public final void onSwipeAdjust(float amount, int progress) {
    float maxValue = player.getMaxVolume();
    if (progress <= 0) {
      if (maxValue > 0) {
        progress = (int) (player.getVolume() / maxValue * 100.0F);
      }
    }
    setControlsVisible2(false);
    float step = Math.abs(amount) / 3.0F;
    if (amount < 0) {
      progress = (int) (progress + step);
    } else {
      progress = (int) (progress - step);
    }
    if (progress < 0) {
      progress = 0;
    }
    if (progress > 100) {
      progress = 100;
    }
    mediaUi.setBufferProgress(progress);

    player.setVolume(maxValue * (progress * 1.0F / 100));
  }

  @Override public final void onDragMove(float amount, float total) {
    // Only works in Activity
    Context context = getContext();
    if (!(context instanceof Activity)) {
      return;
    }
    Window window = ((Activity) context).getWindow();
    if (window == null) {
      return;
    }
    WindowManager.LayoutParams params = window.getAttributes();
    if (params == null) {
      return;
    }
    setControlsVisible2(false);
    float current = params.screenBrightness;
    // A value outside 0-1 means the window has no brightness override of its own, so the system
    // setting (0-255) is read and scaled instead. If that read throws, current keeps the
    // out-of-range value and the clamp below turns it into 0 or 1.
    if (params.screenBrightness < 0 || params.screenBrightness > 1) {
      try {
        current =
            Settings.System.getInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS) / 255.0F;
      } catch (Throwable e) {
        ThrowableExtension.printStackTrace(e);
      }
    }
    // Positive amounts dim the screen: current 0.5, amount 100 and total 400 give 0.25, clamped to
    // 0-1.
    params.screenBrightness = Math.min(1, Math.max(current - amount / total, 0));
    window.setAttributes(params);
    int playbackState = Math.min(100, Math.max((int) (params.screenBrightness * 100), 0));
    if (mediaUi != null) {
      mediaUi.setPlaybackState(playbackState);
    }
  }

  /**
   * Runs the base swipe handling first, which moves its own pending seek. It then tracks a
   * separate seekTarget and shows it on the progress views; no seek reaches the player here.
   */
  @Override public void onSwipeEnd(float distance, int range, boolean isForward, boolean skip, int startPercent) {
    super.onSwipeEnd(distance, range, isForward, skip, startPercent);
    if (player == null || mediaUi == null || skip) return;
    if (this.duration == 0) return;
    if (range <= 0) range = 1;
    this.isSeeking = true;
    setControlsVisible2(true);

    // The first swipe of a gesture fixes the start point. With no startPercent, position 50000 of
    // duration 200000 gives 25 percent and a target of 50000.
    if (seekTarget == -1) {
      if (startPercent < 0) {
        startPercent = (int) (100L * this.position / this.duration);
      }
      seekTarget = startPercent * this.duration / 100;
    }

    // The distance is taken as a share of range across the whole duration: 100 over 1000 adds or
    // subtracts 20000, giving 70000 forward. The result is then clamped to 0..duration.
    int delta = (int) (Math.abs(distance) * this.duration / range);
    if (isForward) {
      seekTarget += delta;
    } else {
      seekTarget -= delta;
    }
    if (seekTarget > this.duration) seekTarget = this.duration;
    if (seekTarget < 0) seekTarget = 0;

    mediaUi.updateProgress(seekTarget, this.duration);
    mediaUi.setPlaybackProgress(seekTarget, this.duration);
  }

  /**
   * The base class may commit its pending seek first, and then the overlays are hidden. seekTarget
   * is reset only when it is set and differs from position. A target equal to position stays in
   * place, and isSeeking stays true.
   */
  @Override public void onGestureDown() {
    super.onGestureDown();
    if (mediaUi != null) {
      mediaUi.hideCompletion();
      mediaUi.hideTrafficTip();
      mediaUi.showRetry();
    }

    if (seekTarget < 0) return;
    if (seekTarget == position) return;
    seekTarget = -1;
    this.isSeeking = false;
  }

  @Override protected final void reset() {
    super.reset();
    isFullscreen = false;
  }

  @Override
  protected void doReleasePlayer(int status, ReleaseCacheFlagBean flagBean) {
    super.doReleasePlayer(status, flagBean);
    // Only status 1 clears the flag; any other release status leaves it as it was.
    if (status == 1) {
      isFullscreen = false;
    }
  }

  /**
   * With auto rotation off, leaving fullscreen always goes back to portrait, also on large screens.
   */
  public final void setAutoRotateEnabled(boolean enabled) {
    this.autoRotateEnabled = enabled;
  }

  protected boolean autoRotateEnabled = true;

  /**
   * Leaves fullscreen. The orientation becomes portrait unless the screen is large and auto
   * rotation is on, in which case the sensor decides. The container and layer get back the sizes
   * the base onTapAction captured, and statistics is told that fullscreen is off.
   */
  @Override public void onReset() {
    if (!OrientationUtils.isLargeScreen() || !autoRotateEnabled) {
      this.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    } else {
      this.setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }
    if (mediaUi != null) {
      mediaUi.setClickable(false);
      mediaUi.setOverlayVisible(false);
      mediaUi.setViewVisible(true);
      mediaUi.updateLayoutParams(originalWidth, originalHeight, originalTop, originalLeft);
      mediaUi.setLayerSize(videoWidth, videoHeight);
    }
    isFullscreen = false;

    if (statistics != null) statistics.onVisibilityChanged(isFullscreen);
  }

  /**
   * super.onTapAction must run first, so the pre-fullscreen sizes are captured before the layout
   * is changed to fill the parent.
   */
  @Override public void onTapAction() {
    super.onTapAction();
    setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    if (mediaUi != null) {
      if (this.screenHeight == 0 && getContext() != null) {
        this.screenHeight = VideoScreenUtils.getScreenWidth(this.getContext());
      }
      mediaUi.setClickable(true);
      mediaUi.setOverlayVisible(true);
      mediaUi.updateLayoutParams(-1, -1, 0, 0);
      // Keeps the video aspect at full height: a screenHeight of 1080 with a 1280x720 video gives
      // a width of 1920.
      int width = (int) (1.0F * this.screenHeight / videoHeight * videoWidth);
      mediaUi.setLayerSize(width, -1);
      mediaUi.setViewVisible(false);
    }
    isFullscreen = true;
    if (statistics != null) statistics.onVisibilityChanged(isFullscreen);
    if (isShowingControls()) {
      cancelAutoHide();
      scheduleAutoHide();
    }
  }

  @Override public void onBufferingStart() {
    super.onBufferingStart();
    if (mediaUi == null) return;
    if (isFullscreen) {
      mediaUi.setOverlayVisible(true);
      mediaUi.setViewVisible(false);
    } else {
      mediaUi.setOverlayVisible(false);
      mediaUi.setViewVisible(true);
    }
  }

  /**
   * Handles a chosen definition. It collapses the UI to state 2 if the controls are showing and
   * closes the definition panel. It then reports the choice and applies it as a user selection,
   * which saves it.
   */
  @Override public final void showToast(String definition) {
    if (mediaUi != null) {
      if (isShowingControls()) {
        mediaUi.onStateChanged(2);
      }
      mediaUi.hideDefinitionPanel(false);
    }
    if (eventListener != null) eventListener.onDefinitionChanged(definition);
    setDefinition(definition, true);
  }

  @Override public final void setFullscreen(boolean show) {
    if (mediaUi != null) {
      if (show) mediaUi.hideDefinitionPanel(true);
      else {
        cancelAutoHide();
        mediaUi.showCompletion();
      }
    }
  }

  @Override public final void setLocked(boolean show) {
    if (mediaUi != null) {
      if (show) mediaUi.hideSpeedPanel(true);
      else {
        cancelAutoHide();
        mediaUi.hideControls();
      }
    }
    if (eventListener != null) eventListener.onPanelToggled();
  }

  @Override public void setControlsVisible2(boolean visible) {
    super.setControlsVisible2(visible);
    if (mediaUi != null) {
      mediaUi.hideDefinitionPanel(false);
      mediaUi.hideSpeedPanel(false);
    }
  }

  /**
   * If the UI becomes visible while in fullscreen, fullscreen is left.
   */
  @Override public final void onUiVisible() {
    super.onUiVisible();
    if (isFullscreen) {
      onReset();
    }
  }

  @Override public final void setPlaybackSpeed(float speed) {
    if (mediaUi != null) {
      mediaUi.hideSpeedPanel(false);
    }
    if (player != null) {
      player.setPlaybackSpeed(speed);
    }
    if (eventListener != null) eventListener.onPlaybackSpeedChanged(String.valueOf(speed));
    if (progressListener != null) String.valueOf(speed);
  }

  @Override public final void setAutoHideEnabled(boolean enabled) {
    if (enabled) {
      scheduleAutoHide();
    } else {
      cancelAutoHide();
    }
  }

  /**
   * Back is consumed only to leave fullscreen; false lets the caller handle it.
   */
  @Override public final boolean handleBackPress() {
    if (isFullscreen) {
      onReset();
      return true;
    }
    return false;
  }

  @Override public final void onMuteClicked() {
    cancelAutoHide();
    scheduleAutoHide();
  }

  @Override public final void seekTo(long position) {
    seekTo(position, 1);
  }

  /**
   * When the connection is available but is not WiFi, and no prompt has been recorded, posts
   * DelayedRefreshTask to run after 600 ms. The flag is not set here, so each call can post
   * another task.
   */
  public final void checkMobileDataPrompt() {
    if (NetworkUtils.getNetworkType(MainProcessApp.getAppContext())
        != NetworkUtils.NetworkType.WIFI && NetworkUtils.isNetworkAvailable(MainProcessApp.getAppContext())) {
      if (!mobileDataPrompted) {
        uiHandler.postDelayed(new DelayedRefreshTask(this), 600);
      }
    }
  }

  public final boolean isFullscreen() {
    return isFullscreen;
  }

  /**
   * Only an Activity context can change the orientation; any failure from the system call is
   * ignored.
   */
  private void setOrientation(int orientation) {
    Context context = getContext();
    if (context != null && context instanceof Activity) {
      Activity activity = (Activity) context;
      try {
        activity.setRequestedOrientation(orientation);
      } catch (Throwable ignored) {

      }
    }
  }

  protected final Activity getActivity() {
    return getContext() instanceof Activity ? (Activity) getContext() : null;
  }
}
