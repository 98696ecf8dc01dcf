/*
 * Watches a RecyclerView's scroll state. It reports a click event each time scrolling settles
 * (state 2), and unless playState is 0, it enables the player's auto-hide when scrolling goes idle
 * (state 0) and disables it for other states.
 */
package com.ss.android.auto.videosupport.ui.controls;

import android.support.v7.widget.RecyclerView;

import com.ss.adnroid.event.ClickEvent;
import com.ss.android.auto.videosupport.ui.control.player.listener.PlayerControlListener;
import com.ss.android.event.GlobalStatManager;

final class ScrollStateReporter extends RecyclerView.OnScrollListener {
  final PlayerControlView playerView;

  ScrollStateReporter(PlayerControlView playerView) {
    this.playerView = playerView;
  }
  @Override
  public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    // 2 is RecyclerView.SCROLL_STATE_SETTLING, reached after a fling; the event is sent even when
    // playState is 0.
    if (newState == 2) {
      new ClickEvent().obj_id("slide_video_topic")
          .page_id(GlobalStatManager.getCurPageId())
          .group_id(String.valueOf(playerView.groupId))
          .req_id(playerView.requestId)
          .channel_id(playerView.requestId)
          .position("in_image")
          .addSingleParam("video_id", playerView.videoId)
          .addSingleParam("content_type", "pgc_video")
          .addSingleParam("screen_status", "full_screen")
          .report();
    }
    if (playerView.playState == 0) {
      return;
    }
    // Any non-idle state, dragging or settling, turns auto-hide off until the list is idle again.
    if (newState == 0) {
      if (playerView.player != null) {
        ((PlayerControlListener) playerView.player).setAutoHideEnabled(true);
      }
    } else {
      if (playerView.player != null) {
        ((PlayerControlListener) playerView.player).setAutoHideEnabled(false);
      }
    }
  }
}
