/*
 * Item click handler for wallet records that reads the clicked row's WalletFlowModel from the item
 * view's tag and routes to that record's open_url.
 */
package com.ss.android.mine;

import android.support.v7.widget.RecyclerView;

import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class WalletFlowItemClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final WalletFlowFragment fragment;

    WalletFlowItemClickListener(WalletFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int position, int type) {
        // Clicks without a holder or item view do nothing, and so do rows whose tag or bean is
        // null.
        if (null == holder || null == holder.itemView) {
            return;
        }

        WalletFlowModel model = (WalletFlowModel) holder.itemView.getTag();
        if (model != null && model.walletFlowBean != null) {
            SchemaRouter.open(this.fragment.getActivity(), model.walletFlowBean.open_url, null, null);
        }
    }
}
