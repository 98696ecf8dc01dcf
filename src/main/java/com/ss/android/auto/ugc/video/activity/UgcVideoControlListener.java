/*
 * Passes the video control's play decisions on to the detail activity. Ready and continue both
 * start playback, exit finishes the activity, and the mobile-data continue and cancel choices are
 * each reported through static activity helpers.
 */
package com.ss.android.auto.ugc.video.activity;

import com.ss.android.auto.videoplayer.autovideo.controll.busniess.UgcVideoDetailVideoControl;

final class UgcVideoControlListener implements UgcVideoDetailVideoControl.PlayDecisionCallback {
    final UgcVideoDetailActivity activity;

    UgcVideoControlListener(UgcVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReadyToPlay() {
        activity.startPlayback();
    }

    @Override
    public final void onExit() {
        this.activity.finish();
    }

    @Override
    public final void onContinuePlay() {
        // Reports the user's choice to play on mobile data, then plays.
        UgcVideoDetailActivity.reportNonWifiContinuePlay(this.activity);
        this.activity.startPlayback();
    }

    @Override
    public final void onCancelPlay() {
        // Cancelling only reports the choice; playback is not started and the activity stays open.
        UgcVideoDetailActivity.reportNonWifiStopPlay(this.activity);
    }
}
