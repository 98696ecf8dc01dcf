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
        // With attachToRoot a fresh cover_player_event layout is inflated, not attached to group.
        // Otherwise the existing player_event_cover is looked up in group, which gives null if it
        // is absent.
        if (attachToRoot)
            return View.inflate(group.getContext(), R.layout.cover_player_event, null);
        else
            return group.findViewById(R.id.player_event_cover);
    }

    @Override
    public final void setPlaying2(boolean playing) {}

    @Override
    public final void setBuffering(boolean buffering) {}

    @Override
    public final void setMuted(boolean muted) {}

    @Override
    public final void onPlaybackState(int playbackState) {
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onRetry() {
    }

    @Override
    public final void onProgressChanged(long currentPosition, long playableDuration) {}

    @Override
    public final void onSeekChanged(long currentPosition, long preSeekPosition) {
    }

    /**
     * Ignored, so the cover keeps the visibility it was inflated with.
     */
    @Override
    public final void setVisible(boolean visible) {}

    @Override
    public final void onStatusChanged(boolean isPlaying, boolean isBuffering) {
    }

    @Override
    public final void onStart(int playbackState) {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onBufferChanged(long currentPosition, long playableDuration) {

    }

    @Override
    public final void prepareControls() {
    }

    @Override
    public final void enterFullscreen() {
    }

    @Override
    public final void exitFullscreen() {

    }

    @Override
    public final void onUrlChanged(String url) {

    }

    @Override
    public final void onPrepared() {
    }

    @Override
    public final void onRateChanged(int rate) {
    }

    @Override
    public final void loadThumbnails(String videoId, SparseArray<f> list) {
    }
}
