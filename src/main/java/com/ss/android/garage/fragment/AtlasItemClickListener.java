/*
 * Click handler for one page of the atlas picture pager. If that page's holder has no picture yet,
 * it asks the fragment to request data at the offset for this position. Otherwise it has the
 * adapter rebind the holder.
 */
package com.ss.android.garage.fragment;

import android.view.View;

import com.ss.android.auto.log.LogHelper;

final class AtlasItemClickListener implements View.OnClickListener {
    final AtlasDetailFragment.ViewHolder holder;
    final AtlasDetailFragment.PicPagerAdapter adapter;
    final int position;

    AtlasItemClickListener(AtlasDetailFragment.PicPagerAdapter adapter, AtlasDetailFragment.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // A null pic leaves nothing to bind, so the click becomes a data request for this position
        // instead.
        if (this.holder.pic == null) {
            LogHelper.logDebug("AtlasDetailFragment", this.adapter.fragment.mCategory.key + ":position =" + this.position);
            this.adapter.fragment.requestData(this.adapter.fragment.getOffset(this.position));
        } else {
            this.adapter.bindViewHolder(this.holder);
        }
    }
}
