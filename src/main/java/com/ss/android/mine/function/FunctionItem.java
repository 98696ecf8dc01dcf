package com.ss.android.mine.function;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.mine.MineAuthView;

/**
 * One grid cell; subclasses make the holder for an item view and fill it in.
 */
public abstract class FunctionItem<H extends RecyclerView.ViewHolder> {
    /**
     * Set by FunctionGroupView.setData before the items reach the adapter.
     */
    public MineAuthView mineContext;

    abstract void bindViewHolder(RecyclerView.ViewHolder viewHolder);

    abstract H createViewHolder(View itemView);
}
