/*
 * Scales an image's original width and height into display bounds while keeping its aspect ratio.
 * Limits are fixed dp values multiplied by the device's short side over a 375dp reference width.
 * The shorter side is clamped between a minimum and maximum, the other side follows the aspect
 * ratio and is capped, and the result goes into a caller-supplied array.
 */
package com.ss.android.globalcard.ui.measure;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;

/**
 * 根据原图宽高比获取计算之后的宽高
 */
public final class ImageSizeCalculator {
    /**
     * Screen-width fractions in pixels, taken once from the application's default display when the
     * class loads.
     */
    private static final int sixthWidth;
    private static final int halfWidth;

    static {
        final Display display = (
                (WindowManager) (BaseApplication.getApplication().getSystemService
                        (Context.WINDOW_SERVICE)))
                .getDefaultDisplay();
        final DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        halfWidth = (metrics.widthPixels / 2);
        sixthWidth = metrics.widthPixels / 6;
    }

    public static void computeSize(int[] size, int width, int height) {
        int minHeight = LayoutUtils.dpToPxAdaptive(76f);
        int maxHeight = LayoutUtils.dpToPxAdaptive(171f);
        int maxWidth = LayoutUtils.dpToPxAdaptive(227f);
        int devideWidth = LayoutUtils.dpToPxAdaptive(375f);
        // With a short side equal to 375dp the ratio is 1 and every limit keeps its dp value;
        // wider screens scale them up.
        float ratio = LayoutUtils.getShortSide() * 1.0f / devideWidth;
        // Compound assignment multiplies in float and truncates back to int.
        minHeight *= ratio;
        maxHeight *= ratio;
        maxWidth *= ratio;

        // size needs at least two slots: [0] receives width, [1] height.
        if (width > 0 && height > 0) {
            // Landscape: height is pinned into [minHeight, maxHeight], scaled by ratio in between;
            // at ratio 1, 300x100 keeps height 100 and width 300 * 100 / 100 = 300, capped at
            // maxWidth.
            if (width > height) {
                int newH;
                if (height <= minHeight) {
                    newH = minHeight;
                } else if (height > minHeight
                        && height <= maxHeight) {
                    newH = (int) (height * ratio);
                } else {
                    newH = maxHeight;
                }
                size[1] = newH;
                int newW = width * newH / height;
                if (newW >= maxWidth) {
                    size[0] = maxWidth;
                } else {
                    size[0] = newW;
                }
            } else {
                // Portrait or square: the same clamp applies to width, height follows the aspect
                // ratio, and the cap is again maxWidth.
                int newW;
                if (width <= minHeight) {
                    newW = minHeight;
                } else if (width > minHeight
                        && width <= maxHeight) {
                    newW = (int) (width * ratio);
                } else {
                    newW = maxHeight;
                }
                size[0] = newW;
                int newH = height * newW / width;
                if (newH >= maxWidth) {
                    size[1] = maxWidth;
                } else {
                    size[1] = newH;
                }
            }
        } else {
            // Non-positive or unknown dimensions fall back to maxHeight wide by maxWidth tall.
            size[0] = maxHeight;
            size[1] = maxWidth;
        }
    }
}
