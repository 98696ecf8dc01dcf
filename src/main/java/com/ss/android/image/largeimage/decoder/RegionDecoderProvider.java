/*
 * Source of new BitmapRegionDecoder instances, which may fail with IOException.
 */
package com.ss.android.image.largeimage.decoder;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;

public interface RegionDecoderProvider {
    BitmapRegionDecoder newDecoder() throws IOException;
}
