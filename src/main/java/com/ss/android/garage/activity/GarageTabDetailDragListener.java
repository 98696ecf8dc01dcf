/*
 * Connects CarModelDragViewLayout to GarageComponentsTabDetailActivity: a completed drag finishes
 * the activity, sliding sets dragLayout's background to the given color while opacity is ignored,
 * and interception is allowed only while the activity reports its list at the top.
 */
package com.ss.android.garage.activity;

import com.ss.android.garage.view.CarModelDragViewLayout;

final class GarageTabDetailDragListener implements CarModelDragViewLayout.FinishCallback {
    final GarageComponentsTabDetailActivity activity;

    GarageTabDetailDragListener(GarageComponentsTabDetailActivity garageComponentsTabDetailActivity) {
        this.activity = garageComponentsTabDetailActivity;
    }

    @Override
    public final void onClosed() {
        this.activity.finish();
    }

    @Override
    public final void onSlide(int color, float opacity) {
        this.activity.dragLayout.setBackgroundColor(color);
    }

    @Override
    public final boolean canIntercept() {
        return this.activity.isListAtTop();
    }
}
