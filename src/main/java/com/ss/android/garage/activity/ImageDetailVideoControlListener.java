package com.ss.android.garage.activity;

import com.ss.android.auto.videoplayer.autovideo.controll.busniess.UgcVideoDetailVideoControl;

/**
 * Video play decision callback; both continuing on mobile data and being ready start playback if
 * ready.
 */
final class ImageDetailVideoControlListener implements UgcVideoDetailVideoControl.PlayDecisionCallback {
    final ImageAndVideoDetailActivity activity;

    ImageDetailVideoControlListener(ImageAndVideoDetailActivity imageAndVideoDetailActivity) {
        this.activity = imageAndVideoDetailActivity;
    }

    @Override
    public final void onExit() {
    }

    @Override
    public final void onContinuePlay() {
        this.activity.playVideoIfReady();
    }

    @Override
    public final void onReadyToPlay() {
        this.activity.playVideoIfReady();
    }

    @Override
    public final void onCancelPlay() {
    }
}
