/*
 * Passes each seek bar callback from FullControlView's seek bar to that view's current player
 * without changing it. The player field is read again at every event, so a player attached after
 * createView still receives them.
 */
package com.ss.android.auto.videoplayer.autovideo.controls;

import android.widget.SeekBar;

final class ControlSeekListener implements SeekBar.OnSeekBarChangeListener {

    final FullControlView owner;

    ControlSeekListener(FullControlView view) {
        this.owner = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A null player drops the event.
        if (owner.player != null) {
            owner.player.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (owner.player != null) {
            owner.player.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (owner.player != null) {
            owner.player.onStopTrackingTouch(seekBar);
        }
    }
}
