package com.ss.android.auto.videosupport.ui.controls;

import android.widget.SeekBar;

import com.ss.android.auto.videosupport.ui.control.player.listener.PlayerControlListener;

/**
 * Passes every seek bar event on to the view's player. While player is null, events are
 * dropped, including the final stop-tracking call.
 */
final class SeekBarForwarder implements SeekBar.OnSeekBarChangeListener {
  final PlayerControlView playerView;

  SeekBarForwarder(PlayerControlView playerView) {
    this.playerView = playerView;
  }
  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (playerView.player != null) {
      ((PlayerControlListener) playerView.player).onProgressChanged(seekBar, progress, fromUser);
    }
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {
    if (playerView.player != null) {
      ((PlayerControlListener) playerView.player).onStartTrackingTouch(seekBar);
    }
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {
    if (playerView.player != null) {
      ((PlayerControlListener) playerView.player).onStopTrackingTouch(seekBar);
    }
  }
}
