/*
 * Item listener for the plain card's strip: a tile tap stores the tapped index on the card item,
 * then replays a click on the strip view.
 */
package com.ss.android.garage.model;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

/*package*/ final class VideoListSubItemClickListener extends SimpleRecyclerAdapter.ItemEventListener {

    final CarDetailVideoListItem listItem;
    final CarDetailVideoListItem.ViewHolder holder;

    VideoListSubItemClickListener(CarDetailVideoListItem listItem, CarDetailVideoListItem.ViewHolder holder) {
        this.listItem = listItem;
        this.holder = holder;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int position, int eventType) {
        // Unlike the atlas strip, the index is not shifted, since this strip shows every video.
        listItem.setSubPos(position);
        holder.mRvVideoList.performClick();
    }

}
