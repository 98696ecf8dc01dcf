/*
 * Reports a slide event whenever the thumb strip starts settling after a fling, in either screen
 * mode. In screenMode 1 it also tells the player whether the strip has come to rest. The ids are
 * read from the presenter at each event, so they follow the latest setThumbs.
 */
package com.ss.android.auto.videoplayer.autovideo.ui.layer.litecontrols;

import android.support.v7.widget.RecyclerView;

import com.ss.android.event.GlobalStatManager;
import com.ss.adnroid.event.ClickEvent;

final class ThumbScrollListener extends RecyclerView.OnScrollListener {
    final LiteControlPresenter presenter;

    ThumbScrollListener(LiteControlPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            new ClickEvent().obj_id("slide_video_topic")
                    .page_id(GlobalStatManager.getCurPageId())
                    .group_id(String.valueOf(presenter.groupId))
                    .req_id(presenter.reqId)
                    .channel_id(presenter.reqId)
                    .position("in_image")
                    .addSingleParam("video_id", presenter.videoId)
                    .addSingleParam("content_type", "pgc_video")
                    .addSingleParam("screen_status", "half_screen")
                    .report();
        }
        if (presenter.screenMode == 0) {
            return;
        }
        // Idle sends true; dragging and settling both send false.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (presenter.player != null) {
                presenter.player.onThumbScrollStateChanged(true);
            }
        } else {
            if (presenter.player != null) {
                presenter.player.onThumbScrollStateChanged(false);
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only delegates to the base listener; the scroll distances are not used.
        super.onScrolled(recyclerView, dx, dy);
    }
}
