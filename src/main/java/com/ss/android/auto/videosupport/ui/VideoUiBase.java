/*
 * Connects a video player's events to two view components taken from a PlayerBuilder: a status
 * overlay typed as PlaybackControlPresenter and a SurfaceComponent that holds the video surface.
 * Each public method forwards one event or setting to one or both components, and does nothing for
 * a component that is null. The container hooks onContainerReady, onAttach, resetReleased and
 * release fan out to both components. VideoUiCore and VideoUiDelegate extend the same pattern with
 * further components.
 */
package com.ss.android.auto.videosupport.ui;

import android.view.ViewGroup;

import com.ss.android.auto.playerframework.custom.PlayerBuilder;
import com.ss.android.auto.playerframework.custom.ViewContainer;
import com.ss.android.auto.playerframework.custom.component.SurfaceComponent;
import com.ss.android.auto.playerframework.custom.listener.StatusListener;
import com.ss.android.auto.playerframework.custom.listener.SurfaceListener;
import com.ss.android.auto.videosupport.ui.base.PlaybackControlPresenter;
import com.ss.ttvideoengine.d.h;

public class VideoUiBase extends ViewContainer {
    /**
     * 播放器控制
     */
    protected PlaybackControlPresenter overlayView;
    protected SurfaceComponent layer;
    /**
     * Set to true only by onSeekStart; the constructor and resetReleased put it back to false.
     */
    protected boolean seeking = false;

    public VideoUiBase(PlayerBuilder config) {
        super();
        // A null status component leaves overlayView null, which each method below checks. A
        // non-null component of another type makes this cast throw ClassCastException.
        this.overlayView = (PlaybackControlPresenter) config.getStatusComponent();
        this.layer = config.getSurfaceComponent();
        this.seeking = false;
    }

    public void onStateChanged(int targetState) {
        if (overlayView != null) {
            overlayView.setStatus(targetState);
        }
    }

    public void onPrepared() {
        if (overlayView != null) {
            overlayView.onReset();
        }
    }

    /**
     * 处理播放出错
     */
    public final void onSeekStart(int error, String description) {
        // Marks a seek as in progress, then passes the code and description to the status
        // overlay's showMessage. In PlayerOverlayView that hides the container and shows only the
        // retry layout.
        seeking = true;
        if (overlayView != null) {
            overlayView.showMessage(error, description);
        }
    }

    public final void onBufferStart() {
        if (overlayView != null) {
            overlayView.showLoading();
        }
    }

    public final void onBufferEnd() {
        if (overlayView != null) {
            overlayView.hideLoading();
        }
    }

    /**
     * 清除播放表面
     */
    public final void clearSurface() {
        if (layer != null) {
            layer.releaseSurfaceListener();
        }
    }

    public final void hideVideoInfo() {
        if (overlayView != null) {
            // Reaches PlayerOverlayView.prepareControls, which hides only the traffic tip.
            overlayView.prepareControls();
        }
    }

    public final PlaybackControlPresenter getController() {
        return overlayView;
    }

    public final SurfaceComponent getLayer() {
        return layer;
    }

    /**
     * 显示surface surface 已经add到 视图容器中
     */
    public final void showLayer() {
        if (layer != null) {
            layer.showSurface();
        }
    }

    /**
     * 将 surface 从视图容器中移除
     */
    public final void hideLayer() {
        if (layer != null) {
            layer.hideSurface();
        }
    }

    /**
     * 设置视频播放区域大小
     *
     * @param width  视频宽度
     * @param height 视频高度
     */
    public final void setLayerSize(int width, int height) {
        if (layer != null) {
            layer.setVideoSize(width, height);
        }
    }

    /**
     * 显示视频封面图
     *
     * @param url    封面图地址
     * @param width  视频宽度
     * @param height 视频高度
     */
    public final void showThumbnail(String url, int width, int height) {
        if (overlayView != null) {
            overlayView.setMetadata(url, width, height);
        }
    }

    /**
     * 设置UI 事件监听器
     */
    public final void setEventListener(StatusListener listener) {
        if (overlayView != null) {
            overlayView.setPlayer(listener);
        }
    }

    /**
     * 设置播放器surface 监听器
     */
    public final void setMediaListener(SurfaceListener listener) {
        if (layer != null) {
            layer.setSurfaceListener(listener);
        }
    }

    /**
     * 设置视频源
     */
    public final void applySource(h model) {
        if (overlayView != null) {
            // Always passes resume as true, so PlayerOverlayView builds the traffic prompt with
            // the rounded size figure in it.
            overlayView.applySource(model, true);
        }
    }


    /**
     * 重置
     */
    @Override
    public void resetReleased(boolean refresh) {
        // Cleared before the overlay is told, so a reset ends the seek state even when there is no
        // overlay.
        seeking = false;
        if (overlayView != null) {
            overlayView.setPlaying(refresh);
        }
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        // The container's own release runs first. The status overlay is then reset, which in
        // PlayerOverlayView hides the container and every cover view.
        super.release();
        if (overlayView != null) {
            overlayView.onReset();
        }
    }


    @Override
    public final void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (overlayView != null) {
            overlayView.setMuted(visible);
        }
    }

    @Override
    public void onAttach() {
        // After the container's own attach, the surface and then the status overlay get onHide.
        // SurfaceVideoLayer answers by setting its texture view gone and at once visible again.
        super.onAttach();
        if (layer != null) {
            layer.onHide();
        }
        if (overlayView != null) {
            overlayView.onHide();
        }
    }

    @Override
    protected void onContainerReady(ViewGroup container) {
        // With isOwnLayout, each component adds its view to the container through attachTo; with
        // isExternalParent, each reloads its view from the given container instead. If neither
        // holds, nothing is attached. The surface goes first and the status overlay last, and
        // subclasses put their extra components between them.
        if (isOwnLayout()) {
            if (layer != null) {
                layer.attachTo(container);
            }
            if (overlayView != null) {
                overlayView.attachTo(container);
            }
        } else if (isExternalParent()) {
            if (layer != null) {
                layer.reloadView(container);
            }
            if (overlayView != null) {
                overlayView.reloadView(container);
            }
        }
    }
}
