/*
 * Turns the visibility change of one recommended series view into an ad show event on its
 * GarageGuessLikeItem, carrying that series' bean and position.
 */
package com.ss.android.garage.item_model;

import android.view.View;

import com.ss.android.garage.bean.ImageDescBean;
import com.ss.android.view.VisibilityDetectableView;

final class GarageGuessLikeVisibilityListener implements VisibilityDetectableView.OnVisibilityChangedListener {

    final GarageGuessLikeItem item;
    final ImageDescBean bean;
    final int position;

    GarageGuessLikeVisibilityListener(GarageGuessLikeItem garageGuessLikeItem, ImageDescBean imageDescBean, int position) {
        this.item = garageGuessLikeItem;
        this.bean = imageDescBean;
        this.position = position;
    }

    @Override
    public final void onVisibilityChanged(View view, boolean visible) {
        // Only transitions to visible report. Becoming hidden is ignored, and each new visible
        // callback reports again.
        if (visible) {
            // A null view still reports, just with a null context.
            this.item.onAdShowEvent(this.bean, this.position, view == null ? null : view.getContext());
        }
    }
}
