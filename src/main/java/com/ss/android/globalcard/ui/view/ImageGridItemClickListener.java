/*
 * Item listener for the image grid's adapter. It runs the base onItemClick first, then performs a
 * click on the whole ImageGridLayout, so tapping any image acts like tapping the layout.
 */
package com.ss.android.globalcard.ui.view;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class ImageGridItemClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final ImageGridLayout layout;

    ImageGridItemClickListener(ImageGridLayout imageGridLayout) {
        this.layout = imageGridLayout;
    }

    @Override // com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter.ItemEventListener
    public final void onItemClick(RecyclerView.ViewHolder holder, int position, int id) {
        super.onItemClick(holder, position, id);
        this.layout.performClick();
    }
}
