/*
 * Copies the tapped history entry's series id, series name and brand icon into the shared model,
 * then fires a click on the holder's flow layout. The fields are set first, so they hold this
 * entry's values when that click is handled.
 */
package com.ss.android.garage.item_model;

import android.view.View;

final class SeriesHisClickListener implements View.OnClickListener {
    final SeriesHisItem item;
    final SeriesHisModel.SeriesHis his;
    final SeriesHisItem.ViewHolder holder;

    SeriesHisClickListener(SeriesHisItem item, SeriesHisModel.SeriesHis his, SeriesHisItem.ViewHolder holder) {
        this.item = item;
        this.his = his;
        this.holder = holder;
    }


    @Override
    public final void onClick(View v) {
        item.mModel.mClickedSeriesId = his.seriesId;
        item.mModel.mClickedSeriesName = his.seriesName;
        item.mModel.mClickedBrandIcon = his.brandIcon;
        holder.mFlowLayout.performClick();
    }
}
