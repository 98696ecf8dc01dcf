/*
 * Runnable that works out definitionPanel's left x from location[0] and the widths of
 * definitionButton and the panel, then applies it with ViewUtils.setPosition; only the x value is
 * computed here.
 */
package com.ss.android.auto.videosupport.ui.controls;

import com.bytedance.common.utility.ViewUtils;

final class ThumbPositioner implements Runnable {
  final PlayerControlView playerView;

  final int[] location;

  ThumbPositioner(PlayerControlView playerView, int[] location) {
    this.playerView = playerView;
    this.location = location;
  }
  @Override
  public final void run() {
    // center the panel horizontally over the button
    int x = (int) (location[0] + (playerView.definitionButton.getWidth() - playerView.definitionPanel.getWidth()) / 2.0);
    ViewUtils.setPosition(playerView.definitionPanel, x, -3, -3, -3);
  }
}
