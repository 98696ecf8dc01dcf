/*
 * Fills in the display width and height of one image bean in place, from the device screen width
 * and the image's own pixel size; callers read displayWidth and displayHeight afterwards.
 */
package com.ss.android.auto.ugc.video.utils;

import android.content.res.Resources;

import com.ss.android.globalcard.bean.UgcImageUrlBean;

/**
 * Sizes of the images in a UGC post's header.
 */
public final class UgcImageSizeUtils {

    private UgcImageSizeUtils() {
    }

    /**
     * Sets the display size: the full screen width, and the height that keeps the image's standard
     * aspect ratio. An image without a size is shown square.
     */
    public static void computeDisplaySize(UgcImageUrlBean image) {
        if (image == null) {
            return;
        }
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        image.displayWidth = screenWidth;
        if (image.width > 0 && image.height > 0) {
            // The product is taken in long so that a large height cannot overflow int before the
            // division; e.g. width 1080 and an 800x600 image give 1080*600/800 = 810.
            image.displayHeight = (int) ((long) screenWidth * image.height / image.width);
        } else {
            image.displayHeight = screenWidth;
        }
    }
}
