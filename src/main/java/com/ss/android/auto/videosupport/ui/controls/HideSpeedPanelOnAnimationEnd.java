/*
 * AnimatorListenerAdapter that sets PlayerControlView's speedPanel to GONE in onAnimationEnd. That
 * callback also runs after a cancel, so the panel leaves the layout however the animation stops.
 */
package com.ss.android.auto.videosupport.ui.controls;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Removes the speed panel from layout once its animation ends, whatever that animation was.
 */
final class HideSpeedPanelOnAnimationEnd extends AnimatorListenerAdapter {
  final PlayerControlView playerView;

  HideSpeedPanelOnAnimationEnd(PlayerControlView playerView) {
    this.playerView = playerView;
  }
  @Override
  public final void onAnimationEnd(Animator animation) {
    playerView.speedPanel.setVisibility(View.GONE);
  }
}
