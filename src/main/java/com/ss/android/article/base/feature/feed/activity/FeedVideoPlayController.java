/*
 * Adapts the video auto-play fragment to the ListHost interface, forwarding every query and
 * selection call to fragment methods and fields. Selection mode holds only while the fragment is
 * both visible and visible to the user.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.support.v7.widget.RecyclerView;

import com.ss.android.auto.videosupport.controller.list.ListHost;

import java.util.ArrayList;

final class FeedVideoPlayController implements ListHost {
    final FeedVideoAutoPlayFragment fragment;

    FeedVideoPlayController(FeedVideoAutoPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final ArrayList<Integer> getSelectedIndexes() {
        return fragment.findCanPlayVideoList();
    }

    @Override
    public final int getItemCount() {
        // Returns the bind position of the playing video as supplied by the fragment.
        return fragment.getPlayingVideoBindPostion();
    }

    @Override
    public final void setSelectedIndex(int i) {
        fragment.simpleItemAutoPlay(i);
    }

    @Override
    public final RecyclerView getRecyclerView() {
        return fragment.mRecyclerView;
    }

    @Override
    public final boolean isSelectionMode() {
        return fragment.isVisible() && fragment.isVisibleToUser();
    }

    @Override
    public final String getItemName(int i) {
        return fragment.pos2VideoId(i);
    }

    @Override
    public final boolean isItemSelectable(int i) {
        return fragment.isItemADType(i);
    }
}
