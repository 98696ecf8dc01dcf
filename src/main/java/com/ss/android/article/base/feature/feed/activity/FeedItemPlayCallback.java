/*
 * Captures the adapter and the row position of an autoplayed item when it is made. When the
 * autoplay is released, it asks the adapter to rebind that one row.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.auto.videoplayer.autovideo.controll.busniess.FeedVideoControl;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.simplemodel.callback.IPlayModel;

/**
 * When the video autoplayed for a feed item is released, the item is drawn again so it shows its
 * cover instead of the gone player.
 */
final class FeedItemPlayCallback implements FeedVideoControl.AutoPlayCallback {
    final FeedVideoAutoPlayFragment fragment;
    final IPlayModel playModel;
    final int position;
    final SimpleRecyclerAdapter adapter;

    FeedItemPlayCallback(FeedVideoAutoPlayFragment fragment, IPlayModel playModel, int position, SimpleRecyclerAdapter adapter) {
        this.fragment = fragment;
        this.playModel = playModel;
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public final void onAutoPlayRelease() {
        // The position is fixed at creation, so it is checked against the current item count. With
        // 10 items, a position of 10 or -1 is ignored and no row is notified.
        if (adapter != null && position >= 0 && position < adapter.getItemCount()) {
            adapter.notifyItemChanged(position);
        }
    }
}
