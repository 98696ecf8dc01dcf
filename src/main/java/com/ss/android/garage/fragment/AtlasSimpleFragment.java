/*
 * Minimal concrete atlas grid with no header model, special view type 0 and no special binding, so
 * all loading and click handling comes from AtlasBaseFragment and AtlasItemListener.
 */
package com.ss.android.garage.fragment;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public final class AtlasSimpleFragment extends AtlasBaseFragment {
    @Override
    public final int getSpecialViewType() {
        return 0;
    }

    @Override
    public final SimpleModel createHeaderModel() {
        return null;
    }

    @Override
    public final void bindSpecialItem(RecyclerView.ViewHolder holder, int position) {

    }
}
