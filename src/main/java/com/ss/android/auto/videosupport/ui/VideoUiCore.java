/*
 * Extends VideoUiBase with a control panel, which is the builder's control component typed as
 * BaseControlPresenter. It forwards playback progress, buffering, title, seek-bar and thumbnail
 * events to that panel. Most overrides run the parent's step first, so the status overlay updates
 * before the control panel. A clickable flag, mirrored onto the container's clickable state,
 * decides whether state changes force the control panel visible, and currentState records the last
 * play or stop event. resetReleased and release clear both fields.
 */
package com.ss.android.auto.videosupport.ui;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.ss.android.auto.playerframework.custom.PlayerBuilder;
import com.ss.android.auto.videosupport.ui.control.player.listener.PlayerControlListener;
import com.ss.android.auto.videosupport.model.ThumbModel;
import com.ss.android.auto.videosupport.ui.base.BaseControlPresenter;
import com.ss.ttvideoengine.d.f;

import java.util.List;

public class VideoUiCore extends VideoUiBase {

    protected boolean clickable;
    protected BaseControlPresenter overlayBase;
    /**
     * Values stored in currentState by onPlayStart and onPlayStop. After construction,
     * resetReleased and release it is -1, meaning neither has happened since.
     */
    private int stateStopped = 1;
    private int statePlaying = 2;
    private int currentState = -1;

    public VideoUiCore(PlayerBuilder config) {
        super(config);
        this.clickable = false;
        this.overlayBase = (BaseControlPresenter) config.getControlComponent();
        this.currentState = -1;
    }

    @Override
    public void onStateChanged(int targetState) {
        super.onStateChanged(targetState);
        // The control panel is forced visible only while clickable is false. VideoUiDelegate
        // applies the opposite test to its own overlay, so with both present exactly one of the
        // two is made visible on each state change.
        if (overlayBase != null && !clickable) {
            overlayBase.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        if (overlayBase != null && !clickable) {
            overlayBase.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        if (overlayBase != null) {
            overlayBase.setTitle(title);
        }
    }

    public void onPlayStart() {
        // The state is recorded before the panel is updated, so it holds even when overlayBase is
        // null.
        currentState = statePlaying;
        if (overlayBase != null) {
            overlayBase.showLoading();
        }
    }

    public void onPlayStop() {
        currentState = stateStopped;
        if (overlayBase != null) {
            overlayBase.hideLoading();
        }
    }

    public void updateProgress(long currentPosition, long totalPosition) {
        if (overlayBase != null) {
            overlayBase.updateProgress(currentPosition, totalPosition);
        }
    }

    public void onSeekBarChanged(SeekBar seekBar) {
        if (overlayBase != null) {
            overlayBase.onStartTrackingTouch(seekBar);
        }
    }

    public void onSeekBarReleased(SeekBar seekBar) {
        if (overlayBase != null) {
            overlayBase.onStopTrackingTouch(seekBar);
        }
    }

    /**
     * 设置视频总时长
     */
    public final void setDuration(long duration) {
        if (overlayBase != null) {
            // The total duration reaches the control panel through its onBufferProgress.
            overlayBase.onBufferProgress(duration);
        }
    }

    /**
     * 更新缓冲进度
     */
    public void updateBuffer(long bytePos, long duration) {
        if (overlayBase != null) {
            overlayBase.updateBuffer(bytePos, duration);
        }
    }

    public void setSpeed(int speed) {
        if (overlayBase != null) {
            // speed reaches the control panel through setScreenMode.
            overlayBase.setScreenMode(speed);
        }
    }

    public final void setOverlayListener(PlayerControlListener listener) {
        if (overlayBase != null) {
            overlayBase.setPlayer(listener);
        }
    }

    /**
     * 播放器重置
     */
    @Override
    public void resetReleased(boolean refresh) {
        // The parent step clears seeking and resets the status overlay, then the control panel
        // gets the same refresh flag. clickable is cleared last, so afterwards state changes force
        // the control panel visible again.
        super.resetReleased(refresh);
        if (overlayBase != null) {
            overlayBase.setPlaying(refresh);
        }
        this.clickable = false;
        this.currentState = -1;
    }

    /**
     * 释放资源
     */
    @Override
    public final void release() {
        super.release();
        this.clickable = false;
        this.currentState = -1;
    }

    @Override
    public void onAttach() {
        super.onAttach();
        if (overlayBase != null) {
            overlayBase.onHide();
        }
    }

    @Override
    protected void onContainerReady(ViewGroup container) {
        // Does not call the parent, which would attach the surface and the status overlay a second
        // time. In both branches the control panel is placed between those two.
        if (isOwnLayout()) {
            if (layer != null) {
                layer.attachTo(container);
            }
            if (overlayBase != null) {
                overlayBase.attachTo(container);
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
            if (overlayView != null) {
                overlayView.reloadView(container);
            }
        }
    }

    public void updateVisibility(boolean show, boolean lock) {
        if (overlayBase != null) {
            // The control panel receives the stored clickable flag as its second argument; the
            // lock argument is not passed on.
            overlayBase.setStateFlags(show, clickable);
        }
    }

    public void setTouchEnabled(boolean technique) {
        if (overlayBase != null) {
            overlayBase.setLocked(technique);
        }
    }

    /**
     * 是否显示播放器view
     */
    public final void setViewVisible(boolean visible) {
        if (overlayBase != null) {
            overlayBase.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows or hides the cover layer (the status overlay with the cover and the tips).
     */
    public final void showCover(boolean show) {
        if (overlayView != null) {
            overlayView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置播放器view 真正点击效果状态
     *
     * @param clickable 是否开启
     */
    public final void setClickable(boolean clickable) {
        // The flag is always stored, but the container is updated only when it exists. isClickable
        // reads back the stored flag either way.
        this.clickable = clickable;
        if (container != null) {
            container.setClickable(this.clickable);
        }
    }

    /**
     * 播放器view 是否开启点击效果
     *
     * @return true开启 false 不开启
     */
    public final boolean isClickable() {
        return clickable;
    }

    /**
     * Does nothing at this level; VideoUiDelegate overrides it to hand the arguments to its player
     * overlay.
     */
    public void loadThumbnails(String config, SparseArray<f> points) {
    }

    /**
     * 设置拖动播放条展示的内容点
     *
     * @param thumbnailArray 缩略图
     * @param totalDuration  播放条总长度
     */
    public void setThumbs(List<ThumbModel> thumbnailArray, long totalDuration) {
        if (overlayBase != null) {
            overlayBase.setSectionPoints(thumbnailArray, totalDuration);
        }
    }


    /**
     * 设置当先播放进度
     */
    public void setCurrentPosition(long currentPosition) {
        if (overlayBase != null) {
            overlayBase.onProgress(currentPosition);
        }
    }

    public void setLoadingState(boolean isLoading) {
        if (overlayBase != null) {
            // The loading flag reaches the control panel through setMuted.
            overlayBase.setMuted(isLoading);
        }
    }

}
