package com.ss.android.garage.activity;

import com.ss.android.auto.videoplayer.autovideo.controll.busniess.UgcVideoDetailVideoControl;

/**
 * Video play decision callback; both allowed mobile play and a network retry start playback if
 * ready.
 */
final class ImageDetailVideoControlListener implements UgcVideoDetailVideoControl.PlayDecisionCallback {
    final ImageAndVideoDetailActivity activity;

    ImageDetailVideoControlListener(ImageAndVideoDetailActivity imageAndVideoDetailActivity) {
        this.activity = imageAndVideoDetailActivity;
    }

    @Override
    public final void onPlayStart() {
    }

    @Override
    public final void onMobilePlayAllowed() {
        this.activity.playVideoIfReady();
    }

    @Override
    public final void onNetworkRetry() {
        this.activity.playVideoIfReady();
    }

    @Override
    public final void onMobilePlayDeclined() {
    }
}
