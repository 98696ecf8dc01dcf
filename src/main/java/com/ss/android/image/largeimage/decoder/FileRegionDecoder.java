/*
 * Supplies region decoders for an image file by path. Each newDecoder call opens a fresh,
 * non-shareable BitmapRegionDecoder and throws IOException when the file cannot be decoded.
 */
package com.ss.android.image.largeimage.decoder;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;

public final class FileRegionDecoder implements RegionDecoderProvider {

    public FileRegionDecoder(String path) {
        this.path = path;
    }

    private String path;

    @Override
    public final BitmapRegionDecoder newDecoder() throws IOException {
        return BitmapRegionDecoder.newInstance(path, false);
    }

}
