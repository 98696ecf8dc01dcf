/*
 * RecyclerView view holder that carries a VisibilityCallback. VisibilityBinder sets the field
 * through package access, and the getter reads it, returning null until a binder has attached a
 * callback.
 */
package com.ss.android.globalcard.visibility;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表使用的PageViewHolder
 */
public class PageViewHolder extends RecyclerView.ViewHolder {

    VisibilityCallback visibilityCallback;

    public PageViewHolder(View itemView) {
        super(itemView);
    }

    @Nullable
    public final VisibilityCallback getVisibilityCallback() {
        return visibilityCallback;
    }
}
