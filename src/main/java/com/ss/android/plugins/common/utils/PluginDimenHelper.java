/*
 * Forwards dp and pixel conversions, screen size queries, and layout size and margin changes for
 * plugin views to LayoutUtils.
 */
package com.ss.android.plugins.common.utils;

import android.view.View;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;

public class PluginDimenHelper {
    public static int dp2px(float dp) {
        return LayoutUtils.dpToPx(dp);
    }

    public static int screenWidth() {
        // The value comes from LayoutUtils.getShortSide, not from a width query.
        return LayoutUtils.getShortSide();
    }

    public static int px2dp(float px) {
        return LayoutUtils.pxToDp(px);
    }

    public static void updateLayout(View view, int width, int height) {
        LayoutUtils.setLayoutSize(view, width, height);
    }

    public static int dp2bitmapSize(float dp) {
        // Uses the adaptive dpToPx variant, which is separate from the plain conversion in dp2px
        // above.
        return LayoutUtils.dpToPxAdaptive(dp);
    }

    public static void updateLayoutMargin(View view, int left, int top, int right, int bottom) {
        LayoutUtils.setMargins(view, left, top, right, bottom);
    }

    public static final int NOT_CHANGE = -100;
}
