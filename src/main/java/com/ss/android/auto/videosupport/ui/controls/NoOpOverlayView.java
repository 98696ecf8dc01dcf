/*
 * Control panel that builds no view, returning null from createView, and whose overridden
 * callbacks have empty bodies. Calls that VideoUiCore forwards to these methods therefore change
 * nothing. showLoading, hideLoading and onReset stay open for subclasses to override, while the
 * other empty overrides are final.
 */
package com.ss.android.auto.videosupport.ui.controls;

import android.view.View;
import android.view.ViewGroup;

import com.ss.android.auto.playerframework.custom.listener.PlayerControlListener;
import com.ss.android.auto.videosupport.ui.base.BaseControlPresenter;

public class NoOpOverlayView<T extends PlayerControlListener> extends BaseControlPresenter<T> {

    @Override
    protected View createView(ViewGroup parent, boolean isTinyUi) {
        return null;
    }

    @Override
    public final void updateProgress(long playPosition, long duration) {
    }

    @Override
    public final void setTitle(String title) {
    }

    @Override
    public final void setLocked(boolean reset) {
    }

    @Override
    public final void setStateFlags(boolean seekable, boolean playable) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public final void updateBuffer(long currentPosition, long totalPosition) {
    }

    @Override
    public final void setMuted(boolean muted) {
    }

    @Override
    public final void setScreenMode(int playbackState) {
    }

    @Override
    public final void setPlaying(boolean playing) {
    }

    public void onReset() {
    }
}
