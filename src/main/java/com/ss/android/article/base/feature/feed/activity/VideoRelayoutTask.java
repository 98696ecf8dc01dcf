/*
 * Looks up the row at the controller's playing position in the fragment's RecyclerView. When that
 * holder exposes a video cover, it resizes the player layer to the cover's current width and
 * height.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.auto.videoplayer.autovideo.controll.busniess.FeedVideoControl;
import com.ss.android.auto.videosupport.ui.VideoUiDelegate;
import com.ss.android.globalcard.simplemodel.callback.IPlayItem;

/**
 * Sizes the playing feed video to its cover again after the screen configuration changed.
 */
final class VideoRelayoutTask implements Runnable {
    final FeedFragment fragment;
    final FeedVideoControl controller;

    VideoRelayoutTask(FeedFragment fragment, FeedVideoControl controller) {
        this.fragment = fragment;
        this.controller = controller;
    }

    @Override
    public final void run() {
        // Does nothing when there is no list or the player has been released.
        if (fragment.mRecyclerView == null || controller.isReleased()) {
            return;
        }
        int position = controller.getPlayingPosition();
        // A negative position is dropped before the lookup.
        if (position < 0) {
            return;
        }
        // Returns null when that row is not laid out, for example when it is scrolled off; the
        // instanceof check below then rejects it.
        RecyclerView.ViewHolder holder = fragment.mRecyclerView.findViewHolderForAdapterPosition(position);
        if (!(holder instanceof IPlayItem) || !(controller.getPlayerView() instanceof VideoUiDelegate)) {
            return;
        }
        View cover = ((IPlayItem) holder).getVideoCover();
        if (cover == null) {
            return;
        }
        // Uses the cover's laid-out size at run time, so it must run after the new layout. For
        // example, a 1080x608 cover gives a 1080x608 layer.
        controller.getPlayerView().setLayerSize(cover.getWidth(), cover.getHeight());
    }
}
