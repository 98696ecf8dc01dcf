/*
 * Relays the seek bar's progress, start-touch and stop-touch callbacks to the owning
 * PlaybackControlView's player. Each callback does nothing while that player is null.
 */
package com.ss.android.auto.videoplayer.autovideo.view;

import android.widget.SeekBar;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * The player is read through this reference on each event rather than stored once, so a player
     * set later is picked up.
     */
    final PlaybackControlView owner;

    SeekBarListener(PlaybackControlView playbackControlView) {
        this.owner = playbackControlView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.owner.player != null) {
            this.owner.player.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (this.owner.player != null) {
            this.owner.player.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (this.owner.player != null) {
            this.owner.player.onStopTrackingTouch(seekBar);
        }
    }
}
