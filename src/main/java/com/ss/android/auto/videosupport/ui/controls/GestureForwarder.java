/*
 * Turns confirmed single taps and double taps from a GestureDetector into calls on the view's
 * player, cast to PlayerControlListener. Each call is skipped while player is null, and both
 * handlers still return the base class result.
 */
package com.ss.android.auto.videosupport.ui.controls;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ss.android.auto.videosupport.ui.control.player.listener.PlayerControlListener;

final class GestureForwarder extends GestureDetector.SimpleOnGestureListener {
  final PlayerControlView playerView;

  GestureForwarder(PlayerControlView playerView) {
    this.playerView = playerView;
  }
  @Override
  public final boolean onSingleTapConfirmed(MotionEvent e) {
    if (playerView.player != null) {
      ((PlayerControlListener) playerView.player).onLoadingChanged(false);
    }
    return super.onSingleTapConfirmed(e);
  }

  @Override
  public final boolean onDoubleTap(MotionEvent e) {
    if (playerView.player != null) {
      // A playState of 1 makes a double tap call onFullScreenClicked; any other state calls
      // onPlayClicked.
      if (playerView.playState == 1) {
        if (playerView.player != null) {
          ((PlayerControlListener) playerView.player).onFullScreenClicked();
        }
      } else {
        if (playerView.player != null) {
          ((PlayerControlListener) playerView.player).onPlayClicked();
        }
      }
    }
    return super.onDoubleTap(e);
  }
}
