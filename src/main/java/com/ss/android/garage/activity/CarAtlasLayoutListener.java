/*
 * One-shot global layout listener that gives the series name view and the filter layout left and
 * right margins equal to the filter button's width, keeping them clear of the button on both
 * sides, then unregisters itself.
 */
package com.ss.android.garage.activity;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

final class CarAtlasLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CarAtlasActivity activity;

    CarAtlasLayoutListener(CarAtlasActivity carAtlasActivity) {
        this.activity = carAtlasActivity;
    }

    @Override
    public final void onGlobalLayout() {
        // Before the button is measured its width is 0; the listener stays registered and tries
        // again on the next layout pass.
        if (this.activity.filterButton.getWidth() <= 0) {
            return;
        }
        int width = this.activity.filterButton.getWidth();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.activity.seriesNameView.getLayoutParams();
        layoutParams.leftMargin = width;
        layoutParams.rightMargin = width;
        this.activity.seriesNameView.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.activity.filterLayout.getLayoutParams();
        layoutParams2.leftMargin = width;
        layoutParams2.rightMargin = width;
        this.activity.filterLayout.setLayoutParams(layoutParams2);
        // removeOnGlobalLayoutListener exists from API 16; older devices use the deprecated
        // removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.activity.filterButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            this.activity.filterButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
