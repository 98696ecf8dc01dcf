/*
 * Click handler that pauses the activity's player when it is playing and starts it otherwise,
 * swapping the button's image to match the new state.
 */
package com.ss.android.video;

import android.view.View;

/**
 * Pauses a playing video and plays a paused or finished one.
 */
final class PlayButtonClickListener implements View.OnClickListener {
    final MediaPlayerActivity activity;

    PlayButtonClickListener(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Clicks do nothing until a player exists, and none while controlsAllowed is false.
        if (activity.mediaPlayer == null || !activity.controlsAllowed) {
            return;
        }
        if (activity.mediaPlayer.isPlaying()) {
            activity.mediaPlayer.pause();
            activity.playButton.setBackgroundResource(R.drawable.btn_play);
        } else {
            // isCompleted is cleared before start so that a finished video counts as playing
            // again; message 104 then goes to the activity's handler.
            activity.isCompleted = false;
            activity.mediaPlayer.start();
            activity.playButton.setBackgroundResource(android.R.drawable.ic_media_pause);
            activity.handler.sendEmptyMessage(104);
        }
    }
}
