/*
 * expandTouchArea posts its work to the ancestor so that it runs after layout, when the view's
 * bounds are known. It then installs a TouchDelegate on the ancestor that forwards touches inside
 * the grown rectangle to the view.
 */
package com.ss.android.utils.touch;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Makes a small button easier to hit: its touch area, within the given ancestor, grows to at
 * least 48dp each way.
 */
public final class TouchAreaHelper {
    private static final int MIN_TOUCH_DP = 48;

    private TouchAreaHelper() {
    }

    public static void expandTouchArea(final View view, final View ancestor) {
        if (view == null || ancestor == null) {
            return;
        }
        ancestor.post(() -> {
            Rect rect = new Rect();
            view.getHitRect(rect);
            View parent = (View) view.getParent();
            // The hit rect is in the parent's coordinates; move it up to the ancestor's.
            while (parent != null && parent != ancestor && parent.getParent() instanceof View) {
                rect.offset(parent.getLeft(), parent.getTop());
                parent = (View) parent.getParent();
            }
            // At density 3, min is 144px: a 96 by 60 view grows by 24 on each side and by 42 at
            // top and bottom, to 144 by 144, and a side already 144 or more does not grow.
            int min = (int) (MIN_TOUCH_DP * view.getResources().getDisplayMetrics().density);
            int dx = Math.max(0, (min - rect.width()) / 2);
            int dy = Math.max(0, (min - rect.height()) / 2);
            rect.inset(-dx, -dy);
            // The ancestor holds one TouchDelegate, so a second call on the same ancestor replaces
            // the first.
            ancestor.setTouchDelegate(new TouchDelegate(rect, view));
        });
    }
}
