/*
 * Click listener for one brand in the hot recommendation card that forwards the tap to the shared
 * brand container.
 */
package com.ss.android.garage.item_model;

import android.view.View;

/**
 * Click on one brand of the hot recommendation card: the brand's index is stored as the item's sub
 * position, then the brand container is clicked, whose listener reads it.
 */
final class BrandItemClickListener implements View.OnClickListener {
    final HotRecommendItem item;
    final int position;
    final HotRecommendItem.ViewHolder holder;

    BrandItemClickListener(HotRecommendItem item, int position, HotRecommendItem.ViewHolder holder) {
        this.item = item;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        item.setSubPos(position);
        // The sub position must be set first, because performClick runs the container's listener
        // at once and that listener reads it.
        holder.llBrandContainer.performClick();
    }
}
