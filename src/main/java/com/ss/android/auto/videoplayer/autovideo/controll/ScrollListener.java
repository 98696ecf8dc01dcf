/*
 * Watches a RecyclerView's scrolling to keep feed video playback tied to the list. When scrolling
 * stops, it moves playback to the first selected index of the helper's ListHost, detaching the
 * controller first unless that item is already its current or playing source. While scrolling, it
 * measures the view at the position given by getItemCount in window coordinates against the list.
 * It then either detaches a FeedVideoControl when that view has left or mostly left the list, or
 * mutes it. All state is read through the ScrollPlayHelper passed in, and the list's window
 * location is written back into that helper's location field.
 */
package com.ss.android.auto.videoplayer.autovideo.controll;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.auto.videoplayer.autovideo.controll.busniess.FeedVideoControl;
import com.ss.android.autoprice.R;

import java.util.ArrayList;

final class ScrollListener extends RecyclerView.OnScrollListener {
    final ScrollPlayHelper helper;

    ScrollListener(ScrollPlayHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the idle state acts, so playback is not switched on every drag or fling step.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (this.helper.playList == null) return;
            if (!this.helper.playList.isSelectionMode())
                return;
            ArrayList<Integer> positions = this.helper.playList.getSelectedIndexes();
            if (positions == null || positions.isEmpty())
                return;
            // The value from getItemCount is compared with the first selected index; if they match
            // and the controller is already playing, nothing changes.
            int currentPlayPos = this.helper.playList.getItemCount();
            final int destPos = positions.get(0);
            if (this.helper.controller != null) {
                if (currentPlayPos == destPos) {
                    if (this.helper.controller.isPlaying()) return;
                }

                final String currentPlayingId = this.helper.playList.getItemName(destPos);
                // An item whose name the controller already reports as its current source is left
                // alone, so the same video is not restarted.
                if (currentPlayingId != null && this.helper.controller.isCurrentSource(currentPlayingId))
                    return;


                // Otherwise the controller is detached before the new index is selected, so the
                // old playback stops before the selection moves.
                if (this.helper.controller.isPlaying() && this.helper.playList.isItemSelectable(destPos)) {
                    return;
                } else {
                    this.helper.controller.onDetach();
                    this.helper.playList.setSelectedIndex(destPos);
                }

            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (this.helper.playList == null) return;
        // The value from getItemCount serves as the adapter position of the view to check; -1
        // means there is nothing to track.
        final int currentPlayPos = this.helper.playList.getItemCount();
        if (currentPlayPos == -1 || this.helper.playList == null)
            return;
        // Only a FeedVideoControl is handled here, and fullscreen playback is never detached or
        // muted by scrolling.
        if (!(this.helper.controller instanceof FeedVideoControl)) {
            return;
        }
        FeedVideoControl m = (FeedVideoControl) this.helper.controller;


        if (m.isFullscreen())
            return;
        boolean shouldDestory = true;
        RecyclerView listView = this.helper.playList.getRecyclerView();

        // With no list, or no laid-out view at that position, the item is not on screen, so
        // playback is detached.
        if (listView == null) {
            m.onDetach();
            return;
        }
        View View;

        RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
        View = layoutManager.findViewByPosition(currentPlayPos);
        if (View == null) {
            m.onDetach();
            return;
        }
        // The child with id ad5, when present, is measured instead of the whole row.
        View preView = View.findViewById(R.id.ad5);
        if (preView != null) {
            View = preView;
        }
        int[] ints = new int[2];
        View.getLocationInWindow(ints);
        int viewHeight = View.getHeight();
        int viewTopY = ints[1];
        this.helper.location = new int[2];
        listView.getLocationInWindow(this.helper.location);
        int listStartY = this.helper.location[1];

        // viewTopY becomes the view's top relative to the list's top, clamped to 0 when the view
        // starts at or above the list.
        if ((viewTopY - listStartY) <= 0) {
            viewTopY = 0;
        } else {
            viewTopY -= listStartY;
        }

        int listViewHeight = listView.getHeight();
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) View.getLayoutParams();

        // Detach when the view's bottom, shifted by dy, is at or above the list top, or its top is
        // at or past the list height: top 100, dy 20 and height 200 give 320, which is not below a
        // list top of 400, so it detaches.
        if (ints[1] + dy + viewHeight <= listStartY || viewTopY >= listViewHeight) {
            shouldDestory = true;
        } else {
            shouldDestory = false;
        }
        // A top margin whose sign opposes viewTopY can push the offset past half the list: margin
        // -100 with viewTopY 700 gives 600, over 500 for a list 1000 high, so it detaches.
        if (lp.topMargin > 0 && viewTopY < 0 || lp.topMargin < 0 && viewTopY > 0) {
            int mh = Math.abs(lp.topMargin + viewTopY);
            if (mh > (listViewHeight * 1.0 / 2.0)) {
                shouldDestory = true;
            }
        }

        // A view still mostly inside the list keeps playing, but muted.
        if (shouldDestory) {
            m.onDetach();
        } else {
            m.setMuted(true);
        }


    }
}
