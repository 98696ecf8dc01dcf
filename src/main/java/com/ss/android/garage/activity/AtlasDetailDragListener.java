/*
 * Bridges drag callbacks from CarModelDragViewLayout to AtlasDetailActivity: a completed drag
 * finishes it unless it is already finishing, sliding recolors the background, and the layout may
 * intercept only while the current picture is at its original size.
 */
package com.ss.android.garage.activity;

import com.ss.android.garage.view.CarModelDragViewLayout;

final class AtlasDetailDragListener implements CarModelDragViewLayout.FinishCallback {
    final AtlasDetailActivity activity;

    AtlasDetailDragListener(AtlasDetailActivity atlasDetailActivity) {
        this.activity = atlasDetailActivity;
    }

    @Override
    public final void onClosed() {
        if (!this.activity.isFinishing()) {
            this.activity.finish();
        }
    }

    @Override
    public final void onSlide(int color, float opacity) {
        this.activity.binding.backgroundView.setBackgroundColor(color);
        // The test is strictly above 0.9, so opacity 0.95 shows the bars and exactly 0.9 hides
        // them.
        if (((double) opacity) > 0.9d) {
            this.activity.setBarsVisible(true);
        } else {
            this.activity.setBarsVisible(false);
        }
    }

    @Override
    public final boolean canIntercept() {
        return this.activity.isCurrentPicOfOriginalSize();
    }
}
