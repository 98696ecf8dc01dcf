/*
 * On each holder bind, passes the holder and its adapter position to the host's setItemRank; the
 * payload list is not used.
 */
package com.ss.android.auto.drivers.feed;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

import java.util.List;

final class ViewHolderBindCallback implements SimpleRecyclerAdapter.HolderBindListener {
    private final MotorFeedBaseFragment host;

    ViewHolderBindCallback(MotorFeedBaseFragment motorFeedBaseFragment) {
        this.host = motorFeedBaseFragment;
    }

    @Override // com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter.HolderBindListener
    public final void onHolderBound(RecyclerView.ViewHolder tVar, int i, List list) {
        this.host.setItemRank(tVar, i);
    }
}
