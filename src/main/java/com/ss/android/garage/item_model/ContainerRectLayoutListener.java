/*
 * One-shot layout listener that, once the container has a real size, gives the detectable view a
 * visibility rect from the container's top on screen, then unregisters itself.
 */
package com.ss.android.garage.item_model;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.view.VisibilityDetectableView;

final class ContainerRectLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CarSeriesListHistoryItem item;
    final View container;
    final VisibilityDetectableView detectableView;

    ContainerRectLayoutListener(CarSeriesListHistoryItem carSeriesListHistoryItem, View view, VisibilityDetectableView visibilityDetectableView) {
        this.item = carSeriesListHistoryItem;
        this.container = view;
        this.detectableView = visibilityDetectableView;
    }

    @Override
    public final void onGlobalLayout() {
        // Layout passes that leave the container at zero width or height are skipped, and the
        // listener stays registered until a measured pass arrives.
        if (this.container.getHeight() > 0 && this.container.getWidth() > 0) {
            int[] location = new int[2];
            this.container.getLocationOnScreen(location);
            // Left edge is 0 and top is the container's screen y. With y 300 and side values 1080
            // and 1920, this gives Rect(0, 300, 1080, 1920).
            this.detectableView.setContainerRect(new Rect(0, location[1], LayoutUtils.getShortSide(), LayoutUtils.getLongSide()));
            // removeOnGlobalLayoutListener exists only from API 16, and older devices need the
            // deprecated spelling. Either way later layouts no longer update the rect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
            this.container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
