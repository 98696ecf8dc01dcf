/*
 * Once the animation it listens to ends, sets the owning view's definitionPanel to GONE, which
 * also takes it out of layout.
 */
package com.ss.android.auto.videosupport.ui.controls;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideViewOnAnimationEnd extends AnimatorListenerAdapter {
  final PlayerControlView playerView;

  HideViewOnAnimationEnd(PlayerControlView playerView) {
    this.playerView = playerView;
  }
  @Override
  public final void onAnimationEnd(Animator animation) {
    playerView.definitionPanel.setVisibility(View.GONE);
  }
}
