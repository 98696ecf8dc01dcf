/*
 * Final layer of the video UI stack. It adds the builder's player component, typed as
 * AbstractControlPresenter, as a third overlay next to the status overlay and the control panel.
 * Most overrides let VideoUiCore and VideoUiBase act first and then forward the same event to this
 * overlay. Two are exceptions: onSeekBarReleased updates the overlay before the parent, and
 * onContainerReady replaces the parent's version. The remaining public methods reach only this
 * overlay, and a null overlay turns each of its steps into a no-op.
 */
package com.ss.android.auto.videosupport.ui;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.ss.android.auto.playerframework.custom.PlayerBuilder;
import com.ss.android.auto.playerframework.custom.listener.PlayerEventListener;
import com.ss.android.auto.videosupport.model.ThumbModel;
import com.ss.android.auto.videosupport.ui.base.AbstractControlPresenter;
import com.ss.ttvideoengine.d.f;

import java.util.List;

/**
 * 视频播放控制ui封装
 */
public final class VideoUiDelegate extends VideoUiCore {

    protected AbstractControlPresenter overlay;

    public VideoUiDelegate(PlayerBuilder playerConfig) {
        super(playerConfig);
        // As with the other components, a null player component leaves overlay null, and a
        // component of another type makes the cast throw.
        this.overlay = (AbstractControlPresenter) playerConfig.getPlayerComponent();
    }


