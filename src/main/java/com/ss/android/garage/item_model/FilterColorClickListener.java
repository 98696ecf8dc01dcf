/*
 * Forwards a tap on one colour inside the filter colour list to the list item's own click
 * listener, after first recording which colour was tapped.
 */
package com.ss.android.garage.item_model;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

/**
 * 筛选条件-颜色适配器点击监听
 */
final class FilterColorClickListener extends SimpleRecyclerAdapter.ItemEventListener {

    final FilterColorListItem item;
    final FilterColorListItem.FilterColorListHolder holder;

    FilterColorClickListener(FilterColorListItem filterColorListItem, FilterColorListItem.FilterColorListHolder filterColorListHolder) {
        this.item = filterColorListItem;
        this.holder = filterColorListHolder;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int position, int flag) {
        // Must run before onClick so the outer listener reads the newly tapped sub position.
        this.item.setSubPos(position);
        // Outer listener receives the whole row's itemView, not the tapped colour cell.
        this.item.getOnItemClickListener().onClick(this.holder.itemView);
    }
}
