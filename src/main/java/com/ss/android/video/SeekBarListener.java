/*
 * Passes the user's drags on a seek bar to the activity's player as seekTo calls and ignores the
 * start and stop of touches.
 */
package com.ss.android.video;

import android.widget.SeekBar;

/**
 * Seeks the player when the user drags either progress bar.
 */
final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MediaPlayerActivity activity;

    SeekBarListener(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by code (fromUser false) is skipped, so moving the bar during playback does
        // not seek; the progress value is used unchanged as the seek position.
        if (fromUser && activity.mediaPlayer != null && activity.controlsAllowed) {
            activity.mediaPlayer.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
