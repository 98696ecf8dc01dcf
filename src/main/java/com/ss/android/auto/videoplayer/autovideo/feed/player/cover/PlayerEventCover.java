/*
 * Provides a presenter that fills the player-event slot with a view but takes no action on any
 * event it receives. createView is the only method with behaviour. The class keeps no fields, so
 * the host may call the panel, error, progress, buffering, full-screen, speed and thumbnail hooks
 * in any order without changing anything.
 */
package com.ss.android.auto.videoplayer.autovideo.feed.player.cover;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.auto.playerframework.custom.listener.PlayerEventListener;
import com.ss.android.auto.videosupport.ui.base.AbstractControlPresenter;
import com.ss.android.autoprice.R;
import com.ss.ttvideoengine.d.f;

/**
 * @desc: 所有播放回调均为空实现
 */
public final class PlayerEventCover extends AbstractControlPresenter<PlayerEventListener> {

    @Override
    protected final View createView(ViewGroup group, boolean attachToRoot) {
        // With attachToRoot true, a new unattached view is inflated from cover_player_event;
        // otherwise the view with id player_event_cover is looked up inside group, and the result
        // is null if that view is absent.
        if (attachToRoot)
            return View.inflate(group.getContext(), R.layout.cover_player_event, null);
        else
            return group.findViewById(R.id.player_event_cover);
    }

    @Override
    public final void hideDefinitionPanel(boolean animated) {}

    @Override
    public final void hideSpeedPanel(boolean animated) {}

    @Override
    public final void setMuted(boolean muted) {}

    @Override
    public final void showError(int playbackState) {
    }

    @Override
    public final void showReplay() {
    }

    @Override
    public final void showPlayIcon() {
    }

    @Override
    public final void updateProgress(long currentPosition, long playableDuration) {}

    @Override
    public final void updateDuration(long currentPosition, long preSeekPosition) {
    }

    @Override
    public final void setPlaying(boolean visible) {}

    @Override
    public final void setStateFlags(boolean isPlaying, boolean isBuffering) {
    }

    @Override
    public final void setScreenMode(int playbackState) {
    }

    @Override
    public final void hideLoading() {
    }

    @Override
    public final void updateBuffer(long currentPosition, long playableDuration) {

    }

    @Override
    public final void showPauseIcon() {
    }

    @Override
    public final void enterFullscreen() {
    }

    @Override
    public final void exitFullscreen() {

    }

    @Override
    public final void setTitle(String url) {

    }

    @Override
    public final void showLoading() {
    }

    /**
     * Speed changes and thumbnail lists are accepted and dropped; the SparseArray is not kept.
     */
    @Override
    public final void setSpeed(int rate) {
    }

    @Override
    public final void loadThumbnails(String videoId, SparseArray<f> list) {
    }
}
