/*
 * Passes every item click from the recycler adapter to the host fragment's handleItemClick, with
 * the view holder, the row position and the id of the clicked view, so click handling lives in the
 * fragment.
 */
package com.ss.android.auto.drivers.feed;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class FeedItemClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final MotorFeedBaseFragment host;

    @Override // com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter.ItemEventListener
    public final void onItemClick(RecyclerView.ViewHolder holder, int position, int viewId) {
        this.host.handleItemClick(holder, position, viewId);
    }

    FeedItemClickListener(MotorFeedBaseFragment motorFeedBaseFragment) {
        this.host = motorFeedBaseFragment;
    }
}
