package com.ss.android.auto.videosupport.ui.controls;

import android.view.View;
import android.view.ViewGroup;

import com.ss.android.auto.videosupport.ui.control.player.listener.PlayerControlListener;
import com.ss.android.auto.videosupport.ui.base.BaseControlPresenter;

/**
 * Presenter with no view whose every override does nothing, so callers can skip null checks.
 */
public class NoOpOverlayView<T extends PlayerControlListener> extends BaseControlPresenter<T> {

    @Override
    protected View createView(ViewGroup parent, boolean isTinyUi) {
        // A null view means attaching this presenter adds nothing to the container.
        return null;
    }

    @Override
    public final void updateProgress(long playPosition, long duration) {
    }

    @Override
    public final void setTitle(String title) {
    }

    @Override
    public final void resetState(boolean reset) {
    }

    @Override
    public final void setStateFlags(boolean seekable, boolean playable) {
    }

    @Override
    public void onPlayStart() {
    }

    @Override
    public void onPlayStop() {
    }

    @Override
    public final void updateBuffer(long currentPosition, long totalPosition) {
    }

    @Override
    public final void setMuted(boolean muted) {
    }

    @Override
    public final void setPlaybackState(int playbackState) {
    }

    @Override
    public final void setPlaying2(boolean playing) {
    }

    public void onReset() {
    }
}
