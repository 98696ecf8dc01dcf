package com.ss.android.garage.fragment;

import android.view.View;

import com.ss.android.auto.log.LogHelper;

/**
 * A tap on a page with no picture requests the data for that page's offset; otherwise the tap
 * rebinds the existing view holder.
 */
final class AtlasItemClickListener implements View.OnClickListener {
    final AtlasDetailFragment.ViewHolder item;
    final AtlasDetailFragment.PicPagerAdapter holder;
    final int position;

    AtlasItemClickListener(AtlasDetailFragment.PicPagerAdapter picPagerAdapter, AtlasDetailFragment.ViewHolder viewHolder, int i) {
        this.holder = picPagerAdapter;
        this.item = viewHolder;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // A null picture means the page has not been loaded yet, so the data is requested again
        // rather than bound.
        if (this.item.pic == null) {
            LogHelper.logDebug("AtlasDetailFragment", this.holder.fragment.mCategory.key + ":position =" + this.position);
            this.holder.fragment.requestData(this.holder.fragment.getOffset(this.position));
        } else {
            this.holder.bindViewHolder(this.item);
        }
    }
}
