/*
 * Wraps another overlay view and forwards status, loading, message, metadata, traffic-tip, player
 * and lifecycle calls to it, so that subclasses add behaviour around a working overlay. Most
 * forwards are final. onClick, setMetadata and applySource stay overridable, so a subclass can run
 * the delegate's behaviour and then its own. getView returns the delegate's view, and createView
 * is left abstract so that subclasses build on that view.
 */
package com.ss.android.auto.videoplayer.autovideo.feed.player.overlay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.auto.playerframework.custom.listener.StatusListener;
import com.ss.android.auto.videosupport.ui.controls.PlayerOverlayView;
import com.ss.android.auto.videosupport.ui.view.DefaultTrafficTipView;
import com.ss.ttvideoengine.d.h;

/**
 * @desc: 控制条基类（使用委托模式）
 */
public abstract class AbstractOverlayDelegate extends PlayerOverlayView {
    /**
     * Non-null after construction; every forwarding method dereferences it.
     */
    protected PlayerOverlayView delegate;

    public AbstractOverlayDelegate(final PlayerOverlayView overlayView) {
        if (overlayView == null) {
            throw new IllegalArgumentException("param DefaultStatusCover is null");
        }
        delegate = overlayView;
    }

    @Override
    public void onClick(View v) {
        delegate.onClick(v);
    }

    @Override
    public final void setStatus(int playbackState) {
        delegate.setStatus(playbackState);
    }

    @Override
    public final void hideLoading() {
        delegate.hideLoading();
    }

    @Override
    public final void showMessage(int type, String message) {
        delegate.showMessage(type, message);
    }

    @Override
    public final void onReset() {
        delegate.onReset();
    }

    @Override
    public final void showLoading() {
        delegate.showLoading();
    }

    @Override
    public void setMetadata(String url, int width, int height) {
        delegate.setMetadata(url, width, height);
    }

    @Override
    public final void setPlaying(boolean visible) {
        delegate.setPlaying(visible);
    }

    @Override
    public final void setTrafficTip(DefaultTrafficTipView trafficTip){
        delegate.setTrafficTip(trafficTip);
    }

    @Override
    public void applySource(h videoInfo, boolean forceReset) {
        delegate.applySource(videoInfo ,forceReset);
    }

    @Override
    public final void prepareControls() {
        delegate.prepareControls();
    }

    @Override
    public final DefaultTrafficTipView getTrafficTip(){
        return delegate.getTrafficTip();
    }

    @Override
    public final void setPlayer(StatusListener listener) {
        delegate.setPlayer(listener);
    }

    @Override
    public final void reloadView(ViewGroup rootLayout) {
        delegate.reloadView(rootLayout);
        // Unlike the other forwards, this one also runs the base implementation, after the
        // delegate has reloaded.
        super.reloadView(rootLayout);
    }

    @Override
    public final void attachTo(ViewGroup rootLayout) {
        delegate.attachTo(rootLayout);
    }

    @Override
    public final void onHide() {
        delegate.onHide();
    }

    /**
     * Behaves like setStatus: a second entry point that sends the state straight to the delegate.
     */
    public final void setPlaybackState(int playbackState) {
        delegate.setStatus(playbackState);
    }

    @Override
    public final View getView(){
        return delegate.getView();
    }

    public final Context getContext() {
        // The Context comes from the delegate's getContext2, not from this wrapper.
        return delegate.getContext2();
    }

    @Override
    public final void onShow() {
        delegate.onShow();
    }

    @Override
    public abstract View createView(ViewGroup group, boolean attachToRoot);

}