    /**
     * 视频流状态改变
     */
    @Override
    public final void onStateChanged(int state) {
        super.onStateChanged(state);
        if (overlay != null) {
            // Every state change puts the overlay into its loading state, which onPrepared clears.
            // The overlay is forced visible only when clickable is true, the reverse of the
            // control panel's rule in VideoUiCore.
            overlay.setLoading(true);
        }
        if (overlay != null && isClickable()) {
            overlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 视频播放准备就绪
     */
    @Override
    public final void onPrepared() {
        super.onPrepared();
        if (overlay != null) {
            overlay.setLoading(false);
        }
        if (overlay != null && isClickable()) {
            overlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected final void onContainerReady(ViewGroup container) {
        // All four components are attached or reloaded in the order surface, control panel, player
        // overlay, status overlay. The parent is not called, since it would handle three of them
        // again.
        if (isOwnLayout()) {
            if (layer != null) {
                layer.attachTo(container);
            }
            if (overlayBase != null) {
                overlayBase.attachTo(container);
            }
            if (overlay != null) {
                overlay.attachTo(container);
            }
            if (overlayView != null) {
                overlayView.attachTo(container);
            }
        } else if (isExternalParent()) {
            if (layer != null) {
                layer.reloadView(container);
            }
            if (overlayBase != null) {
                overlayBase.reloadView(container);
            }
            if (overlay != null) {
                overlay.reloadView(container);
            }
            if (overlayView != null) {
                overlayView.reloadView(container);
            }
        }
    }

    /**
     * Both default to 0 and are only stored and returned here.
     */
    private int screenType;
    private int uiStyle;

    /**
     * The kind of screen the player is shown on (1 for a full-screen ad detail page); kept for the
     * layers that ask for it.
     */
    public final void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public final int getScreenType() {
        return screenType;
    }

    /**
     * The look the host page asks of the player (3 for the article detail page); kept for the
     * layers that ask for it.
     */
    public final void setUiStyle(int uiStyle) {
        this.uiStyle = uiStyle;
    }

    public final int getUiStyle() {
        return uiStyle;
    }

    /**
     * 设置标题
     */
    @Override
    public final void setTitle(String title) {
        super.setTitle(title);
        if (overlay != null) {
            overlay.setTitle(title);
        }
    }

    /**
     * 视频播放开始
     */
    @Override
    public final void onPlayStart() {
        super.onPlayStart();
        if (overlay != null) {
            overlay.showLoading();
        }
    }

    /**
     * 视频播放停止
     */
    @Override
    public final void onPlayStop() {
        super.onPlayStop();
        if (overlay != null) {
            overlay.hideLoading();
        }
    }

    /**
     * 更新播放进度
     *
     * @param seekPosition 当前播放的位置
     * @param duration     播放总位置
     */
    @Override
    public final void updateProgress(long seekPosition, long duration) {
        super.updateProgress(seekPosition, duration);
        if (overlay != null) {
            overlay.updateProgress(seekPosition, duration);
        }
    }

    @Override
    public final void onSeekBarChanged(SeekBar seekBar) {
        // Only the control panel is told that tracking started; the overlay is not.
        super.onSeekBarChanged(seekBar);
    }

    /**
     * 滑动条被释放
     *
     * @param seekBar 当前进度条
     */
    @Override
    public final void onSeekBarReleased(SeekBar seekBar) {
        // The overlay shows its replay view before the control panel handles the end of the touch.
        if (overlay != null) {
            overlay.showReplay();
        }
        super.onSeekBarReleased(seekBar);
    }

    @Override
    public final void updateBuffer(long nowPos, long allPos) {
        super.updateBuffer(nowPos, allPos);
        if (overlay != null) {
            // The control panel gets these values through updateBuffer and the overlay through
            // updateDuration.
            overlay.updateDuration(nowPos, allPos);
        }
    }

    @Override
    public final void setSpeed(int speed) {
        super.setSpeed(speed);
        if (overlay != null) {
            overlay.setSpeed(speed);
        }
    }

    @Override
    public final void loadThumbnails(String url, SparseArray<f> size) {
        super.loadThumbnails(url, size);
        if (overlay != null) {
            overlay.loadThumbnails(url, size);
        }
    }

    @Override
    public final void resetReleased(boolean refresh) {
        super.resetReleased(refresh);
        if (overlay != null) {
            // After the parent resets seeking, the status overlay, the control panel and
            // clickable, the refresh flag reaches the overlay through setMuted.
            overlay.setMuted(refresh);
        }
    }

    @Override
    public final void setLoadingState(boolean isLoading) {
        super.setLoadingState(isLoading);
    }

    @Override
    public final void updateVisibility(boolean show, boolean lock) {
        super.updateVisibility(show, lock);
        if (overlay != null) {
            // Like the control panel, the overlay receives the stored clickable flag instead of
            // lock.
            overlay.setStateFlags(show, isClickable());
        }
    }

    @Override
    public final void setTouchEnabled(boolean technique) {
        super.setTouchEnabled(technique);
        if (overlay != null) {
            // The same flag locks the control panel through setLocked and reaches the overlay
            // through setPlaying.
            overlay.setPlaying(technique);
        }
    }


    @Override
    public final void setThumbs(List<ThumbModel> thumbnails, long totalDuration) {
        super.setThumbs(thumbnails, totalDuration);
        if (overlay != null) {
            overlay.setSectionPoints(thumbnails, totalDuration);
        }
    }

    @Override
    public final void setCurrentPosition(long currentPosition) {
        super.setCurrentPosition(currentPosition);
        if (overlay != null) {
            overlay.onProgress(currentPosition);
        }
    }

    public final void setPlayerListener(PlayerEventListener listener) {
        if (overlay != null) {
            overlay.setPlayer(listener);
        }
    }

    public final void seekTo(long position) {
        if (overlay != null) {
            // Only the overlay is told of the position, through onBufferProgress. The control
            // panel's position is set by updateProgress and setCurrentPosition.
            overlay.onBufferProgress(position);
        }
    }

    public final void setOverlayVisible(boolean visible) {
        if (overlay != null) {
            overlay.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示控制面板视图 不同播放状态
     */
    public final void setPlaybackState(int playbackState) {
        if (overlay != null) {
            overlay.setScreenMode(playbackState);
        }
    }

    public final void setPlaybackProgress(long currentTime, long totalTime) {
        if (overlay != null) {
            // Reaches only the overlay's updateBuffer. By contrast, updateBuffer on this class
            // also updates the control panel and calls the overlay's updateDuration.
            overlay.updateBuffer(currentTime, totalTime);
        }
    }

    public final void setBufferProgress(int progress) {
        if (overlay != null) {
            // The integer goes to the overlay's showError.
            overlay.showError(progress);
        }
    }

    public final void hideDefinitionPanel(boolean animated) {
        if (overlay != null) {
            overlay.hideDefinitionPanel(animated);
        }
    }

    public final void hideSpeedPanel(boolean animated) {
        if (overlay != null) {
            overlay.hideSpeedPanel(animated);
        }
    }


    public final void hideCompletion() {
        // These five methods map onto overlay calls as follows: hideCompletion calls showPlayIcon,
        // hideTrafficTip calls showPauseIcon, showRetry calls showReplay, showCompletion calls
        // enterFullscreen and hideControls calls exitFullscreen.
        if (overlay != null) {
            overlay.showPlayIcon();
        }
    }

    /**
     * 隐藏流量提醒
     */
    public final void hideTrafficTip() {
        if (overlay != null) {
            overlay.showPauseIcon();
        }
    }

    /**
     * 展示重试画面
     */
    public final void showRetry() {
        if (overlay != null) {
            overlay.showReplay();
        }
    }

    public final void showCompletion() {
        if (overlay != null) {
            overlay.enterFullscreen();
        }
    }

    public final void hideControls() {
        if (overlay != null) {
            overlay.exitFullscreen();
        }
    }

    @Override
    public final void onAttach() {
        // Completes the onHide chain: surface, status overlay, control panel, then this overlay.
        super.onAttach();
        if (overlay != null) {
            overlay.onHide();
        }
    }
}
