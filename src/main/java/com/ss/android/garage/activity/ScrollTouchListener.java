/*
 * While the catalog panel is open, a touch on the bottom panel closes it and is consumed. When the
 * panel is closed, the touch passes through unhandled.
 */
package com.ss.android.garage.activity;

import android.view.MotionEvent;
import android.view.View;

final class ScrollTouchListener implements View.OnTouchListener {
    final CarCompareController controller;

    ScrollTouchListener(CarCompareController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // 展开后拦截触摸事件，回归合并状态
        if (!controller.addMode) {
            controller.toggleCatalogMenu(true);
            return true;
        }
        return false;
    }
}
