package com.ss.android.auto.ugc.video.activity;

import com.ss.android.auto.videoplayer.autovideo.controll.busniess.UgcVideoDetailVideoControl;

/**
 * Forwards play decisions from the video control to the activity.
 */
final class UgcVideoControlListener implements UgcVideoDetailVideoControl.PlayDecisionCallback {
    final UgcVideoDetailActivity activity;

    UgcVideoControlListener(UgcVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNetworkRetry() {
        activity.startPlayback();
    }

    @Override
    public final void onPlayStart() {
        this.activity.onControlPlayStart();
    }

    @Override
    public final void onMobilePlayAllowed() {
        // Records the allowance before playing, so playback starts with mobile data already
        // permitted.
        UgcVideoDetailActivity.reportNonWifiContinuePlay(this.activity);
        this.activity.startPlayback();
    }

    @Override
    public final void onMobilePlayDeclined() {
        UgcVideoDetailActivity.reportNonWifiStopPlay(this.activity);
    }
}
