/*
 * Routes item clicks in VpRecommendUsers to its static handleItemClick, passing the view's
 * context, holder, position and clicked id.
 */
package com.ss.android.globalcard.ui.view;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class VpRecommendItemListener extends SimpleRecyclerAdapter.ItemEventListener {
    final VpRecommendUsers users;

    VpRecommendItemListener(VpRecommendUsers vpRecommendUsers) {
        this.users = vpRecommendUsers;
    }

    @Override // com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter.ItemEventListener
    public final void onItemClick(RecyclerView.ViewHolder holder, int position, int id) {
        // A position whose wrapperAdapter item is null is dropped before any handling.
        if (this.users.wrapperAdapter.getItem(position) == null) {
            return;
        }
        VpRecommendUsers.handleItemClick(this.users, this.users.getContext(), holder, position, id);
    }
}
