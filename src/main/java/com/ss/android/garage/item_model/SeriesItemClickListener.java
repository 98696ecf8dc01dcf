/*
 * Click listener for one series in the hot recommendation card that forwards the tap to the shared
 * series container.
 */
package com.ss.android.garage.item_model;

import android.view.View;

/**
 * Click on one series of the hot recommendation card: the series's index is stored as the item's sub
 * position, then the series container is clicked, whose listener reads it.
 */
final class SeriesItemClickListener implements View.OnClickListener {
    final HotRecommendItem item;
    final int position;
    final HotRecommendItem.ViewHolder holder;

    SeriesItemClickListener(HotRecommendItem item, int position, HotRecommendItem.ViewHolder holder) {
        this.item = item;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        item.setSubPos(position);
        // setSubPos has to come before performClick, which calls the container's listener
        // synchronously.
        holder.llSeriesContainer.performClick();
    }
}
