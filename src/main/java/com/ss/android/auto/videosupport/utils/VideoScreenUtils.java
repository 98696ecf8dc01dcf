/*
 * Static helpers: the screen size from ViewUtils, a fixed 30dp conversion, and two aspect-ratio
 * calculations that return {width, height} arrays.
 */
package com.ss.android.auto.videosupport.utils;

import android.content.Context;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;

/**
 * Screen size and the sizes a video takes on it.
 */
public final class VideoScreenUtils {

    private VideoScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return ViewUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ViewUtils.getScreenHeight(context);
    }

    /**
     * 30dp in pixels. Callers ask while their view is not made yet (context still null), so the
     * app's display metrics are used.
     */
    public static int getDp30InPixels(Context context) {
        return LayoutUtils.dpToPx(30);
    }

    /**
     * Fits a video to the given width: the height follows the video's aspect ratio and is clamped
     * between minHeight and maxHeight. Returns {width, height}; an unknown video size gives
     * minHeight.
     */
    public static int[] computeFitSize(int videoWidth, int videoHeight, int width, int minHeight, int maxHeight) {
        int height = minHeight;
        if (videoWidth > 0 && videoHeight > 0) {
            // Multiplying as long keeps large sizes from overflowing int. For example, a 1280x720
            // video at width 1080 gives 1080*720/1280, which is 607.
            height = (int) ((long) width * videoHeight / videoWidth);
        }
        // A maxHeight of 0 or less means no upper limit. minHeight is applied last, so it wins
        // when it is larger than maxHeight.
        if (maxHeight > 0 && height > maxHeight) {
            height = maxHeight;
        }
        if (height < minHeight) {
            height = minHeight;
        }
        return new int[]{width, height};
    }

    /**
     * Scales a video to the largest size that fits in maxWidth x maxHeight with its aspect ratio
     * kept. Returns {width, height}; an unknown video size fills the whole area.
     */
    public static int[] computeScaledSize(int videoWidth, int videoHeight, int maxWidth, int maxHeight) {
        // Any zero or negative input returns the box unchanged.
        if (videoWidth <= 0 || videoHeight <= 0 || maxWidth <= 0 || maxHeight <= 0) {
            return new int[]{maxWidth, maxHeight};
        }
        // Cross-multiplying compares the aspect ratios without division. A video wider than the
        // box is bound by width: 1920x1080 in 1000x1000 gives 1920000 > 1080000, so the result is
        // {1000, 562}.
        if ((long) videoWidth * maxHeight > (long) videoHeight * maxWidth) {
            return new int[]{maxWidth, (int) ((long) maxWidth * videoHeight / videoWidth)};
        }
        // Otherwise the video is bound by height: 720x1280 in 1000x1000 gives {562, 1000}.
        return new int[]{(int) ((long) maxHeight * videoWidth / videoHeight), maxHeight};
    }
}
