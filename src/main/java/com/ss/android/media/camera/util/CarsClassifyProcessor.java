/*
 * Shrinks bitmaps of two million pixels or more by halving both sides until the area fits, then
 * hands the scaling to BitmapUtils.scaleBitmap. For example, 4000x3000 (12M pixels) halves twice
 * to 1000x750 (750k). Null yields null, and smaller images come back unchanged.
 */
package com.ss.android.media.camera.util;

import android.graphics.Bitmap;

import com.ss.android.auto.log.LogHelper;

public final class CarsClassifyProcessor implements BitmapProcessor {
    private static final float CAR_CLASSIFY_PIXEL_LIMIT = 2000000;

    @Override
    public Bitmap process(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        LogHelper.logDebug("camera", "width =" + width + ", height =" + height);
        if (width * height < CAR_CLASSIFY_PIXEL_LIMIT) {
            return bitmap;
        }
        float newWidth = width;
        float newHeight = height;
        while (newWidth * newHeight > CAR_CLASSIFY_PIXEL_LIMIT) {
            newWidth /= 2;
            newHeight /= 2;
        }
        LogHelper.logDebug("camera", "newWidth =" + newWidth + ", newHeight =" + newHeight);
        return BitmapUtils.scaleBitmap(bitmap, newWidth, newHeight);
    }
}
