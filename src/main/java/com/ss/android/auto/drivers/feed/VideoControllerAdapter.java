/*
 * The ListHost through which the ScrollPlayHelper reads the feed; hasUserChanged creates a new one
 * on each call. Every method delegates to the fragment or its adapter. The selected indexes are
 * the eligible visible autoplay positions, selecting an index plays it through autoPlayAt, and an
 * item's name is the video id at that position.
 */
package com.ss.android.auto.drivers.feed;

import android.support.v7.widget.RecyclerView;

import com.ss.android.auto.videosupport.controller.list.ListHost;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.simplemodel.callback.IPlayModel;

import java.util.ArrayList;

final class VideoControllerAdapter implements ListHost {
    final AutoPlayVideoFragment fragment;

    VideoControllerAdapter(AutoPlayVideoFragment innerfragment) {
        this.fragment = innerfragment;
    }

    @Override
    public final int getItemCount() {
        // The item count is the playing video's position, so it is -1 when no controller or media
        // UI is available.
        return this.fragment.getPlayingVideoPosition();
    }

    @Override
    public final ArrayList<Integer> getSelectedIndexes() {
        // Empty when the page is hidden, the network is not Wi-Fi, or nothing visible is eligible.
        return this.fragment.getAutoPlayPositions();
    }

    @Override
    public final boolean isItemSelectable(int index) {
        // An index is selectable only when its item holds an IPlayModel whose ad id is greater
        // than 0. For example, an ad id of 0 makes it false, as does a missing adapter or item.
        boolean selectable = true;
        SimpleItem var_it;
        if (this.fragment.dataRefreshHelper == null || this.fragment.dataRefreshHelper.getListProxy() == null || this.fragment.dataRefreshHelper.getListProxy().getAdapter() == null || !(this.fragment.dataRefreshHelper.getListProxy().getAdapter() instanceof SimpleRecyclerAdapter) || (var_it = ((SimpleRecyclerAdapter) this.fragment.dataRefreshHelper.getListProxy().getAdapter()).getItem(index)) == null) {
            return false;
        }
        if (var_it.getModel() == null || !(var_it.getModel() instanceof IPlayModel) || ((IPlayModel) var_it.getModel()).getAdId() <= 0) {
            selectable = false;
        }
        return selectable;
    }

    @Override
    public final String getItemName(int index) {
        // Returns null when there is no SimpleRecyclerAdapter, no item at the index, or a model
        // that is not a play model.
        if (this.fragment.dataRefreshHelper == null || this.fragment.dataRefreshHelper.getListProxy() == null || this.fragment.dataRefreshHelper.getListProxy().getAdapter() == null || !(this.fragment.dataRefreshHelper.getListProxy().getAdapter() instanceof SimpleRecyclerAdapter)) {
            return null;
        }
        SimpleItem var_it = ((SimpleRecyclerAdapter) this.fragment.dataRefreshHelper.getListProxy().getAdapter()).getItem(index);
        if (var_it == null) {
            return null;
        }
        if (var_it.getModel() == null || !(var_it.getModel() instanceof IPlayModel)) {
            return null;
        }
        return ((IPlayModel) var_it.getModel()).getVideoId();
    }

    @Override
    public final RecyclerView getRecyclerView() {
        return this.fragment.recyclerView;
    }

    @Override
    public final boolean isSelectionMode() {
        // Selection mode requires the fragment to be both visible and visible to the user; either
        // check failing turns it off.
        boolean visible = true;
        if (!this.fragment.isVisible() || !this.fragment.isVisibleToUser()) {
            visible = false;
        }
        return visible;
    }

    @Override
    public final void setSelectedIndex(int index) {
        // Goes through autoPlayAt, so its Wi-Fi check and same-source check apply to selections
        // from the helper as well.
        this.fragment.autoPlayAt(index);
    }
}
