/*
 * Turns a click on one entry of an inner list into a click on the whole series list. The reported
 * index and type are stored on the owning FeedCarSeriesItem through setSubPos and setSubId, and
 * then seriesList's own click listener runs, so it sees this entry's values.
 */
package com.ss.android.article.base.feature.feed.simpleitem.old;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

/**
 * 记录被点击的车系位置和id，并转发为整个列表的点击
 */
final class SeriesItemClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final FeedCarSeriesItem adapter;
    final FeedCarSeriesItem.CarSeriesHolder holder;

    SeriesItemClickListener(FeedCarSeriesItem adapter, FeedCarSeriesItem.CarSeriesHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int index, int type) {
        adapter.setSubPos(index);
        adapter.setSubId(type);
        holder.seriesList.performClick();
    }


}
