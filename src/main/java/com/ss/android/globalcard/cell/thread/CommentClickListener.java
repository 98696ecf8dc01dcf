/*
 * Forwards a tap on a row of the card's comment list to the whole card. The row's two positions
 * are stored on the cell, then a click is performed on the card's root view so the card's normal
 * click handling runs.
 */
package com.ss.android.globalcard.cell.thread;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

/**
 * 评论列表item点击，转为整个卡片的点击
 */

 final class CommentClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final ThreadCell cell;
    final ThreadCell.ThreadViewHolder holder;

    CommentClickListener(ThreadCell cell, ThreadCell.ThreadViewHolder holder) {
        this.cell = cell;
        this.holder = holder;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int pos, int subPos) {
        cell.setSubId(subPos);
        cell.setSubPos(pos);
        holder.itemView.performClick();
    }
}
