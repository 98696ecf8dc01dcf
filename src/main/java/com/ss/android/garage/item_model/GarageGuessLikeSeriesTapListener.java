/*
 * Tap handler for one recommended series in a GarageGuessLikeItem. It writes the tapped series'
 * id, name and position into the shared model, then clicks the container so one listener there
 * serves all cells.
 */
package com.ss.android.garage.item_model;

import android.view.View;
import android.widget.LinearLayout;

import com.ss.android.garage.bean.ImageDescBean;

final class GarageGuessLikeSeriesTapListener implements View.OnClickListener {

    final GarageGuessLikeItem item;
    final ImageDescBean bean;
    final int position;
    final LinearLayout container;

    GarageGuessLikeSeriesTapListener(GarageGuessLikeItem garageGuessLikeItem, ImageDescBean imageDescBean, int position, LinearLayout linearLayout) {
        this.item = garageGuessLikeItem;
        this.bean = imageDescBean;
        this.position = position;
        this.container = linearLayout;
    }

    @Override
    public final void onClick(View view) {
        this.item.mModel.clickSeriesId = this.bean.series_id;
        this.item.mModel.clickSeriesName = this.bean.series_name;
        this.item.mModel.clickPosition = this.position;
        // Since the model fields are shared, this reflects only the most recent tap.
        this.container.performClick();
    }
}
