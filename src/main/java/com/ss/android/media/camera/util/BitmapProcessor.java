/*
 * Single-method contract that turns one bitmap into a processed bitmap.
 */
package com.ss.android.media.camera.util;

import android.graphics.Bitmap;

public interface BitmapProcessor {
    Bitmap process(Bitmap bitmap);
}
