/*
 * Connects CarModelDragViewLayout to CarModelDetailActivity: a completed drag finishes the
 * activity, sliding sets dragLayout's background to the given color while opacity is ignored, and
 * the layout may intercept touches only while the activity reports its list at the top.
 */
package com.ss.android.garage.activity;

import com.ss.android.garage.view.CarModelDragViewLayout;

final class CarModelDetailDragListener implements CarModelDragViewLayout.FinishCallback {
    final CarModelDetailActivity activity;

    CarModelDetailDragListener(CarModelDetailActivity carModelDetailActivity) {
        this.activity = carModelDetailActivity;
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
