/*
 * On click, passes the clicked view's tag and the view to PlayerControlView.selectDefinition, but
 * only when the tag is a com.ss.ttvideoengine.d.f; other tags are ignored.
 */
package com.ss.android.auto.videosupport.ui.controls;

import android.view.View;

final class TagClickListener implements View.OnClickListener {
  final PlayerControlView playerView;

  TagClickListener(PlayerControlView playerView) {
    this.playerView = playerView;
  }
  @Override
  public final void onClick(View view) {
    if (view.getTag() instanceof com.ss.ttvideoengine.d.f) {
      com.ss.ttvideoengine.d.f model = (com.ss.ttvideoengine.d.f) view.getTag();
      if (model != null) {
        PlayerControlView.selectDefinition(playerView, model, view);
      }
    }
  }
}
