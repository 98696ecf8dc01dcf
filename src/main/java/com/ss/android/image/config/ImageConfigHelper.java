/*
 * A single shared instance answers every configuration query the image manager makes, whatever
 * manager is passed in.
 */
package com.ss.android.image.config;

import com.ss.android.image.BaseImageManager;

/**
 * The image loading configuration the image manager asks for between two cache cleanups. The
 * program keeps no image configuration of its own, so the default (0) is given.
 */
public final class ImageConfigHelper {
    private static final ImageConfigHelper INSTANCE = new ImageConfigHelper();

    private ImageConfigHelper() {
    }

    public static ImageConfigHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The manager argument is not read, so every manager gets the same value.
     */
    public int getConfig(BaseImageManager manager) {
        return 0;
    }
}
